package com.brarera.iqossdk.connection;

/**
 * The transport a connection runs over.
 */
public enum ConnectionType {
    BLE_DEVICE_CONNECTION,
    USB_DEVICE_CONNECTION
}
