/*
 * Holds a capability level and an enabled flag, read through DeviceCapabilities; both are set once
 * in the constructor, and no setter exists.
 */
package com.brarera.iqossdk.sdk.scp.dto.ordinary;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.DeviceCapabilities;

public class ChargerDeviceCapabilities implements DeviceCapabilities {
    private final int level;
    private final boolean enabled;

    public ChargerDeviceCapabilities(final int level,
                                     final boolean enabled) {
        this.level = level;
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
