package com.brarera.iqossdk.sdk.scp.dto.devicecharinfo;

/**
 * The holder is ready for an experience; it carries the battery level it reported.
 */
public class HolderReady extends DeviceCharInfo {
    public HolderReady(int level) {
        super(level);
    }
}
