package com.brarera.iqossdk.sdk.scp.dto;

/**
 * Working environment of a holder: temperature and its offset.
 */
public interface DevicePairingScreenSettings extends ScpDto {
    int getTemperature();

    int getOffset();
}
