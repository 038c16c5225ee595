package com.brarera.iqossdk.sdk.scp.dto;

/**
 * A notification of a device.
 */
public class DeviceNotification implements ScpDto {
}
