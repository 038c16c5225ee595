/*
 * Immutable record of engine life counters: ignition, cycle and heating counts, run and idle times
 * held as longs, and an efficiency value. toString uses Object's default form.
 */
package com.brarera.iqossdk.sdk.scp.dto;

import androidx.annotation.NonNull;

public class EngineLifeData implements ScpDto {
    private final int ignitionCount,
            cycleCount,
            heatingCount;
    private final long runTime,
            idleTime;
    /**
     * Stored as given, with no range check.
     */
    private final short efficiency;

    public EngineLifeData(int ignitionCount, int cycleCount, int heatingCount, long runTime, long idleTime, short efficiency) {
        this.ignitionCount = ignitionCount;
        this.cycleCount = cycleCount;
        this.heatingCount = heatingCount;
        this.runTime = runTime;
        this.idleTime = idleTime;
        this.efficiency = efficiency;
    }

    public short getEfficiency() {
        return efficiency;
    }

    public long getRunTime() {
        return runTime;
    }

    public long getIdleTime() { return idleTime; }

    public int getHeatingCount() { return heatingCount; }

    public int getCycleCount() {
        return cycleCount;
    }

    public int getIgnitionCount() {
        return ignitionCount;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
