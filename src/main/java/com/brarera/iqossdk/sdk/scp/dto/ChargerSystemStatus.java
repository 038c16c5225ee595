/*
 * Snapshot of charger status: a status code, charging, fully charged and heating flags, and
 * battery level, voltage, current and power. The no-argument constructor leaves every field false
 * or zero, and after construction only the battery level can change, through setBatteryLevel.
 */
package com.brarera.iqossdk.sdk.scp.dto;

import androidx.annotation.NonNull;

public class ChargerSystemStatus implements ScpDto {
    /**
     * MODE values run 0 to 2, STATE values 0 to 3 and LEVEL values 0 to 5. They are plain
     * non-final statics, and nothing in this class checks fields against them.
     */
    public static short MODE_ZERO = 0, MODE_ONE = 1, MODE_TWO = 2,
            STATE_ZERO = 0, STATE_ONE = 1, STATE_TWO = 2, STATE_THREE = 3,
            LEVEL_ZERO = 0, LEVEL_ONE = 1, LEVEL_TWO = 2, LEVEL_THREE = 3, LEVEL_FOUR = 4, LEVEL_FIVE = 5;

    private short status;
    private boolean charging;
    private boolean fullyCharged;
    private short batteryLevel;
    private short voltage;
    private boolean heating;
    private short current;
    private short power;

    /**
     * Every field keeps its default of zero or false.
     */
    public ChargerSystemStatus() {
    }

    public short getVoltage() { return voltage; }

    public short getBatteryLevel() {
        return batteryLevel;
    }

    public boolean isFullyCharged() {
        return fullyCharged;
    }

    public boolean isHeating() { return heating; }

    public void setBatteryLevel(short batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public short getCurrent() { return current; }

    public boolean isCharging() { return charging; }

    public short getStatus() { return status; }

    public short getPower() { return power; }

    /**
     * Stores each argument as given, with no range checks.
     */
    public ChargerSystemStatus(short status, boolean charging, boolean fullyCharged, short batteryLevel, short voltage, boolean heating, short current, short power) {
        this.status = status;
        this.charging = charging;
        this.fullyCharged = fullyCharged;
        this.batteryLevel = batteryLevel;
        this.voltage = voltage;
        this.heating = heating;
        this.current = current;
        this.power = power;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
