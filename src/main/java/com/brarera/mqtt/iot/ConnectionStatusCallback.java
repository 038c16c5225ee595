package com.brarera.mqtt.iot;

/**
 * Told each time the client gets connected or loses its connection.
 */
public interface ConnectionStatusCallback {
    enum Status {
        CONNECTED,
        DISCONNECTED
    }

    void onStatusChanged(Status status, Throwable error);
}
