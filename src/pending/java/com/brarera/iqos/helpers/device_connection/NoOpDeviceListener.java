package com.brarera.iqos.helpers.device_connection;

import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceBatteryCharInfo;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceConfigInfo;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceInfo;
import com.brarera.iqossdk.sdk.scp.impl.GenericScpHandler;

/**
 * Adapter whose overrides all do nothing. Connection requests, reads, state changes and
 * registrations are dropped. It fits where a listener is required but device events should be
 * ignored.
 */
public class NoOpDeviceListener extends DeviceConnectionAdapter {

    /**
     * The callback is never invoked, so a caller waiting on it never gets an answer.
     */
    @Override
    public void requestConnect(String serial, GenericScpHandler.ScpCallback callback) {
    }

    @Override
    public void onCharacteristicRead(Connection connection, DeviceBatteryCharInfo info) {
    }

    @Override
    public void disconnectAll() {
    }

    @Override
    public void addConnection(Connection connection) {
    }

    @Override
    public void onStateChanged(Connection connection, Connection.ConnectionState state) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onConnected(Connection connection) {
    }

    @Override
    public void onInfoReceived(Connection connection, DeviceInfo info) {
    }

    @Override
    public void onErrorReceived(Connection connection, Connection.ConnectionState state) {
    }

    @Override
    public void onDetached(Connection connection) {
    }

    @Override
    public void onConfigChanged(Connection connection, DeviceConfigInfo info) {
    }

    @Override
    public void registerConnection(Connection connection) {
    }

    @Override
    public void removeConnection(Connection connection) {
    }

}
