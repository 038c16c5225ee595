package com.brarera.iqossdk.sdk.scp.dto;

/**
 * Status of a device as read over SCP.
 */
public interface DeviceStatus extends ScpDto {
    String getDescription();

    String getSerialNumber();

    String getSoftwareRevision();

    boolean hasError();
}
