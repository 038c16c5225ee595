package com.brarera.iqossdk.connection.ble.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.ParcelUuid;

import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionHost;
import com.brarera.iqossdk.connection.ConnectionState;
import com.brarera.iqossdk.connection.ble.BleConnection;
import com.brarera.iqossdk.connection.manager.ConnectionManager;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Foreground service that owns the BLE links: it scans for devices offering the SCP service,
 * keeps one BleConnection per address and tells the connection hosts when a link is found, ready
 * or gone.
 */
@SuppressLint("MissingPermission")
public class BLEService extends Service {
    /**
     * GATT service through which a device speaks SCP.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("0000fe00-0000-1000-8000-00805f9b34fb");
    /** The app's Bluetooth service channel (NotificationHelper creates it, named from the market's texts). */
    private static final String CHANNEL_ID = "com.brarera.iqos.BLUETOOTH_SERVICE_CHANNEL";
    private static final int NOTIFICATION_ID = 1001;

    private final BleServiceBinder binder = new BleServiceBinder();
    private final Map<String, BleConnection> connections = new ConcurrentHashMap<>();
    private HandlerThread connectionThread;
    private BluetoothLeScanner scanner;
    private volatile boolean running;
    private volatile boolean scanning;
    private String notificationText = "";

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            onDeviceFound(result.getDevice());
        }
    };

    /**
     * A device the user has just bonded with (the system's bond-state broadcast) is linked: a
     * known link connects now, a new device gets its link.
     */
    private final BroadcastReceiver bondReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device == null || intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE) != BluetoothDevice.BOND_BONDED) {
                return;
            }
            BleConnection connection = connections.get(device.getAddress());
            if (connection != null) {
                connection.connect();
            } else {
                onDeviceFound(device);
            }
        }
    };

    public class BleServiceBinder extends Binder {
        public BLEService getService() {
            return BLEService.this;
        }
    }

    /**
     * A device is taken when it has a name; the scan itself already keeps only devices that
     * advertise the SCP service.
     */
    public static boolean isSupportedDevice(String name) {
        return name != null && !name.trim().isEmpty();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        connectionThread = new HandlerThread("BLEService connections");
        connectionThread.start();
        running = true;
        registerReceiver(bondReceiver, new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED));
        for (BluetoothDevice device : bondedDevices()) {
            if (isSupportedDevice(device.getName())) {
                onDeviceFound(device);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(NOTIFICATION_ID, buildNotification());
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(bondReceiver);
        stopScan();
        for (BleConnection connection : connections.values()) {
            connection.disconnect();
        }
        connections.clear();
        connectionThread.quitSafely();
        running = false;
        super.onDestroy();
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isScanning() {
        return scanning;
    }

    public void startScan() {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !adapter.isEnabled()) {
            return;
        }
        scanner = adapter.getBluetoothLeScanner();
        if (scanner != null) {
            ScanFilter filter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(SERVICE_UUID)).build();
            ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            scanner.startScan(Collections.singletonList(filter), settings, scanCallback);
            scanning = true;
        }
    }

    public void stopScan() {
        if (scanning && scanner != null) {
            scanner.stopScan(scanCallback);
        }
        scanning = false;
    }

    /**
     * Starts the link to the device at this address, creating the connection first if needed.
     */
    public void pairDevice(String address) {
        BluetoothAdapter adapter = adapter();
        if (address == null || adapter == null) {
            return;
        }
        BleConnection connection = connections.get(address);
        if (connection == null) {
            connection = onDeviceFound(adapter.getRemoteDevice(address));
        }
        connection.connect();
    }

    public void reconnectDevice(String address) {
        BleConnection connection = connections.get(address);
        if (connection != null) {
            connection.reconnectIfNeeded();
        }
    }

    /**
     * Forgets the device at this address: its bond is removed and its link closed.
     */
    public void removeDevice(String address) {
        for (BleConnection connection : connections.values()) {
            if (connection.getAddress() != null && connection.getAddress().equalsIgnoreCase(address)) {
                connection.destroy();
                connections.remove(connection.getAddress());
                notifyStateChanged(connection.getAddress(), ConnectionState.STATE_DISCONNECTED);
            }
        }
    }

    /**
     * Shows the message in the foreground notification of the service.
     */
    public void sendCommand(String message) {
        notificationText = message != null ? message : "";
        if (running) {
            getSystemService(NotificationManager.class).notify(NOTIFICATION_ID, buildNotification());
        }
    }

    public void onBluetoothEnabled() {
        for (BleConnection connection : connections.values()) {
            connection.reconnectIfNeeded();
        }
    }

    public void onBluetoothTurningOff() {
        stopScan();
        for (BleConnection connection : connections.values()) {
            connection.disconnect();
        }
    }

    /**
     * Called by a connection whose state changed: hosts add a found link, register a connected,
     * paired or ready one and drop a disconnected one.
     */
    public void notifyStateChanged(String address, ConnectionState state) {
        Connection connection = address != null ? connections.get(address) : null;
        if (connection == null || !ConnectionManager.isInitialized()) {
            return;
        }
        for (ConnectionHost host : ConnectionManager.getInstance().getListeners()) {
            if (state == ConnectionState.STATE_DISCONNECTED) {
                host.removeConnection(connection);
            } else if (state == ConnectionState.STATE_FOUND) {
                host.addConnection(connection);
            } else if (state == ConnectionState.STATE_READY_TO_USE || state == ConnectionState.STATE_CONNECTED
                    || state == ConnectionState.STATE_PAIRED) {
                host.registerConnection(connection);
            }
        }
    }

    private BleConnection onDeviceFound(BluetoothDevice device) {
        BleConnection connection = connections.get(device.getAddress());
        if (connection == null) {
            connection = new BleConnection(this, device, connectionThread.getLooper());
            connections.put(device.getAddress(), connection);
            // Hosts hear of every device found, bonded ones too (a pairing takes them); a device
            // found unbonded was marked found before it was listed here.
            notifyStateChanged(device.getAddress(), ConnectionState.STATE_FOUND);
        }
        return connection;
    }

    private Iterable<BluetoothDevice> bondedDevices() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled() ? adapter.getBondedDevices() : Collections.emptySet();
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : null;
    }

    private Notification buildNotification() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
        return builder.setSmallIcon(android.R.drawable.stat_sys_data_bluetooth)
                .setContentText(notificationText)
                .build();
    }
}
