/*
 * Holds a charging flag with voltage and current readings. It is exposed as a plain ScpDto, so its
 * getters are its own methods rather than interface methods.
 */
package com.brarera.iqossdk.sdk.scp.dto.ordinary;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

public class HolderBatteryCharging implements ScpDto {
    private final boolean charging;
    private final int voltage;
    private final int current;

    private HolderBatteryCharging(final boolean charging,
                                  final int voltage,
                                  final int current) {
        this.charging = charging;
        this.voltage = voltage;
        this.current = current;
    }

    /**
     * No units or scaling are applied; voltage and current come back as the raw ints given to the
     * constructor.
     */
    public int getVoltage() {
        return voltage;
    }

    public int getCurrent() {
        return current;
    }

    public boolean isCharging() {
        return charging;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
