package com.brarera.iqossdk.sdk.scp.dto.p4;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

/**
 * Detailed system error of a P4 device.
 */
public class P4DetailedSystemError implements ScpDto {
}
