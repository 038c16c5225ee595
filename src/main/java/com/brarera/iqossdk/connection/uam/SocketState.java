/*
 * Holds one immutable device status: a low-battery flag, a charger-defect flag and a holder state,
 * built from a SystemStatus or straight from a message payload. The socket listener prefers the
 * body's SystemStatus, then the payload's own, then the payload fields, and passes the result to
 * the connection.
 */
package com.brarera.iqossdk.connection.uam;

import com.brarera.iqossdk.connection.ConnectionMessage;
import com.brarera.iqossdk.connection.uam.assets_resposne.SystemStatus;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo;

public class SocketState {

    private final boolean lowBat;

    public SocketState(SystemStatus systemStatus) {
        this.lowBat = systemStatus.isLowBat();
        this.chargerDefect = systemStatus.isChargerDefect();
        this.holderState = systemStatus.getHolderState();
    }

    private final DeviceCharInfo.HolderState holderState;

    public DeviceCharInfo.HolderState getHolderState() {
        return holderState;
    }

    public boolean isLowBat() {
        return lowBat;
    }

    public boolean isChargerDefect() {
        return chargerDefect;
    }

    private final boolean chargerDefect;

    public SocketState(ConnectionMessage.Payload payload) {
        lowBat = payload.isLowBat();
        chargerDefect = payload.isChargerDefect();
        holderState = payload.getHolderState();
    }
}
