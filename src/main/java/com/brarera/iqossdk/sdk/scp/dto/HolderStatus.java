/*
 * Interface for an SCP status object: usage, count, slot and duration can be read and written,
 * reserved is write-only, and the rest are read-only.
 */
package com.brarera.iqossdk.sdk.scp.dto;

/**
 * Usage status of a holder.
 */
public interface HolderStatus extends ScpDto {
    void setReserved(int reserved);

    void setUsage(int usage);

    int getExtendedState();

    long getTimestamp();

    void setCount(int count);

    int getMax();

    int getSlot();

    void setSlot(int slot);

    int getUsage();

    int getCount();

    int getInitial();

    void setDuration(int duration);

    int getDuration();
}
