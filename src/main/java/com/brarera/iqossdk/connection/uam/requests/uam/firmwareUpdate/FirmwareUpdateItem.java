package com.brarera.iqossdk.connection.uam.requests.uam.firmwareUpdate;

/**
 * One firmware file the device cloud offers for a device.
 */
public class FirmwareUpdateItem {
    private String fileName;
    private String version;
    private boolean available;

    public String getFileName() {
        return fileName;
    }

    public String getVersion() {
        return version;
    }

    public boolean isAvailable() {
        return available;
    }
}
