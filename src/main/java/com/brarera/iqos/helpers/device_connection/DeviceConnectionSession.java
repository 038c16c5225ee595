/*
 * Holds one Connection and an optional ConnectionListener. attachCallback and detachCallback add
 * that listener to the connection and remove it again, and onConnectionReady passes
 * characteristics to it directly; each of these does nothing when the listener is null.
 */
package com.brarera.iqos.helpers.device_connection;

import androidx.annotation.NonNull;

import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionListener;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo2;

import java.util.concurrent.ScheduledFuture;

/**
 * Connection with a device together with the listener that receives its connection events.
 */
public class DeviceConnectionSession {

    private final Connection connection;
    private final String logTag = DeviceConnectionSession.class.getSimpleName();
    private final ConnectionListener callback;

    private ScheduledFuture<?> pendingTask = null;

    DeviceConnectionSession(@NonNull Connection connection,
                            ChargerDevice device,
                            ConnectionListener callback) {
        this.connection = connection;
        this.callback = callback;
    }

    public Connection getConnection() {
        return connection;
    }

    ConnectionListener getCallback() {
        return callback;
    }

    /**
     * Each call passes the same listener to addListener again.
     */
    void attachCallback() {
        if (callback != null) {
            connection.addListener(callback);
        }
    }

    void detachCallback() {
        if (callback != null) {
            connection.removeListener(callback);
        }
    }

    /**
     * Passes on the connection given as the argument, which need not be the stored one.
     */
    public void onConnectionReady(Connection connection, DeviceCharInfo2 deviceCharInfo) {
        if (callback != null) {
            callback.onDeviceCharInfo(connection, deviceCharInfo);
        }
    }
}
