package com.brarera.iqossdk.sdk.scp.dto.devicecharinfo;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

/**
 * The last charge characteristic of a connection with its battery levels.
 */
public class DeviceCharInfo2 implements ScpDto {
    private DeviceCharInfo deviceCharInfo;
    private int batteryLevel;
    private int primaryLevel;
    private int secondaryLevel;

    public DeviceCharInfo2() {
    }

    public DeviceCharInfo2(DeviceCharInfo deviceCharInfo) {
        this.deviceCharInfo = deviceCharInfo;
    }

    public DeviceCharInfo getDeviceCharInfo() {
        return deviceCharInfo;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getPrimaryLevel() {
        return primaryLevel;
    }

    public int getSecondaryLevel() {
        return secondaryLevel;
    }

    /**
     * Forgets the charge characteristic, as when the device cloud no longer reports the device.
     */
    public void clear() {
        deviceCharInfo = null;
    }
}
