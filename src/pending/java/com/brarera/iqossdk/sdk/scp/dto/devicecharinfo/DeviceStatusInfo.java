package com.brarera.iqossdk.sdk.scp.dto.devicecharinfo;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

/**
 * A status notification of a device with the level it carries.
 */
public class DeviceStatusInfo implements ScpDto {
    private final int level;

    public DeviceStatusInfo(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
