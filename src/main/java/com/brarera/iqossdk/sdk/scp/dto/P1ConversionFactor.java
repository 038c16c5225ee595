package com.brarera.iqossdk.sdk.scp.dto;

/**
 * Conversion factor of a P1 device.
 */
public class P1ConversionFactor implements ScpDto {
}
