/*
 * Immutable UamEvent holding whether the device cloud connection is now up or down; the status is
 * set once, by the constructor.
 */
package com.brarera.iqos.helpers.webservices.uam.rx.event;

/**
 * The device cloud connection went up or down.
 */
public class ConnectionStatusEvent implements UamEvent {

    public enum ConnectionStatus {
        CONNECTED, DISCONNECTED
    }

    private final ConnectionStatus status;

    public ConnectionStatusEvent(ConnectionStatus status) {
        this.status = status;
    }

    public ConnectionStatus getStatus() {
        return status;
    }
}
