/*
 * Keeps the process-wide registry of device connections and owns the BLE service and USB
 * monitoring. init creates the single instance and applies the starting ConnectionState. Later
 * applyState calls start or stop the BLE service, or register or unregister USB receivers, only
 * when the matching enabled flag changes. Connections are indexed twice, device address to serial
 * and serial to connection, and UsbMonitor reads and updates these maps while it handles attach
 * and detach broadcasts. A serial can be held pending after a USB detach and released later
 * through completePendingSerial. A background HandlerThread runs the delayed retries of BLE
 * service actions until the binder arrives.
 */
package com.brarera.iqossdk.connection.manager;

import app.device.callback.BooleanResultCallback;
import app.device.callback.DeviceCallbacks;

import android.content.ContextWrapper;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.function.Consumer;
import com.brarera.iqossdk.ContextHelper;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionHost;
import com.brarera.iqossdk.connection.ble.service.BLEService;
import com.brarera.iqossdk.connection.uam.requests.uam.synchronize_all_data.SyncRequest;
import com.brarera.iqossdk.sdk.scp.dto.FirmwareFlashState;
import com.brarera.iqossdk.sdk.scp.dto.common.SerialNumber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ConnectionManager {
    private static final String TAG = "ConnectionManager";
    static final int TIMEOUT_MILLIS = 15000;
    /**
     * Assigned only inside the synchronized init; getInstance throws until then.
     */
    private static volatile ConnectionManager instance = null;
    /**
     * The single state object; applyState overwrites its fields in place, so a reference returned
     * by getState keeps showing the current settings.
     */
    private final ConnectionState state;
    /**
     * Keyed by Connection.getAddress(); USB lookups query it with UsbDevice.getDeviceName(), so
     * for USB connectors the two must match.
     */
    private final Map<String, SerialNumber> serialByDeviceName;
    /**
     * One connection per serial: putConnection with a second connection of the same serial
     * replaces the first.
     */
    private final Map<SerialNumber, Connection> connectionsBySerial;
    /**
     * Filled from outside through getSecondaryConnections; UsbMonitor removes the entry and clears
     * its connection block when the USB connection with that serial is torn down.
     */
    private final Map<SerialNumber, Connection> secondaryConnections;
    /**
     * Serial strings of USB connections kept registered after a detach, waiting for a reattach or
     * for the delayed release.
     */
    private final Set<String> pendingSerialNumbers;
    private final Map<SerialNumber, PendingFirmwareFlash> pendingFlashes;
    private final BleServiceController serviceController;
    private final UsbMonitor usbMonitor;
    private final List<ConnectionHost> listeners;
    /**
     * Started in the constructor; its looper backs handler and the delayed retries posted by
     * withBleService.
     */
    private final HandlerThread thread;
    private final Handler handler;

    /**
     * Only init calls this. The thread must be started before getLooper, which returns null for a
     * thread that has not started.
     */
    private ConnectionManager(ContextWrapper context) {
        this.state = new ConnectionState();
        this.listeners = Collections.synchronizedList(new ArrayList<>());
        this.serialByDeviceName = new ConcurrentHashMap<>();
        this.connectionsBySerial = new ConcurrentHashMap<>();
        this.secondaryConnections = new ConcurrentHashMap<>();
        this.pendingFlashes = new ConcurrentHashMap<>();
        this.usbMonitor = new UsbMonitor(context);
        this.serviceController = new BleServiceController(context);
        this.thread = new HandlerThread("ConnectionManager thread");
        if (!this.thread.isAlive()) {
            this.thread.start();
        }
        this.handler = new Handler(this.thread.getLooper());
        this.pendingSerialNumbers = Collections.synchronizedSet(new HashSet<>());
        ContextHelper.init(context);
    }

    private static class PendingFirmwareFlash {
        private final boolean autoRetry;
        private final BooleanResultCallback flashCallback;
        private final byte[] filePath;
        private final DeviceCallbacks.FirmwareFlashStateCallback version;
        private final FirmwareFlashState.CompletedPercentChangedHandler progress;
        private final Runnable result;

        PendingFirmwareFlash(boolean autoRetry, BooleanResultCallback flashCallback, byte[] filePath, DeviceCallbacks.FirmwareFlashStateCallback version, FirmwareFlashState.CompletedPercentChangedHandler progress, Runnable result) {
            this.autoRetry = autoRetry;
            this.flashCallback = flashCallback;
            this.filePath = filePath;
            this.version = version;
            this.progress = progress;
            this.result = result;
        }
    }

    /**
     * Serializable settings snapshot. A state made by the no-arg constructor has enabled true,
     * every other flag false, no sync requests, a sync timestamp of -1 and a 24-hour interval.
     * After construction, only copyFrom changes it.
     */
    public static class ConnectionState implements Serializable {
        private boolean enabled = true;
        private boolean bleEnabled;
        private boolean usbEnabled;
        private boolean flagH;
        private boolean flagI;
        private boolean flagJ;
        private boolean flagK;
        private boolean flagL;
        private boolean flagM;
        private boolean flagN;
        private boolean flagO;
        private boolean flagP;
        private boolean flagQ;
        private List<SyncRequest> syncRequests;
        /**
         * -1 is kept when no sync timestamp has been set.
         */
        private long syncTimestamp = -1;
        private long syncIntervalHours = 24;

        private ConnectionState() {
        }

        /**
         * The parameter order is not the field order, and build() passes values by position, so
         * any change here must be mirrored in that call.
         */
        private ConnectionState(boolean bleEnabled, boolean usbEnabled, boolean flagH, boolean flagQ, boolean flagMStarting, boolean flagLStarting, boolean flagOStarting, boolean flagPStarting, boolean flagNStarting, boolean flagKStarting, boolean flagJStarting, boolean flagIStarting, boolean enabled, long syncTimestamp, long syncIntervalHours, List<SyncRequest> syncRequests) {
            this.bleEnabled = bleEnabled;
            this.usbEnabled = usbEnabled;
            this.flagH = flagH;
            this.flagQ = flagQ;
            this.flagM = flagMStarting;
            this.flagL = flagLStarting;
            this.flagO = flagOStarting;
            this.flagP = flagPStarting;
            this.flagN = flagNStarting;
            this.flagK = flagKStarting;
            this.flagJ = flagJStarting;
            this.flagI = flagIStarting;
            this.enabled = enabled;
            this.syncRequests = syncRequests;
            this.syncIntervalHours = syncIntervalHours;
            this.syncTimestamp = syncTimestamp;
        }

        public long getSyncIntervalHours() {
            return syncIntervalHours;
        }

        public long getSyncTimestamp() {
            return syncTimestamp;
        }

        public List<SyncRequest> getSyncRequests() {
            return syncRequests;
        }

        public boolean isEnabled() {
            return enabled;
        }

        /**
         * Copies every field, including the syncRequests list reference, so afterwards both states
         * share one list.
         */
        public void copyFrom(ConnectionState other) {
            this.bleEnabled = other.bleEnabled;
            this.usbEnabled = other.usbEnabled;
            this.flagH = other.flagH;
            this.flagQ = other.flagQ;
            this.flagM = other.flagM;
            this.flagL = other.flagL;
            this.flagO = other.flagO;
            this.flagP = other.flagP;
            this.flagN = other.flagN;
            this.flagK = other.flagK;
            this.flagJ = other.flagJ;
            this.flagI = other.flagI;
            this.enabled = other.enabled;
            this.syncRequests = other.syncRequests;
            this.syncTimestamp = other.syncTimestamp;
            this.syncIntervalHours = other.syncIntervalHours;
        }

        /**
         * The builder's defaults match the private no-arg constructor, so build() with no setters
         * called yields an equal state.
         */
        public static class ConnectionStateBuilder {
            private boolean bleEnabled;
            private boolean usbEnabled;
            private boolean flagH;
            private boolean flagQ;
            private boolean flagM;
            private boolean flagL;
            private boolean flagO;
            private boolean flagP;
            private boolean flagN;
            private boolean flagK;
            private boolean enabled = true;
            private boolean flagJ;
            private boolean flagI;
            private List<SyncRequest> syncRequests;
            private long syncTimestamp = -1;
            private long syncIntervalHours = 24;

            public ConnectionState build() {
                return new ConnectionState(bleEnabled, usbEnabled, flagH, flagQ, flagM, flagL, flagO, flagP, flagN, flagK, flagJ, flagI, enabled, syncTimestamp, syncIntervalHours, syncRequests);
            }

            public ConnectionStateBuilder setSyncIntervalHours(long syncIntervalMillis) {
                this.syncIntervalHours = syncIntervalMillis;
                return this;

            }

            public ConnectionStateBuilder setSyncTimestamp(long timeStamp) {
                this.syncTimestamp = timeStamp;
                return this;
            }

            public ConnectionStateBuilder setSyncRequests(List<SyncRequest> syncRequests) {
                this.syncRequests = syncRequests;
                return this;
            }

            public ConnectionStateBuilder setBleEnabled(boolean bleEnabled) {
                this.bleEnabled = bleEnabled;
                return this;
            }

            public ConnectionStateBuilder setEnabled(boolean enabled) {
                this.enabled = enabled;
                return this;
            }

            public ConnectionStateBuilder setUsbEnabled(boolean usbAutoConnectEnabled) {
                this.usbEnabled = usbAutoConnectEnabled;
                return this;
            }

            /**
             * Sets flagH, the value isAutoConnectEnabled returns.
             */
            public ConnectionStateBuilder setP4Enabled(boolean autoConnect) {
                this.flagH = autoConnect;
                return this;
            }

            public ConnectionStateBuilder setP1Enabled(boolean flagI) {
                this.flagI = flagI;
                return this;
            }

            public ConnectionStateBuilder setP1v40Enabled(boolean flagJ) {
                this.flagJ = flagJ;
                return this;
            }

            public ConnectionStateBuilder setP1v40mEnabled(boolean flagK) {
                this.flagK = flagK;
                return this;
            }

            public ConnectionStateBuilder setP1v41mEnabled(boolean flagL) {
                this.flagL = flagL;
                return this;
            }

            /**
             * Sets flagM, the value isFlagX returns.
             */
            public ConnectionStateBuilder setP1v41pEnabled(boolean flagMStoppingSync) {
                this.flagM = flagMStoppingSync;
                return this;
            }

            public ConnectionStateBuilder setP1v41jEnabled(boolean flagNStarting) {
                this.flagN = flagNStarting;
                return this;
            }

            public ConnectionStateBuilder setP1v40dEnabled(boolean flagO) {
                this.flagO = flagO;
                return this;
            }

            public ConnectionStateBuilder setP1v31Enabled(boolean flagP) {
                this.flagP = flagP;
                return this;
            }

            /**
             * Sets flagQ, the value isSecondaryEnabled returns.
             */
            public ConnectionStateBuilder setP1v31mEnabled(boolean flagQ) {
                this.flagQ = flagQ;
                return this;
            }
        }
    }

    /**
     * Goes back through withBleService, so each retry re-checks bleEnabled and the service. While
     * BLE stays enabled and unbound, the action is re-posted every 200 ms.
     */
    private void retryDispatch(Consumer<BLEService> action) {
        withBleService(action);
    }

    private static void forwardToService(String message, BLEService bleService) {
        bleService.sendCommand(message);
    }

    private void stopBleService() {
        serviceController.stopBleService();
    }

    private void unregisterUsbReceiver() {
        usbMonitor.unregisterReceivers();
    }

    // Releases a connection whose serial was kept pending and notifies the listeners.
    void completePendingSerial(String serial) {
        // Does nothing unless the serial is still pending, so a reattach that already removed it
        // turns the delayed call into a no-op.
        if (isPendingSerial(serial)) {
            Connection connection = getConnection(new SerialNumber(serial));
            if (connection != null) {
                // The UAM API is released and the connection unregistered only when the API is
                // ready; listeners are told to drop the connection either way.
                if (connection.getUamApi() != null && connection.getUamApi().isReady()) {
                    connection.getUamApi().release();
                    removeConnection(connection);
                }
                for (ConnectionHost host : getInstance().getListeners()) {
                    host.removeConnection(connection);
                }
            }
            // The serial leaves the pending set even when no connection was found for it.
            removePendingSerial(serial);
        }
    }

    private void startBleService() {
        serviceController.startBleService();
    }

    /**
     * Throws rather than returning null, so every static caller, UsbMonitor included, depends on
     * init having run first.
     */
    public static ConnectionManager getInstance() {
        if (instance == null) {
            throw new RuntimeException("ConnectionManager not init");
        }
        return instance;
    }

    private void registerUsbReceiver(boolean managed) {
        usbMonitor.registerReceivers(managed);
    }

    /**
     * Synchronized, so concurrent first calls create one instance, and later calls ignore their
     * state argument; settings changes after that go through applyState. The comparison in
     * applyState is against fresh defaults, so an initial state with bleEnabled true starts the
     * BLE service and one with usbEnabled true registers the USB receivers.
     */
    public static synchronized void init(ContextWrapper context, ConnectionState applicationState) {
        if (instance == null) {
            instance = new ConnectionManager(context);
            instance.applyState(applicationState);
        }
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public boolean isPendingFlag() {
        return state.flagP;
    }

    public boolean isSecondaryEnabled() {
        return state.flagQ;
    }

    public boolean isUsbEnabled() {
        return state.usbEnabled;
    }

    public void addPendingSerial(String serialNumber) {
        pendingSerialNumbers.add(serialNumber);
    }

    public void onUsbDeviceEvent(UsbDevice usbDevice) {
        usbMonitor.dispatchDevice(usbDevice);
    }

    public void releaseConnection(Connection connection) {
        usbMonitor.resetConnection(connection);
    }

    /**
     * Drops the address mapping first, then removes the serial entry only when the connection
     * stored there has the same getType() value. Example: a USB connector is registered under
     * serial S and a BLE connection with serial S is removed; the BLE address mapping goes, but
     * the USB connector stays in connectionsBySerial.
     */
    public void removeConnection(Connection connection) {
        SerialNumber serialNumber = this.serialByDeviceName.remove(connection.getAddress());
        if (serialNumber != null) {
            Connection current = connectionsBySerial.get(serialNumber);
            if (!(current == null || current.getType() != connection.getType())) {
                connectionsBySerial.remove(serialNumber);
            }
        }
    }

    /**
     * Returns true only when it had to start the service: BLE must be enabled and the service
     * either not bound yet or reporting that it is not running. startBleService also binds again.
     */
    public boolean restartBleIfNeeded() {
        if (!this.state.bleEnabled) {
            return false;
        }
        if (serviceController.getService() == null || !serviceController.getService().isRunning()) {
            startBleService();
            return true;
        }
        return false;
    }

    public void removePendingSerial(String serialNumber) {
        pendingSerialNumbers.remove(serialNumber);
    }

    /**
     * Compares each enabled flag with the current state before copying, so only a change has side
     * effects: false to true starts the service or registers receivers, true to false stops or
     * unregisters, and an unchanged value is only copied. The calls go through instance, which
     * init assigns before its own applyState call, so there it is this same object.
     */
    public synchronized void applyState(ConnectionState newState) {
        if (newState.bleEnabled != this.state.bleEnabled) {
            if (newState.bleEnabled) {
                instance.startBleService();
            } else {
                instance.stopBleService();
            }
        }
        if (newState.usbEnabled != this.state.usbEnabled) {
            if (newState.usbEnabled) {
                // Passing true makes UsbMonitor install its managed receiver rather than the
                // auto-connect one.
                instance.registerUsbReceiver(true);
            } else {
                instance.unregisterUsbReceiver();
            }
        }
        // The copy must come last so that the comparisons above still see the old values.
        this.state.copyFrom(newState);
    }

    public void sendToBle(String message) {
        withBleService(service -> forwardToService(message, service));
    }

    /**
     * A connection without a serial is not registered, so getConnection and
     * getConnectionByDeviceName cannot find it.
     */
    public synchronized void putConnection(@NonNull Connection connection) {
        if (connection.getSerial() != null) {
            this.serialByDeviceName.put(connection.getAddress(), connection.getSerial());
            this.connectionsBySerial.put(connection.getSerial(), connection);
        }
    }

    /**
     * Runs the action at once when the service is bound; otherwise it posts a retry to the manager
     * thread after 200 ms. While BLE is disabled nothing runs and nothing is queued, and a retry
     * already queued is dropped once BLE turns off. The action may therefore run on the caller's
     * thread or on the manager thread.
     */
    public void withBleService(Consumer<BLEService> action) {
        if (state.bleEnabled) {
            if (serviceController.getService() != null) {
                action.accept(serviceController.getService());
            } else {
                // A new Handler on the same looper as handler, so the retry runs on the manager
                // thread.
                new Handler(thread.getLooper()).postDelayed(() -> retryDispatch(action), 200L);
            }
        }
    }

    /**
     * Returns the live map, not a copy; UsbMonitor removes entries from it directly.
     */
    public Map<SerialNumber, Connection> getSecondaryConnections() {
        return secondaryConnections;
    }

    @Nullable
    public Connection getConnectionByDeviceName(@NonNull String deviceName) {
        // Two lookups; the result is null when either the name or its serial is unknown.
        SerialNumber serialNumber = this.serialByDeviceName.get(deviceName);
        return serialNumber != null ? connectionsBySerial.get(serialNumber) : null;
    }

    @Nullable
    public Connection getConnection(@NonNull SerialNumber serialNumber) {
        return connectionsBySerial.get(serialNumber);
    }

    public List<ConnectionHost> getListeners() {
        return listeners;
    }

    /**
     * A snapshot copy, so later registry changes do not show in the returned list.
     */
    public List<Connection> getConnections() {
        return new ArrayList<>(this.connectionsBySerial.values());
    }

    public ConnectionState getState() {
        return state;
    }

    public boolean isBleEnabled() {
        return state.bleEnabled;
    }

    public boolean isPendingSerial(String serialNumber) {
        return pendingSerialNumbers.contains(serialNumber);
    }

    public boolean isAutoConnectEnabled() {
        return state.flagH;
    }

    public boolean isFlagT() {
        return state.flagI;
    }

    public boolean isFlagU() {
        return state.flagJ;
    }

    public boolean isFlagV() {
        return state.flagK;
    }

    public boolean isFlagW() {
        return state.flagL;
    }

    public boolean isFlagX() {
        return state.flagM;
    }

    public boolean isFlagY() {
        return state.flagN;
    }

    public boolean isFlagZ() {
        return state.flagO;
    }
}
