package com.brarera.iqossdk.connection;

/**
 * Life cycle of one device link, from discovery to ready. Not the nested Connection.ConnectionState
 * snapshot of link and device states.
 */
public enum ConnectionState {
    STATE_FOUND,
    STATE_PAIRED,
    STATE_CONNECTING,
    STATE_CONNECTED,
    STATE_READY_TO_USE,
    STATE_DISCONNECTED
}
