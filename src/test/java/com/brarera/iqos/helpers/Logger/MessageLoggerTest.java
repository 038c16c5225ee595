/*
 * Checks that the logger's connection-type mapper turns each device connection type into its bus
 * type: USB to USB and BLE to BLE.
 */
package com.brarera.iqos.helpers.Logger;

import static org.junit.Assert.assertEquals;

import app.transport.bus.BusTransport;
import com.brarera.iqossdk.connection.ConnectionType;

import org.junit.Test;

public class MessageLoggerTest {

    @Test
    public void logsNameTheBusOfTheDeviceConnection() {
        assertEquals(BusTransport.BusType.USB, MessageLogger.ConnectionTypeMapper.toScopeType(ConnectionType.USB_DEVICE_CONNECTION));
        assertEquals(BusTransport.BusType.BLE, MessageLogger.ConnectionTypeMapper.toScopeType(ConnectionType.BLE_DEVICE_CONNECTION));
    }
}
