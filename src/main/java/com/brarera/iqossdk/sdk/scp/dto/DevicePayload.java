package com.brarera.iqossdk.sdk.scp.dto;

/**
 * A payload read from a device.
 */
public class DevicePayload implements ScpDto {
}
