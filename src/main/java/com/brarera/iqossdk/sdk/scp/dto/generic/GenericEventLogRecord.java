package com.brarera.iqossdk.sdk.scp.dto.generic;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

/**
 * Generic event log record.
 */
public class GenericEventLogRecord implements ScpDto {

    private final short eventCode; // Event code.
    private final int eventCount; // Event count.
    private final long timestamp; // Timestamp.
    private final short[] payload; // Event data.

    /**
     * Initializes a new instance of the {@link GenericEventLogRecord} class.
     *
     * @param eventCode  Event code.
     * @param eventCount Event count.
     * @param timestamp  Timestamp.
     * @param payload    Event data.
     */
    public GenericEventLogRecord(
            final short eventCode,
            final int eventCount,
            final long timestamp,
            final short[] payload
    ) {
        this.eventCode = eventCode;
        this.eventCount = eventCount;
        this.timestamp = timestamp;
        // The caller's array is stored as is, not copied. Later writes to it, or to the array
        // getPayload returns, change this record. A null argument is kept, so the payload may be
        // null.
        this.payload = payload;
    }

    /**
     * Gets event code.
     *
     * @return Event code.
     */
    public short getEventCode() {
        return this.eventCode;
    }

    /**
     * Gets event data.
     *
     * @return Event data.
     */
    public short[] getPayload() {
        // Returns the stored array itself, so callers that modify it modify this record.
        return this.payload;
    }

    /**
     * Gets event count.
     *
     * @return Event count.
     */
    public int getEventCount() {
        return this.eventCount;
    }

    /**
     * Gets timestamp.
     *
     * @return Timestamp.
     */
    public long getTimestamp() {
        return this.timestamp;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }
}
