/*
 * Interface for a host of several connections: it adds, registers and removes them, connects or
 * sends commands by serial number, and stops or disconnects all of them at once.
 */
package com.brarera.iqossdk.connection;

import com.brarera.iqossdk.sdk.scp.impl.GenericScpHandler;

public interface ConnectionHost {
    void requestConnect(String serialNumber, GenericScpHandler.ScpCallback scpCallback);

    void disconnectAll();

    void addConnection(Connection connection);

    void connectOnce(String serialNumber, ConnectionMessage.ResponseCallback responseCallback, ConnectionMessage connectionMessage);

    void stopAll();

    void sendCommand(String serialNumber, ConnectionMessage.ResponseCallback responseCallback);

    void registerConnection(Connection connection);

    void removeConnection(Connection connection);
}
