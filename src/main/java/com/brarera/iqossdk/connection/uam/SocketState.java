package com.brarera.iqossdk.connection.uam;

import com.brarera.iqossdk.connection.ConnectionMessage;
import com.brarera.iqossdk.connection.uam.assets_resposne.SystemStatus;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo;

public class SocketState {

    private final boolean connected;

    /**
     * Snapshot taken once from a system status report; all three fields are final, so a new state
     * needs a new instance.
     */
    public SocketState(SystemStatus systemStatus) {
        this.connected = systemStatus.isLowBat();
        this.deviceCharInfo = systemStatus.isChargerDefect();
        this.ready = systemStatus.getHolderState();
    }

    private final DeviceCharInfo.HolderState ready;

    public DeviceCharInfo.HolderState getDeviceCharInfo() {
        return ready;
    }

    public boolean isReady() {
        return connected;
    }

    public boolean isConnected() {
        return deviceCharInfo;
    }

    private final boolean deviceCharInfo;

    /**
     * Same field mapping as the other constructor, read straight from a message payload instead of
     * a system status.
     */
    public SocketState(ConnectionMessage.Payload payload) {
        connected = payload.isLowBat();
        deviceCharInfo = payload.isChargerDefect();
        ready = payload.getHolderState();
    }
}
