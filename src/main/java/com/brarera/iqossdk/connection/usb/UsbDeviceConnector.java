/*
 * Connects to a device over USB. It gets permission, opens interface 0, claims it and picks its
 * endpoints, then builds a protocol handler that is given this object's chunk and block transfer
 * methods. Once the handler exists, the serial number is read on the main thread; it sets the
 * device type and decides when the connection is reported as connected. A BLE connection to the
 * same serial is disconnected, blocked and kept as a secondary connection; if it is still
 * connected, the report waits for its disconnect through an inner listener. State changes are
 * pushed to every ConnectionHost registered with ConnectionManager.
 */
package com.brarera.iqossdk.connection.usb;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.transport.bus.BusRouter;
import app.transport.bus.BusTransport;
import app.device.callback.DeviceType;
import app.device.callback.IqosCommandFailBridge;
import app.device.callback.ResultCallback;
import app.device.callback.UamApi;
import codec.BlockCodec;
import protocol.Command;
import protocol.CommandListener;
import deviceinfo.DeviceInfoFactory;

import com.brarera.iqossdk.connection.BaseConnection;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionEvents;
import com.brarera.iqossdk.connection.ConnectionHost;
import com.brarera.iqossdk.connection.ConnectionListener;
import com.brarera.iqossdk.connection.ConnectionType;
import com.brarera.iqossdk.connection.ble.BleConnection;
import com.brarera.iqossdk.connection.manager.ConnectionManager;
import com.brarera.iqossdk.sdk.IqosCommandFailException;
import com.brarera.iqossdk.sdk.scp.dto.common.SerialNumber;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceBatteryCharInfo;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo2;
import com.brarera.iqossdk.sdk.scp.exception.ScpInitException;
import com.brarera.iqossdk.sdk.scp.impl.GenericScpHandler;
import com.brarera.iqossdk.sdk.scp.impl.UsbSCPHandlerImpl;

import java.util.concurrent.atomic.AtomicBoolean;

public class UsbDeviceConnector extends BaseConnection implements BlockCodec {

    private static final String LOG_TAG2 = "b";
    /**
     * Action of the broadcast PendingIntent given to UsbManager.requestPermission; the intent is
     * limited to this app's package.
     */
    private static final String USB_PERMISSION_ACTION = "pmi.com.androidusb.USB_PERMISSION";
    /**
     * Set while the USB connection waits for the blocked BLE connection to disconnect. The first
     * DISCONNECTED event clears it, so onConnectSuccess runs at most once per wait.
     */
    private final AtomicBoolean reconnectPending = new AtomicBoolean();
    private final UsbManager usbManager;
    private final Context context;
    /**
     * Created by initScpHandler during connect. resetScpHandler, initialize, release, setConfig,
     * applySerialNumber and openDevice call it without a null check, so connect must have got that
     * far first.
     */
    protected CommandListener scpHandler;
    /**
     * Endpoint 0 of interface 0; writeChunk receives through it.
     */
    private UsbEndpoint readEndpoint;
    /**
     * Endpoint 1 of interface 0; readChunk passes its buffer to it.
     */
    private UsbEndpoint writeEndpoint;
    private boolean closeRequested;
    private boolean stopRequested;
    /**
     * Volatile and replaced by openDevice; its device name serves as this connection's address.
     */
    private volatile UsbDevice usbDevice;
    /**
     * Starts as disconnected. It is changed through setCallback, which notifies hosts only on a
     * real change, or directly by disconnect.
     */
    private volatile com.brarera.iqossdk.connection.ConnectionState connectionState = com.brarera.iqossdk.connection.ConnectionState.STATE_DISCONNECTED;
    /**
     * At most one exists at a time; it is kept so it can later be removed from the BLE connection.
     */
    private volatile ConnectionStatusListener statusListener;
    private UsbInterface usbInterface;
    private UsbDeviceConnection deviceConnection;
    /**
     * Null until the serial number has been read.
     */
    private DeviceType deviceType;

    /**
     * Only stores its arguments; no USB I/O happens until connect or openDevice.
     */
    public UsbDeviceConnector(final Context context, final UsbManager usbManager, final UsbDevice usbDevice) {
        this.usbManager = usbManager;
        this.usbDevice = usbDevice;
        this.context = context;
    }

    @Override
    public ConnectionType getType() {
        return ConnectionType.USB_DEVICE_CONNECTION;
    }

    public void resetScpHandler() {
        scpHandler.stop();
    }

    @Override
    public void stop() {
        closeRequested = true;
    }

    /**
     * Looks up this connection by its device name and does nothing if none is registered.
     * DISCONNECTED removes it from each host, FOUND adds it, and READY_TO_USE or CONNECTED
     * registers it. For any state, once the connection is found, each host then also gets
     * disconnectAll.
     */
    private void notifyStateChange(String address, com.brarera.iqossdk.connection.ConnectionState callback) {

        Connection connection = ConnectionManager.getInstance().getConnectionByDeviceName(address);
        if (connection != null) {

            if (callback == com.brarera.iqossdk.connection.ConnectionState.STATE_DISCONNECTED) {
                for (ConnectionHost host : ConnectionManager.getInstance().getListeners()) {
                    host.removeConnection(connection);
                }
            } else if (callback == com.brarera.iqossdk.connection.ConnectionState.STATE_FOUND) {
                for (ConnectionHost host : ConnectionManager.getInstance().getListeners()) {
                    host.addConnection(connection);
                }
            } else if (callback == com.brarera.iqossdk.connection.ConnectionState.STATE_READY_TO_USE ||
                    callback == com.brarera.iqossdk.connection.ConnectionState.STATE_CONNECTED) {
                for (ConnectionHost host : ConnectionManager.getInstance().getListeners()) {
                    host.registerConnection(connection);
                }
            }

            for (ConnectionHost host : ConnectionManager.getInstance().getListeners()) {
                host.disconnectAll();
            }
        }
    }

    @Override
    public void retry() {

        stopRequested = true;

    }

    @Override
    public void setCallback(com.brarera.iqossdk.connection.ConnectionState callback) {
        // Repeating the current state is ignored: CONNECTED followed by CONNECTED notifies hosts
        // once.
        if (connectionState != callback) {
            connectionState = callback;
            notifyStateChange(getAddress(), callback);
        }
    }

    @Override
    protected void applySerialNumber(String address) {
        scpHandler.setAddress(address);
    }

    @Override
    public void setConfig(Command config) {
        scpHandler.setListener(config);
    }

    @Override
    public boolean connect() {

        // Without permission nothing is opened: the request is sent and false is returned. With a
        // null context the check is skipped and the device is opened directly.
        if (context != null && !usbManager.hasPermission(usbDevice)) {
            requestUsbPermission();
            return false;
        }
        usbInterface = usbDevice.getInterface(0);

        // A null connection means the device could not be opened; disconnect then clears any
        // partial state.
        deviceConnection = usbManager.openDevice(usbDevice);
        if (deviceConnection == null) {
            disconnect();
            return false;
        }
        // Passing true lets the claim detach a kernel driver bound to the interface.
        deviceConnection.claimInterface(usbInterface, true);

        if (usbInterface.getEndpoint(1) != null) {
            writeEndpoint = usbInterface.getEndpoint(1);
        }
        if (usbInterface.getEndpoint(0) != null) {
            readEndpoint = usbInterface.getEndpoint(0);
        }
        try {
            // Builds the handler and uamApi. connect returns true before the serial is known;
            // STATE_CONNECTED is set later by onConnectSuccess.
            initScpHandler();
            UamApi uamApi = getUamApi();
            // The serial number is read on the main thread after a short delay
            new Handler(Looper.getMainLooper()).postDelayed(() -> readSerialAndConnect(uamApi), 200);
            return true;
        } catch (ScpInitException scpInitException) {

            // An initialisation failure tears down the opened connection and reports false.
            BusRouter.debug("The device connection fails after the permission granted message:" + scpInitException.getMessage(), BusTransport.ChannelType.INTERNAL);
            disconnect();
            return false;
        }
    }

    @Override
    public void initialize() {

        scpHandler.stop();

    }

    @Override
    public void release() {
        scpHandler.sendPendingAddress();
    }

    /**
     * Puts this connector into ConnectionManager before setting CONNECTED, which triggers
     * notifyStateChange's lookup by device name.
     */
    private void onConnectSuccess() {
        ConnectionManager.getInstance().putConnection(UsbDeviceConnector.this);
        setCallback(com.brarera.iqossdk.connection.ConnectionState.STATE_CONNECTED);
    }

    private void readSerialAndConnect(UamApi uamApi) {
        // With a null uamApi no serial is read, and this path never reports the connection as
        // connected.
        if (uamApi != null) {
            uamApi.requestSerialNumber(new ResultCallback<SerialNumber>() {
                @Override
                public void onSuccess(@NonNull SerialNumber serialNumber) {
                    BusRouter.info("The device is successfully connected via a USB HID connection", BusTransport.ChannelType.INTERNAL);
                    initialSerialNumber = serialNumber;
                    // deviceType derives from the serial number and is what getDeviceType returns.
                    deviceType = DeviceInfoFactory.getDeviceType(serialNumber);
                    uamApi.selectDeviceType(deviceType);
                    // Looks for a connection already registered under the same serial; this is how
                    // a BLE link to this device is found.
                    Connection connection = ConnectionManager.getInstance().getConnection(initialSerialNumber);
                    // A BLE connection to the same device is blocked; if it is still connected,
                    // the USB connection is reported only once the BLE side has disconnected
                    if (connection instanceof BleConnection) {
                        connection.disconnect();
                        ((BleConnection) connection).setConnectionBlocked(true);
                        ConnectionManager.getInstance().getSecondaryConnections().put(initialSerialNumber, connection);
                        if (connection.getConnectionState().isConnected()) {
                            reconnectPending.set(true);

                            // Any earlier listener is removed first, so only one listener waits on
                            // the BLE connection.
                            if (statusListener != null) {
                                connection.removeListener(statusListener);
                            }

                            statusListener = new ConnectionStatusListener(uamApi);
                            connection.addListener(statusListener);
                        } else {
                            onConnectSuccess();
                        }

                    } else {
                        onConnectSuccess();
                    }


                }

                @Override
                public void onError(IqosCommandFailException failException) {
                    // Serial read errors go to the failure bridge; the USB connection is left
                    // open.
                    IqosCommandFailBridge.notifyFailure(this, failException);
                }

                @Override
                public void onCancelled() {
                    // Cancelling the serial read tears the USB connection down.
                    BusRouter.debug("The device connection fails after the permission granted message: Cannot read serial", BusTransport.ChannelType.INTERNAL);
                    UsbDeviceConnector.this.disconnect();
                }
            });
        }
    }

    /**
     * Works after a failed open as well as after a full connection, since each resource is
     * null-checked; it always returns true.
     */
    @Override
    public boolean disconnect() {

        if (initialSerialNumber != null) {

            BusRouter.info("HIDClient: disconnect device: " + initialSerialNumber, BusTransport.ChannelType.INTERNAL);
        }

        // The status listener sits on the blocked BLE connection, kept as the secondary one.
        if (statusListener != null && initialSerialNumber != null) {
            Connection secondary = ConnectionManager.getInstance().getSecondaryConnections().get(initialSerialNumber);
            if (secondary != null) {
                secondary.removeListener(statusListener);
            }
        }

        // Releases the handler and shuts uamApi down; uamApi is set to null, while scpHandler is
        // kept.
        releaseHandlers();

        if (deviceConnection != null) {
            if (usbInterface != null) {
                deviceConnection.releaseInterface(usbInterface);
                usbInterface = null;
            }
            deviceConnection.close();
            deviceConnection = null;
        }
        // Sets the state field directly instead of through setCallback, so hosts get only
        // removeConnection(this), without notifyStateChange's lookup or disconnectAll.
        if (connectionState != com.brarera.iqossdk.connection.ConnectionState.STATE_DISCONNECTED) {
            connectionState = com.brarera.iqossdk.connection.ConnectionState.STATE_DISCONNECTED;
            for (ConnectionHost host : ConnectionManager.getInstance().getListeners()) {
                host.removeConnection(this);
            }
        }
        return true;
    }

    /**
     * equals and hashCode both use the device name, so two connectors for the same device path are
     * equal, and two with no address are also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Connection that = (Connection) o;

        return (getAddress() != null ? getAddress().equals(that.getAddress()) : that.getAddress() == null);
    }

    /**
     * Passes the whole buffer to bulkTransfer on writeEndpoint and returns its byte count, or -1
     * when no device connection is open.
     */
    @Override
    public int readChunk(byte[] bytes, int timeout) {
        if (deviceConnection != null) {

            return deviceConnection.bulkTransfer(writeEndpoint, bytes, bytes.length, timeout);
        }
        return -1;
    }

    @Override
    public int hashCode() {
        return (getAddress() != null ? getAddress().hashCode() : 0);
    }

    /**
     * Asks the system to show the USB permission prompt and stops every host meanwhile. From API
     * level S a PendingIntent must declare mutability; FLAG_MUTABLE lets the system add the device
     * and the grant result to the broadcast.
     */
    private synchronized void requestUsbPermission() {
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(USB_PERMISSION_ACTION).setPackage(context.getPackageName()),
                android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        usbManager.requestPermission(usbDevice, pi);
        for (ConnectionHost host : ConnectionManager.getInstance().getListeners()) {
            host.stopAll();
        }
    }

    /**
     * Passes this connector, which implements BlockCodec, to the handler. uamApi is assigned only
     * if initialize does not throw.
     */
    private synchronized void initScpHandler() throws ScpInitException {
        scpHandler = new UsbSCPHandlerImpl(this);
        scpHandler.initialize(usbDevice.getDeviceName());
        uamApi = new GenericScpHandler(scpHandler, this);
    }

    private void releaseHandlers() {
        if (scpHandler != null) {
            scpHandler.release();
        }
        if (uamApi != null) {
            uamApi.shutdown();
            uamApi = null;
        }
    }

    /**
     * Reopens a given device on the existing handler. Unlike connect, it creates no handler, reads
     * no serial and sets no state; it resumes scpHandler and puts this connector into
     * ConnectionManager at once. scpHandler must exist from an earlier connect.
     */
    public synchronized boolean openDevice(UsbDevice device) {

        if (context != null && !usbManager.hasPermission(device)) {
            requestUsbPermission();
            return false;
        }
        usbDevice = device;
        usbInterface = usbDevice.getInterface(0);

        deviceConnection = usbManager.openDevice(usbDevice);
        if (deviceConnection == null) {
            disconnect();
            return false;
        }

        deviceConnection.claimInterface(usbInterface, true);
        if (usbInterface.getEndpoint(1) != null) {
            writeEndpoint = usbInterface.getEndpoint(1);
        }
        if (usbInterface.getEndpoint(0) != null) {
            readEndpoint = usbInterface.getEndpoint(0);
        }
        scpHandler.resume();
        ConnectionManager.getInstance().putConnection(UsbDeviceConnector.this);
        return true;
    }

    /**
     * Receives one packet of up to the read endpoint's max packet size into a scratch buffer and
     * copies as much as fits into bytes.
     */
    @Override
    public int writeChunk(byte[] bytes, int timeout) {

        if (deviceConnection != null) {

            byte[] byArray = new byte[readEndpoint.getMaxPacketSize()];
            int n = deviceConnection.bulkTransfer(readEndpoint, byArray, byArray.length, timeout);

            // With a 64-byte packet, a 32-byte target and 64 bytes received, 32 bytes are copied
            // and 32 is returned. A failed transfer gives n = -1, so the minimum is -1 and -1 is
            // returned.
            int nReadLen = Math.min(bytes.length, n);

            if (nReadLen >= 0) {
                System.arraycopy(
                        byArray,
                        0,
                        bytes,
                        0,
                        nReadLen);
                return nReadLen;
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Forwards a USB control transfer unchanged and returns its result, or -1 when no device
     * connection is open.
     */
    @Override
    public int processBlock(int requestType, int request, int value, int index, byte[] buffer, int offset, int length) {
        if (deviceConnection != null) {
            return deviceConnection.controlTransfer(requestType, request, value, index, buffer, offset, length);
        } else {
            return -1;
        }
    }

    @Override
    public DeviceType getDeviceType() {
        return deviceType;
    }

    @Override
    public com.brarera.iqossdk.connection.ConnectionState getCallback() {
        return connectionState;
    }

    /**
     * Null until the serial read succeeds.
     */
    @Nullable
    @Override
    public SerialNumber getSerial() {
        return initialSerialNumber;
    }

    @Override
    public String getDeviceId() {
        return usbDevice.getProductName();
    }

    /**
     * The device name is the key used by notifyStateChange, equals and hashCode.
     */
    @Override
    public String getAddress() {
        return usbDevice.getDeviceName();
    }

    /**
     * Attached to the blocked BLE connection while the USB report is pending. Only the
     * cached-state callback and the disconnect and connecting forwards act; the other callbacks do
     * nothing.
     */
    private class ConnectionStatusListener implements ConnectionListener {
        private final UamApi uamApi;

        public ConnectionStatusListener(UamApi uamApi) {
            this.uamApi = uamApi;
        }

        @Override
        public void onBatteryInfo(Connection connection, DeviceBatteryCharInfo deviceBatteryCharInfo) {

        }

        @Override
        public void onCharInfo(Connection connection, DeviceCharInfo deviceCharInfo) {

        }

        @Override
        public void onDeviceCharInfo(Connection connection, DeviceCharInfo2 deviceCharInfo2) {

        }

        @Override
        public void onCachedStateChanged(Connection connection, Connection.ConnectionState state) {

            // Fires once, on the first disconnect while a report is pending. The listener then
            // removes itself from the BLE connection, once that connection's listener loop is done.
            if (state.getDeviceState() == Connection.DeviceState.DISCONNECTED && reconnectPending.compareAndSet(true, false)) {
                onConnectSuccess();
                new Handler(Looper.getMainLooper()).post(() -> connection.removeListener(this));
            }

        }

        @Override
        public void onStateChanged(Connection connection, Connection.ConnectionState state) {

        }

        /**
         * Forwarded to ConnectionEvents with this listener as the source.
         */
        @Override
        public void onDisconnected(Connection connection, String message) {
            ConnectionEvents.onDisconnected(this, connection, message);
        }

        @Override
        public void onConnecting(Connection connection, String message) {
            ConnectionEvents.onConnecting(this, connection, message);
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
