/*
 * Defines what a device connection offers: connecting, listeners, state updates, serial numbers
 * and char info, along with the link and device states it tracks. ConnectionState pairs one link
 * state with one device state and derives connected, connecting, disconnected and idle from the
 * pair. Only code in this package can change a ConnectionState, through its setters. Two types
 * share the ConnectionState name, so setCallback and getCallback name the package-level one in
 * full to keep it apart from the nested class.
 */
package com.brarera.iqossdk.connection;

import app.device.callback.DeviceType;
import app.device.callback.UamApi;
import events.ConnectionEventHandler;
import protocol.Command;

import androidx.annotation.Nullable;

import com.brarera.iqossdk.connection.uam.SocketManager;
import com.brarera.iqossdk.connection.uam.SocketState;
import com.brarera.iqossdk.sdk.scp.dto.common.SerialNumber;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo2;

import java.io.Serializable;

public interface Connection {
    void removeListener(ConnectionListener connectionListener);

    void connectExisting(String address, String deviceId, String codentify, SocketManager.ConnectionCallback connectionCallback);

    boolean isP1Device();

    boolean requestInProgress(boolean inProgress);

    @Nullable
    UamApi getUamApi();

    void setDeviceCharInfo(DeviceCharInfo2 deviceCharInfoContainer);

    DeviceCharInfo.HolderState getDeviceStatus();

    void closeSession();

    ConnectionType getType();

    ConnectionState getConnectionState();

    void updateState(DeviceState deviceState, LinkState linkState);

    void stop();

    void setLinkState(LinkState linkState);

    void connectNew(String address, String deviceId, String codentify, SocketManager.ConnectionCallback connectionCallback);

    void reset();

    void updateLinkState(LinkState linkState);

    boolean isReady();

    boolean isHolderLinked();

    DeviceType getDeviceType();

    /**
     * Takes the package-level ConnectionState type, not the nested class below.
     */
    void setCallback(com.brarera.iqossdk.connection.ConnectionState connectionCallback);

    void updateDeviceState(DeviceState deviceState);

    boolean isPending();

    void notifyReady();

    void setEventHandler(ConnectionEventHandler eventHandler);

    void setConfig(Command config);

    void onData(int i, long j, int i2, int i3);

    void setSerialNumber(String serialNumber);

    void requestSerialNumber();

    DeviceCharInfo2 getDeviceCharInfo();

    boolean connect();

    void initialize();

    boolean disconnect();

    void release();

    void sendRequest(ConnectionMessage connectionMessage);

    void retry();

    void updateCachedState(DeviceState deviceState, LinkState linkState);

    void notifyMessage(String message);

    void addListener(ConnectionListener connectionListener);

    boolean applyUamStatus(SocketState socketState);

    void setReady(boolean ready);

    void notifyInfo(String message);

    SerialNumber getSerialNumber();

    String getAddress();

    void setDeviceState(DeviceState deviceState);

    com.brarera.iqossdk.connection.ConnectionState getCallback();

    @Nullable
    SerialNumber getSerial();

    ConnectionState getTransportState();

    String getDeviceId();

    /**
     * The two enums have the same three values but stay separate types for the link half and the
     * device half.
     */
    enum LinkState {
        CONNECTED,
        DISCONNECTED,
        CONNECTING;
    }

    enum DeviceState {
        CONNECTED,
        DISCONNECTED,
        CONNECTING;
    }

    /**
     * Both halves start DISCONNECTED, so a new state reports disconnected and idle.
     */
    class ConnectionState implements Cloneable, Serializable {
        private LinkState linkState = LinkState.DISCONNECTED;
        private DeviceState deviceState = DeviceState.DISCONNECTED;

        public LinkState getLinkState() {
            return this.linkState;
        }

        public DeviceState getDeviceState() {
            return this.deviceState;
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        /**
         * Needs both halves CONNECTED, while isConnecting needs only one half CONNECTING, so link
         * CONNECTED with device CONNECTING counts as connecting, not connected.
         */
        public boolean isConnected() {
            return this.linkState == LinkState.CONNECTED && this.deviceState == DeviceState.CONNECTED;
        }

        public boolean isConnecting() {
            return this.linkState == LinkState.CONNECTING || this.deviceState == DeviceState.CONNECTING;
        }

        /**
         * Needs both halves DISCONNECTED, so a mixed pair can be neither connected nor
         * disconnected.
         */
        public boolean isDisconnected() {
            return this.linkState == LinkState.DISCONNECTED && this.deviceState == DeviceState.DISCONNECTED;
        }

        /** The link is up while the device side is not: the device is reached through the link only. */
        public boolean isSecondaryConnected() {
            return this.linkState == LinkState.CONNECTED && this.deviceState == DeviceState.DISCONNECTED;
        }

        /** Nothing is being connected. */
        public boolean isIdle() {
            return !isConnecting();
        }

        /**
         * Package-private, so code outside this package can only read a state.
         */
        void setLinkState(LinkState linkState) {
            this.linkState = linkState;
        }

        void setDeviceState(DeviceState deviceState) {
            this.deviceState = deviceState;
        }
    }
}
