package com.brarera.iqossdk.sdk.scp.dto.p4;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

/**
 * Conversion factors of a P4 device.
 */
public class P4ConversionFactors implements ScpDto {
}
