package com.brarera.iqossdk.sdk.scp.dto.p4;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

/**
 * Heating configuration of a P4 device.
 */
public class P4HeatingConfiguration implements ScpDto {
}
