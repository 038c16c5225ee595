/*
 * SCP value pair of firmware and hardware version strings, set only by the constructor, as there
 * are no setters.
 */
package com.brarera.iqossdk.sdk.scp.dto;

/**
 * Firmware and hardware versions of a device.
 */
public class SoftwareVersionDto implements ScpDto {
    private String firmwareVersion;
    private String hardwareVersion;

    /**
     * Both versions stay null with this constructor.
     */
    public SoftwareVersionDto() {
    }

    public SoftwareVersionDto(String firmwareVersion, String hardwareVersion) {
        this.firmwareVersion = firmwareVersion;
        this.hardwareVersion = hardwareVersion;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }
}
