package com.brarera.iqossdk.sdk.scp.dto;

/**
 * Data read from a device.
 */
public class DeviceData implements ScpDto {
}
