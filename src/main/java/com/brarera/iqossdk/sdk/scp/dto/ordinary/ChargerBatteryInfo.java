/*
 * Holds a fixed battery snapshot for a charger and hands it out through DeviceBatteryInfo. The
 * three short readings are set once by the constructor, and the getters widen them to int.
 */
package com.brarera.iqossdk.sdk.scp.dto.ordinary;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.DeviceBatteryInfo;

public class ChargerBatteryInfo implements DeviceBatteryInfo {
    private final short chargeLevel;
    private final short temperature;
    private final short cycleCount;

    public ChargerBatteryInfo(final short chargeLevel,
                              final short temperature,
                              final short cycleCount) {
        this.chargeLevel = chargeLevel;
        this.temperature = temperature;
        this.cycleCount = cycleCount;
    }

    @Override
    public int getChargeLevel() {
        return chargeLevel;
    }

    @Override
    public boolean isCharging() {
        return false;
    }

    @Override
    public int getCycleCount() {
        return cycleCount;
    }

    @Override
    public int getTemperature() {
        return temperature;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
