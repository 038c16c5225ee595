package com.brarera.iqossdk.sdk.scp.dto;

/**
 * What a device can do.
 */
public interface DeviceCapabilities extends ScpDto {
    boolean isEnabled();

    int getLevel();
}
