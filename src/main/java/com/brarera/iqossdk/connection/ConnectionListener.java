/*
 * Callbacks a connection fires to its observers; each passes the Connection, so one listener can
 * follow several links. Three callbacks deliver device information of different types, two state
 * callbacks take the nested Connection.ConnectionState, and onDisconnected and onConnecting carry
 * a text message while the other link events carry none.
 */
package com.brarera.iqossdk.connection;

import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceBatteryCharInfo;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo2;

/**
 * Told what happens on a connection. State arguments are copies, so a listener may keep them.
 */
public interface ConnectionListener {
    void onStateChanged(Connection connection, Connection.ConnectionState state);

    void onCachedStateChanged(Connection connection, Connection.ConnectionState state);

    void onDeviceCharInfo(Connection connection, DeviceCharInfo2 deviceCharInfo);

    void onBatteryInfo(Connection connection, DeviceBatteryCharInfo batteryCharInfo);

    void onCharInfo(Connection connection, DeviceCharInfo charInfo);

    void onDisconnected(Connection connection, String message);

    void onConnecting(Connection connection, String message);

    void onConnectionLost(Connection connection);

    void onConnectionReady(Connection connection);

    void onConnectionChanged(Connection connection);
}
