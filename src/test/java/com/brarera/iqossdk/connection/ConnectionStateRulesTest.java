/*
 * Unit-tests the state bookkeeping of a connection. It uses a UsbDeviceConnector built with three
 * null arguments, so only in-memory state and listener calls are involved, with no Robolectric
 * runner. A connection keeps two pairs of device and link state. The transport state is set by
 * updateState, updateLinkState and updateDeviceState and is reported through onStateChanged. The
 * cached state is set by setDeviceState and setLinkState and is reported through
 * onCachedStateChanged. The tests show that changing one pair leaves the other pair and its
 * callback untouched. A Recorder listener collects what each callback receives.
 */
package com.brarera.iqossdk.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brarera.iqossdk.connection.usb.UsbDeviceConnector;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceBatteryCharInfo;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo2;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Connection service: how a connection tracks its link and device states and tells its
 * listeners.
 */
public class ConnectionStateRulesTest {

    /**
     * JUnit creates a new test-class instance for each test method, so every test starts from a
     * fresh connector and an empty recorder.
     */
    private final UsbDeviceConnector connection = new UsbDeviceConnector(null, null, null);
    private final Recorder recorder = new Recorder();

    @Test
    public void listenersGetCopiesOfTheTransportState() {
        connection.addListener(recorder);
        connection.updateState(Connection.DeviceState.CONNECTED, Connection.LinkState.CONNECTED);
        connection.updateState(Connection.DeviceState.DISCONNECTED, Connection.LinkState.DISCONNECTED);

        // Each updateState call gives one onStateChanged call, so two calls record two states.
        assertEquals(2, recorder.transport.size());
        // The first recorded state still reads connected after the second update, so listeners
        // receive a snapshot, not the live state object.
        assertTrue(recorder.transport.get(0).isConnected());
        assertTrue(recorder.transport.get(1).isDisconnected());
        assertTrue(connection.getTransportState().isDisconnected());
        // Transport updates never reach onCachedStateChanged.
        assertTrue(recorder.cached.isEmpty());
    }

    @Test
    public void mixedStateIsNeitherConnectedNorDisconnected() {
        // Only the link part is set, so the device part keeps its initial value and the two parts
        // disagree.
        connection.updateLinkState(Connection.LinkState.CONNECTED);
        Connection.ConnectionState state = connection.getTransportState();
        assertFalse(state.isConnected());
        assertFalse(state.isConnecting());
        // None of the three checks is true for a mixed pair, so callers must not treat "not
        // connected" as meaning "disconnected".
        assertFalse(state.isDisconnected());

        // A connected link with a device that is still connecting counts as connecting.
        connection.updateDeviceState(Connection.DeviceState.CONNECTING);
        assertTrue(connection.getTransportState().isConnecting());
    }

    @Test
    public void cachedStateKeepsTheOtherPart() {
        connection.addListener(recorder);
        // The first cached notification carries the device part as connected but the link part
        // unchanged. That is why the first recorded state is not connected and the second one is.
        connection.setDeviceState(Connection.DeviceState.CONNECTED);
        connection.setLinkState(Connection.LinkState.CONNECTED);

        assertTrue(connection.getConnectionState().isConnected());
        assertEquals(2, recorder.cached.size());
        assertFalse(recorder.cached.get(0).isConnected());
        assertTrue(recorder.cached.get(1).isConnected());
        // Setting the cached state leaves the transport state at its initial disconnected value.
        assertTrue(connection.getTransportState().isDisconnected());
    }

    @Test
    public void aListenerIsAddedOnceAndCanBeRemoved() {
        // The second add of the same listener has no effect, so "one" is recorded once.
        connection.addListener(recorder);
        connection.addListener(recorder);
        // notifyMessage is delivered through onDisconnected, which is where Recorder stores
        // messages.
        connection.notifyMessage("one");
        connection.removeListener(recorder);
        connection.notifyMessage("two");
        // One message means the duplicate add did not double delivery and the removed listener
        // missed "two".
        assertEquals(1, recorder.messages.size());
    }

    /**
     * Records the transport states, the cached states and the messages received in onDisconnected;
     * the other callbacks are left empty.
     */
    private static class Recorder implements ConnectionListener {
        final List<Connection.ConnectionState> transport = new ArrayList<>();
        final List<Connection.ConnectionState> cached = new ArrayList<>();
        final List<String> messages = new ArrayList<>();

        @Override
        public void onStateChanged(Connection connection, Connection.ConnectionState state) {
            transport.add(state);
        }

        @Override
        public void onCachedStateChanged(Connection connection, Connection.ConnectionState state) {
            cached.add(state);
        }

        @Override
        public void onDeviceCharInfo(Connection connection, DeviceCharInfo2 deviceCharInfo) {
        }

        @Override
        public void onBatteryInfo(Connection connection, DeviceBatteryCharInfo batteryCharInfo) {
        }

        @Override
        public void onCharInfo(Connection connection, DeviceCharInfo charInfo) {
        }

        @Override
        public void onDisconnected(Connection connection, String message) {
            messages.add(message);
        }

        @Override
        public void onConnecting(Connection connection, String message) {
        }

        @Override
        public void onConnectionLost(Connection connection) {
        }

        @Override
        public void onConnectionReady(Connection connection) {
        }

        @Override
        public void onConnectionChanged(Connection connection) {
        }
    }
}
