package com.brarera.iqossdk.sdk.scp.dto;

/**
 * Identity of a device read over SCP: serial number, firmware version, description and whether its firmware is a legacy one.
 * It is the device status the device API answers (DeviceStatus).
 */
public class ScpDeviceInfo implements DeviceStatus {
    private String serial;
    private String version;
    private String description;
    private boolean legacy;

    public ScpDeviceInfo() {
    }

    public ScpDeviceInfo(String serial, String version, String description, boolean legacy) {
        this.serial = serial;
        this.version = version;
        this.description = description;
        this.legacy = legacy;
    }

    public String getSerial() {
        return serial;
    }

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public boolean isLegacy() {
        return legacy;
    }

    @Override
    public String getSerialNumber() {
        return serial;
    }

    @Override
    public String getSoftwareRevision() {
        return version;
    }

    @Override
    public boolean hasError() {
        return false;
    }
}
