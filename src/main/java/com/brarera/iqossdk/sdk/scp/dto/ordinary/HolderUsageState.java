/*
 * Holds battery and level readings for a holder; HolderUsageData objects keep a reference to one
 * and read it through ExtendedHolderUsageDataStateInterface. The constructor sets every field, and
 * sequence is the only field that changes afterward: setProgress writes it and getCounter reads
 * it. The getters map fields under different names, for example getPhase returns batteryCode and
 * getSlot returns highLevel. The interface method name therefore does not tell which constructor
 * argument comes back.
 */
package com.brarera.iqossdk.sdk.scp.dto.ordinary;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.ExtendedHolderUsageDataStateInterface;

public class HolderUsageState implements ExtendedHolderUsageDataStateInterface {
    private final short batteryCode;
    private final short statusCode;
    private final short minLevel;
    private final short maxLevel;
    private final short lowLevel;
    private final short highLevel;
    private final short chargeLevel;
    private final short dischargeLevel;
    private final boolean hasSensor;
    private final boolean enabled;
    private final int capacity;
    private final int voltage;
    private final int temperature;
    private final int current;
    /**
     * Not final because setProgress overwrites it; the constructor's last argument only sets the
     * starting value.
     */
    private int sequence;

    public HolderUsageState(short batteryCode,
                            short statusCode,
                            short minLevel,
                            short maxLevel,
                            short lowLevel,
                            short highLevel,
                            short chargeLevel,
                            short dischargeLevel,
                            boolean hasSensor,
                            boolean enabled,
                            int capacity,
                            int voltage,
                            int temperature,
                            int current,
                            int sequence) {
        this.batteryCode = batteryCode;
        this.statusCode = statusCode;
        this.minLevel = minLevel;
        this.maxLevel = maxLevel;
        this.lowLevel = lowLevel;
        this.highLevel = highLevel;
        this.chargeLevel = chargeLevel;
        this.dischargeLevel = dischargeLevel;
        this.hasSensor = hasSensor;
        this.enabled = enabled;
        this.capacity = capacity;
        this.voltage = voltage;
        this.temperature = temperature;
        this.current = current;
        this.sequence = sequence;
    }

    @Override
    public short getPhase() {
        return batteryCode;
    }

    @Override
    public short getLevel() {
        // Returns minLevel; maxLevel is read through getMarker instead.
        return minLevel;
    }

    @Override
    public short getSlot() {
        return highLevel;
    }

    @Override
    public int getCounter() {
        return sequence;
    }

    @Override
    public short getOffset() {
        return statusCode;
    }

    @Override
    public int getElapsedTime() {
        // Returns the current reading, not a measured time.
        return current;
    }

    @Override
    public int getIdentifier() {
        return capacity;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public short getSequence() {
        return dischargeLevel;
    }

    @Override
    public short getCode() {
        return chargeLevel;
    }

    @Override
    public void setProgress(int progress) {
        // Replaces the counter without a range check, so getCounter returns exactly the last
        // progress value passed.
        this.sequence = progress;
    }

    @Override
    public boolean isReady() {
        return hasSensor;
    }

    @Override
    public short getStatus() {
        return lowLevel;
    }

    @Override
    public int getLimit() {
        return temperature;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public int getThreshold() {
        // Returns voltage, while temperature backs getLimit.
        return voltage;
    }

    @Override
    public short getMarker() {
        return maxLevel;
    }
}
