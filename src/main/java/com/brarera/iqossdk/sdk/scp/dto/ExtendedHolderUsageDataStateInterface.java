/*
 * Contract for the state nested in an extended holder usage record.
 */
package com.brarera.iqossdk.sdk.scp.dto;

public interface ExtendedHolderUsageDataStateInterface extends ScpDto {

    short getPhase();

    short getLevel();

    short getSlot();

    int getCounter();

    short getOffset();

    int getElapsedTime();

    int getIdentifier();

    boolean isEnabled();

    short getSequence();

    short getCode();

    /**
     * The only mutator in this contract, taking a percentage.
     */
    void setProgress(int percentage);

    boolean isReady();

    short getStatus();

    int getLimit();

    int getThreshold();

    short getMarker();
}
