/*
 * Every callback on this DeviceConnectionAdapter subclass has an empty body, so connection, state,
 * battery and device-info events sent to it are ignored, and requests to connect, register or drop
 * connections change nothing.
 */
package com.brarera.iqos.helpers.device_connection;

import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceBatteryCharInfo;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo2;
import com.brarera.iqossdk.sdk.scp.impl.GenericScpHandler;

public class NoOpDeviceListener extends DeviceConnectionAdapter {

    /**
     * The callback is never called, so a caller waiting on it for a connect result gets no answer.
     */
    @Override
    public void requestConnect(String serial, GenericScpHandler.ScpCallback callback) {
    }

    @Override
    public void onBatteryInfo(Connection connection, DeviceBatteryCharInfo info) {
    }

    /**
     * Nothing is closed here, because addConnection and registerConnection keep no connections to
     * disconnect.
     */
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
    public void onConnectionReady(Connection connection) {
    }

    @Override
    public void onDeviceCharInfo(Connection connection, DeviceCharInfo2 info) {
    }

    @Override
    public void onCachedStateChanged(Connection connection, Connection.ConnectionState state) {
    }

    @Override
    public void onConnectionLost(Connection connection) {
    }

    @Override
    public void onCharInfo(Connection connection, DeviceCharInfo info) {
    }

    @Override
    public void registerConnection(Connection connection) {
    }

    @Override
    public void removeConnection(Connection connection) {
    }

}
