package com.brarera.iqossdk.sdk.scp.dto.devicecharinfo;

/**
 * The holder is ready for an experience, at the given level.
 */
public class HolderReady extends DeviceCharInfo {
    private final int level;

    public HolderReady(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
