/*
 * Holds one holder usage record, read through ExtendedHolderUsageDataInterface, made of a
 * HolderUsageState plus timing, level, count and sample fields. The short constructor sets only a
 * type and a state; the long one sets every other field but fixes the type at 0. Many getters
 * return a field with a different name, for example getHolderType returns stateCode and isComplete
 * returns charging. Several getters return fixed values. Check this mapping before renaming any
 * field.
 */
package com.brarera.iqossdk.sdk.scp.dto.ordinary;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.ExtendedHolderUsageDataInterface;

public class HolderUsageData implements ExtendedHolderUsageDataInterface {
    private final short type;
    /**
     * Kept by reference, so a setProgress call on this state object shows through getState.
     */
    private final HolderUsageState state;

    private short stateCode;
    private boolean complete;
    private long endTime;
    private long startTime;
    private int duration;
    private short startLevel;
    private short endLevel;
    private int count;
    private int[] samples;
    private boolean charging;
    /**
     * These three flags are package-private, so classes in this package can change them after
     * construction.
     */
    boolean firstUse;
    boolean lastUse;
    boolean active;
    private int cycles;

    /**
     * Every other field keeps its Java default of zero or false, and samples stays null, so
     * getHistogram returns null for objects built here.
     */
    public HolderUsageData(short type, HolderUsageState state) {
        this.type = type;
        this.state = state;
    }

    public HolderUsageData(short stateCode,
                           boolean complete,
                           long endTime,
                           long startTime,
                           int duration,
                           short startLevel,
                           short endLevel,
                           int count,
                           int[] samples,
                           boolean charging,
                           int cycles,
                           boolean firstUse,
                           boolean lastUse,
                           boolean active,
                           final HolderUsageState state) {
        // The type is fixed at 0 on this path, so getTemperatureLevel returns 0.
        this.type = 0;
        this.stateCode = stateCode;
        this.complete = complete;
        this.endTime = endTime;
        this.startTime = startTime;
        this.duration = duration;
        this.startLevel = startLevel;
        this.endLevel = endLevel;
        this.count = count;
        // The array is kept by reference, not copied, so later changes by the caller show up in
        // getHistogram.
        this.samples = samples;
        this.charging = charging;
        this.firstUse = firstUse;
        this.lastUse = lastUse;
        this.active = active;
        this.cycles = cycles;
        this.state = state;
    }

    @Override
    public int getSessionCount() {
        return count;
    }

    @Override
    public boolean isActive() {
        // Reports firstUse; lastUse backs isValid and active backs isCalibrated.
        return firstUse;
    }

    @Override
    public short getHolderType() {
        return stateCode;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public HolderUsageState getState() {
        return state;
    }

    @Override
    public int getTotalPuffs() {
        return 0;
    }

    @Override
    public int getMaxPuffs() {
        return cycles;
    }

    @Override
    public short getStatusCode() {
        return endLevel;
    }

    @Override
    public short getTemperatureLevel() {
        return type;
    }

    @Override
    public short getBatteryState() {
        return 0;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public int[] getHistogram() {
        return samples;
    }

    @Override
    public short getSegment() {
        return 0;
    }

    @Override
    public boolean isCalibrated() {
        return active;
    }

    @Override
    public boolean isComplete() {
        return charging;
    }

    @Override
    public short getMode() {
        return startLevel;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public short getVersion() {
        return 0;
    }

    @Override
    public boolean isInterrupted() {
        return complete;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    public boolean isValid() {
        return lastUse;
    }
}
