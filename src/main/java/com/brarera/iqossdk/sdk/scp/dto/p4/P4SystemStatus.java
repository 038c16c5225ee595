package com.brarera.iqossdk.sdk.scp.dto.p4;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

/**
 * System status of a P4 device.
 */
public class P4SystemStatus implements ScpDto {
}
