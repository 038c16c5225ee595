/*
 * Interface exposing nine short values of an SCP object through getters only; implementations
 * decide how they are stored.
 */
package com.brarera.iqossdk.sdk.scp.dto;

/**
 * Availability status of a holder.
 */
public interface AboutTheAppSettings extends ScpDto {
    short getReserved();

    short getDefaultValue();

    short getThreshold();

    short getFlags();

    short getMode();

    short getState();

    short getSlot();

    short getMarker();

    short getLimit();
}
