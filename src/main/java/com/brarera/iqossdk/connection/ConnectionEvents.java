/*
 * Static entry points for connecting, disconnecting and state-change events, each given the
 * listener and the connection concerned.
 */
package com.brarera.iqossdk.connection;

public final class ConnectionEvents {
    public static void onConnecting(ConnectionListener connectionListener, Connection connection, String message) {
    }

    public static void onDisconnected(ConnectionListener connectionListener, Connection connection, String message) {
    }

    public static void onStateChanged(ConnectionListener connectionListener, Connection connection) {
    }
}
