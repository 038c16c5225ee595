package com.brarera.iqossdk.connection;

import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceBatteryCharInfo;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo2;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceStatusInfo;

/**
 * Told what happens on a connection. State arguments are copies, so a listener may keep them.
 */
public interface ConnectionListener {
    void onStateChanged(Connection connection, Connection.ConnectionState state);

    void onCachedStateChanged(Connection connection, Connection.ConnectionState state);

    void onDeviceCharInfoChanged(Connection connection, DeviceCharInfo2 deviceCharInfo);

    void onBatteryStatus(Connection connection, DeviceBatteryCharInfo batteryCharInfo);

    void onDeviceStateChanged(Connection connection, DeviceStatusInfo statusInfo);

    void onMessage(Connection connection, String message);

    void onInfo(Connection connection, String message);

    void onReset(Connection connection);

    void onReady(Connection connection);

    void onSerialNumberChanged(Connection connection);
}
