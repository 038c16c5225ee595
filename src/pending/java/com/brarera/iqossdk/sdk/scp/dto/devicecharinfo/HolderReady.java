package com.brarera.iqossdk.sdk.scp.dto.devicecharinfo;

/**
 * The holder is ready for an experience, at the given level.
 */
public class HolderReady extends DeviceStatusInfo {
    public HolderReady(int level) {
        super(level);
    }
}
