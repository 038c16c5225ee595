/*
 * Read-only contract for an extended holder usage record, covering counts, puffs, timing, a
 * histogram and a nested state.
 */
package com.brarera.iqossdk.sdk.scp.dto;

public interface ExtendedHolderUsageDataInterface extends ScpDto {

    /**
     * Interface fields are implicitly public static final, with values 1 and 2.
     */
    short USAGE_TYPE_ONE = 1,
            USAGE_TYPE_TWO = 2;

    int getSessionCount();

    short getVersion();

    boolean isActive();

    short getHolderType();

    boolean isLocked();

    int getMaxPuffs();

    int getTotalPuffs();

    short getStatusCode();

    short getTemperatureLevel();

    short getBatteryState();

    int getDuration();

    long getStartTime();

    ExtendedHolderUsageDataStateInterface getState();

    int[] getHistogram();

    short getSegment();

    boolean isCalibrated();

    boolean isComplete();

    short getMode();

    long getEndTime();

    boolean isInterrupted();

    boolean isValid();

}
