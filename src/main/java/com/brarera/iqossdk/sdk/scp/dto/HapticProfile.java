package com.brarera.iqossdk.sdk.scp.dto;

/**
 * Haptic (vibration) profile of a device.
 */
public interface HapticProfile extends ScpDto {
}
