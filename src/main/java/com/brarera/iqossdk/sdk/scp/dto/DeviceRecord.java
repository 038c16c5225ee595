package com.brarera.iqossdk.sdk.scp.dto;

/**
 * A record read from a device.
 */
public class DeviceRecord implements ScpDto {
}
