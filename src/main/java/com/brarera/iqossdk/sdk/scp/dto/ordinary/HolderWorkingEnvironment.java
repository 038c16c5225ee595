/*
 * Holds one temperature reading exposed as DevicePairingScreenSettings; getOffset always returns
 * 0.
 */
package com.brarera.iqossdk.sdk.scp.dto.ordinary;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.DevicePairingScreenSettings;

public class HolderWorkingEnvironment implements DevicePairingScreenSettings {
    private final int temperature;

    public HolderWorkingEnvironment(final int temperature) {
        this.temperature = temperature;
    }

    @Override
    public int getTemperature() {
        return temperature;
    }

    @Override
    public int getOffset() {
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
