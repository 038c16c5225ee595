/*
 * Gives connection hosts, update callbacks and connection listeners one base class whose methods
 * default to doing nothing, so subclasses override only the events they need. Four methods do act:
 * connecting, disconnection and state-change events are forwarded to ConnectionEvents along with
 * this instance. connectOnce and stopAll hand this instance to ConnectionCommands. A subclass that
 * overrides one of those without calling super drops that forwarding.
 */
package com.brarera.iqos.helpers.device_connection;

import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionCommands;
import com.brarera.iqossdk.connection.ConnectionEvents;
import com.brarera.iqossdk.connection.ConnectionHost;
import com.brarera.iqossdk.connection.ConnectionListener;
import com.brarera.iqossdk.connection.ConnectionMessage;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceBatteryCharInfo;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo2;

public abstract class DeviceConnectionAdapter implements ConnectionHost, UpdateCallback, ConnectionListener {
    @Override
    public void onCharInfo(Connection connection, DeviceCharInfo charInfo) {
    }

    /**
     * The three info callbacks ignore what they receive unless overridden.
     */
    @Override
    public void onDeviceCharInfo(Connection connection, DeviceCharInfo2 deviceCharInfo) {
    }

    @Override
    public void onBatteryInfo(Connection connection, DeviceBatteryCharInfo batteryInfo) {
    }

    @Override
    public void onConnecting(Connection connection, String message) {
        ConnectionEvents.onConnecting(this, connection, message);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onConnectionReady(Connection connection) {

    }

    @Override
    public void onConnectionLost(Connection connection) {

    }

    @Override
    public void onDisconnected(Connection connection, String message) {
        ConnectionEvents.onDisconnected(this, connection, message);
    }

    @Override
    public void sendCommand(String serialNumber, ConnectionMessage.ResponseCallback callback) {

    }

    @Override
    public void connectOnce(String serialNumber, ConnectionMessage.ResponseCallback responseCallback, ConnectionMessage connectionMessage) {
        ConnectionCommands.forwardRequest(this, serialNumber, responseCallback, connectionMessage);
    }

    /**
     * Delegates to ConnectionCommands.initialize with this adapter rather than disconnecting
     * anything itself; disconnectAll below stays empty.
     */
    @Override
    public void stopAll() {
        ConnectionCommands.initialize(this);
    }

    /**
     * The bookkeeping methods that follow are no-ops; the adapter keeps no list of connections
     * itself.
     */
    @Override
    public void registerConnection(Connection connection) {

    }

    @Override
    public void addConnection(Connection connection) {

    }

    @Override
    public void removeConnection(Connection connection) {

    }

    @Override
    public void disconnectAll() {

    }

    @Override
    public void onConnectionChanged(Connection connection) {
        ConnectionEvents.onStateChanged(this, connection);
    }
}
