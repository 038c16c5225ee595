/*
 * Holds eight short settings values read through AboutTheAppSettings, all fixed at construction.
 * The constructor turns a raw limit into the -1 value that getDefaultValue also reports, so
 * callers can compare getLimit and getThreshold against it.
 */
package com.brarera.iqossdk.sdk.scp.dto.ordinary;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.AboutTheAppSettings;

public class HolderAvailabilityStatus implements AboutTheAppSettings {
    private final short slot;
    private final short state;
    private final short flags;
    private final short mode;
    private final short limit;
    private final short threshold;
    private final short marker;
    private final short reserved;

    private HolderAvailabilityStatus(final short slot,
                                     final short state,
                                     final short flags,
                                     final short mode,
                                     final short limit,
                                     final short threshold,
                                     final short marker,
                                     final short reserved) {
        this.slot = slot;
        this.state = state;
        this.flags = flags;
        this.mode = mode;
        // A limit of 255 marks both limit and threshold as unavailable (-1)
        this.limit = limit == 255 ? -1 : limit;
        // This tests the raw limit argument, not the threshold itself. Limit 255 with threshold 10
        // gives -1 and -1, limit 100 with threshold 10 keeps 100 and 10, and limit 100 with
        // threshold 255 keeps the 255.
        this.threshold = limit == 255 ? -1 : threshold;
        this.marker = marker;
        this.reserved = reserved;
    }

    @Override
    public short getReserved() {
        return reserved;
    }

    @Override
    public short getDefaultValue() {
        // A constant -1, the same value stored for an unavailable limit or threshold.
        return -1;
    }

    @Override
    public short getThreshold() {
        return threshold;
    }

    @Override
    public short getFlags() {
        return flags;
    }

    @Override
    public short getMode() {
        return mode;
    }

    @Override
    public short getState() {
        return state;
    }

    @Override
    public short getSlot() {
        return slot;
    }

    @Override
    public short getMarker() {
        return marker;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public short getLimit() {
        return limit;
    }
}
