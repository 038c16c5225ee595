/*
 * Immutable SCP value holding six battery integers, all set once by the constructor and read back
 * through getters.
 */
package com.brarera.iqossdk.sdk.scp.dto.devicecharinfo;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

/**
 * Battery characteristic of a device: levels, capacity, charge cycles and the raw level (0 to 65535).
 */
public class DeviceBatteryCharInfo implements ScpDto {
    private final int batteryLevel;
    private final int primaryLevel;
    private final int secondaryLevel;
    private final int capacity;
    private final int cycles;
    private final int rawLevel;

    /**
     * Arguments are stored as passed, with no range check. All six are ints, so the argument order
     * matters: a swapped pair compiles silently and is not caught here.
     */
    public DeviceBatteryCharInfo(int batteryLevel, int primaryLevel, int secondaryLevel, int capacity, int cycles, int rawLevel) {
        this.batteryLevel = batteryLevel;
        this.primaryLevel = primaryLevel;
        this.secondaryLevel = secondaryLevel;
        this.capacity = capacity;
        this.cycles = cycles;
        this.rawLevel = rawLevel;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getPrimaryLevel() {
        return primaryLevel;
    }

    public int getSecondaryLevel() {
        return secondaryLevel;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getCycles() {
        return cycles;
    }

    public int getRawLevel() {
        return rawLevel;
    }
}
