/*
 * Abstract BLE link that maps each generic connection operation onto one abstract GATT-level
 * method, so a concrete BLE class implements only the abstract methods here. State, device id,
 * serial handling and configuration are all forwarded this way, and the transport type is fixed to
 * BLE. The superclass shares the simple name BaseConnection, hence the fully qualified extends
 * clause.
 */
package com.brarera.iqossdk.connection.ble;

import app.device.callback.UamApi;

import com.brarera.iqossdk.connection.ConnectionType;
import com.brarera.iqossdk.sdk.scp.dto.common.SerialNumber;
import com.brarera.iqossdk.sdk.scp.exception.ScpInitException;

import protocol.Command;

/**
 * Base of a BLE link: the connection operations in the terms of the GATT link.
 */
public abstract class BaseConnection extends com.brarera.iqossdk.connection.BaseConnection {

    public abstract UamApi getScpDeviceHandler();

    public abstract boolean destroy();

    public abstract String getName();

    protected abstract void initScpHandler() throws ScpInitException;

    protected abstract void releaseScpHandler();

    public abstract void setState(com.brarera.iqossdk.connection.ConnectionState state);

    public abstract com.brarera.iqossdk.connection.ConnectionState getState();

    public abstract void readStatus();

    public abstract void readDeviceInfo();

    public abstract void onCommandAck();

    public abstract void sendCommand(Command command);

    protected abstract void sendToCharger(String value);

    public abstract void mqttDisconnect();

    @Override
    public ConnectionType getType() {
        return ConnectionType.BLE_DEVICE_CONNECTION;
    }

    /**
     * setCallback and getCallback are aliases of setState and getState, so a state set through
     * either pair is read back by both.
     */
    @Override
    public void setCallback(com.brarera.iqossdk.connection.ConnectionState state) {
        setState(state);
    }

    @Override
    public com.brarera.iqossdk.connection.ConnectionState getCallback() {
        return getState();
    }

    @Override
    public String getDeviceId() {
        return getName();
    }

    @Override
    public SerialNumber getSerial() {
        return serialNumber;
    }

    /**
     * The serial number value goes to sendToCharger; getSerial still returns the serialNumber
     * field.
     */
    @Override
    protected void applySerialNumber(String value) {
        sendToCharger(value);
    }

    @Override
    public void setConfig(Command config) {
        sendCommand(config);
    }

    /**
     * release, initialize, retry and stop each call one abstract method and nothing else, so what
     * they do depends wholly on the subclass.
     */
    @Override
    public void release() {
        onCommandAck();
    }

    @Override
    public void initialize() {
        mqttDisconnect();
    }

    @Override
    public void retry() {
        readDeviceInfo();
    }

    @Override
    public void stop() {
        readStatus();
    }
}
