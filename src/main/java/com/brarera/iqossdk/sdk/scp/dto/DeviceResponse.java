package com.brarera.iqossdk.sdk.scp.dto;

/**
 * A response of a device.
 */
public class DeviceResponse implements ScpDto {
}
