/*
 * Serializable record of an asset's status, mode, battery level, count and version. No constructor
 * or setter here assigns them, so enums read null and numbers 0 until the data is read in.
 * AssetStatus and Mode have the same constants but are separate types.
 */
package com.brarera.iqossdk.connection.uam.assets_resposne;

import java.io.Serializable;

/**
 * Assets state the device cloud reports for a device.
 */
public class AssetsResponse implements Serializable {
    public enum AssetStatus {
        ON,
        OFF
    }

    public enum Mode {
        ON,
        OFF
    }

    private AssetStatus status;
    private Mode mode;
    private int batteryLevel;
    private int count;
    private int version;

    public AssetStatus getStatus() {
        return status;
    }

    public Mode getMode() {
        return mode;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getCount() {
        return count;
    }

    public int getVersion() {
        return version;
    }
}
