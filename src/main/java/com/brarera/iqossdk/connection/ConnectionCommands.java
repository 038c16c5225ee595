/*
 * Static helpers over a ConnectionHost; forwardRequest hands the serial number and response
 * callback to the host's sendCommand.
 */
package com.brarera.iqossdk.connection;

public final class ConnectionCommands {
    public static void initialize(ConnectionHost connectionHost) {
    }

    public static void forwardRequest(ConnectionHost connectionHost, String serialNumber, ConnectionMessage.ResponseCallback responseCallback, ConnectionMessage connectionMessage) {
        connectionHost.sendCommand(serialNumber, responseCallback);
    }
}
