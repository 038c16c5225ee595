/*
 * Manages one Bluetooth LE link to a single device. It opens a GATT connection, bonding first if
 * needed, then requests an MTU and discovers services. On the matching service it builds the SCP
 * protocol handler and its API object, then reads the serial number before marking the connection
 * paired or ready. The inner callback class drives the state through CONNECTING, CONNECTED, PAIRED
 * and READY_TO_USE, and forwards notifications, reads, writes and descriptor results to the
 * protocol handler. Reconnects go out as a broadcast to ConnectEventBroadcastReceiver, sent by an
 * exact alarm or, when exact alarms are not allowed, by a single-thread scheduler; short retries
 * are posted to the looper handler. The state field is volatile and two flags are atomic because
 * callbacks, handlers and three executors share them, while disconnect, destroy, GATT close and
 * SCP handler setup are synchronized on the instance.
 */
package com.brarera.iqossdk.connection.ble;

import protocol.Command;
import protocol.ProtocolHandler;

import app.device.callback.DeviceType;
import app.device.callback.IqosCommandFailBridge;
import app.device.callback.ResultCallback;
import app.device.callback.UamApi;
import app.transport.bus.BusRouter;
import app.transport.bus.BusTransport;

import codec.BufferCodec;

import deviceinfo.DeviceInfoFactory;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarera.iqossdk.ContextHelper;
import com.brarera.iqossdk.connection.ConnectEventBroadcastReceiver;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ble.service.BLEService;
import com.brarera.iqossdk.connection.manager.ConnectionManager;
import com.brarera.iqossdk.connection.usb.UsbDeviceConnector;
import com.brarera.iqossdk.sdk.IqosCommandFailException;
import com.brarera.iqossdk.sdk.scp.dto.common.SerialNumber;
import com.brarera.iqossdk.sdk.scp.exception.ScpInitException;
import com.brarera.iqossdk.sdk.scp.impl.BleSCPHandlerImpl;
import com.brarera.iqossdk.sdk.scp.impl.GenericScpHandler;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Connection to one BLE peripheral, compared and hashed by address only; it is also the buffer
 * codec handed to the SCP handler in initScpHandler.
 */
public class BleConnection extends BaseConnection implements BufferCodec, Serializable {
    /**
     * Filled lazily by initBluetooth and cleared by resetConnectionState, so the next connect or
     * reconnectIfNeeded initialises it again.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Null before the first connectGatt and after closeGatt or a reset, which is why most methods
     * copy it to a local and check it before use.
     */
    @Nullable
    private BluetoothGatt bluetoothGatt;
    /**
     * The service whose UUID equals BLEService.SERVICE_UUID, set in handleServices;
     * getCharacteristic looks up every UUID here.
     */
    private BluetoothGattService gattService;
    /**
     * Created by initScpHandler and receives every GATT result; releaseScpHandler clears only
     * uamApi, not this field.
     */
    private ProtocolHandler protocolHandler;
    private BluetoothManager bluetoothManager;
    private final BLEService service;
    private final BluetoothDevice device;
    /**
     * Runs on the looper passed to the constructor and carries the retry runnable, the delayed
     * service handling, the serial read and the polling cut-off.
     */
    private final Handler handler;
    /**
     * In this class connect is only invoked by posting it here, from connectIfBonded and
     * reconnectIfNeeded.
     */
    private final Handler mainHandler;
    /**
     * Set from the device at construction and again after each new connectGatt; it keys the
     * reconnect PendingIntent, equals, hashCode and every state notification.
     */
    private String address;
    private final String deviceName;
    private final String logTag;
    public long createdAt;
    /**
     * Volatile because GATT callbacks, the looper handler and the executors all read it; only
     * setState writes it.
     */
    private volatile com.brarera.iqossdk.connection.ConnectionState state;
    /**
     * Set when services are found on an unbonded device and bonding is started, cleared once
     * services are found while bonded; it keeps a discovery from requesting a second bond and
     * steers reconnectIfNeeded.
     */
    private boolean bondRequested;
    /**
     * Set only by destroy; once true, a disconnect callback only runs handleDisconnected and arms
     * no reconnect.
     */
    private boolean disconnecting;
    private boolean adapterReady;
    /**
     * Set by handleConnectFailure; the next STATE_DISCONNECTED callback clears it and calls
     * reconnect, and scheduleReconnect also clears it.
     */
    private boolean reconnectPending;
    private DeviceType deviceType;
    /**
     * One thread, so system status notifications are handled one at a time and in arrival order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Runs the serial number polling and is also the lock that guards pollTask.
     */
    private final ScheduledExecutorService pollExecutor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Sends reconnect broadcasts when exact alarms are not allowed, and is also the lock that
     * guards reconnectTask.
     */
    private final ScheduledExecutorService alarmExecutor = Executors.newSingleThreadScheduledExecutor();
    private volatile ScheduledFuture<?> pollTask = null;
    private volatile ScheduledFuture<?> reconnectTask = null;
    /**
     * True while there is no GATT client that may be reused; it starts true, so the first connect
     * always creates a client, and resetConnectionState sets it again.
     */
    private final AtomicBoolean gattClosed = new AtomicBoolean(true);
    /**
     * Set when the same serial number is already connected over USB; while true, connect refuses
     * and handleDisconnected leaves the state unchanged.
     */
    private final AtomicBoolean connectionBlocked = new AtomicBoolean(false);
    /**
     * Holds -1 until onMtuChanged runs; initScpHandler passes the stored pair to configure, so a
     * handler built after the MTU exchange still gets the values.
     */
    private int mtu = -1;
    private int mtuStatus = -1;
    private final BluetoothGattCallback gattCallback = new GattCallback();
    /**
     * Kept as one instance so handleConnectFailure can remove an earlier posting before it posts
     * again.
     */
    private final Runnable reconnectRunnable;

    public BluetoothDevice getDevice() {
        return this.device;
    }

    @Override
    public UamApi getScpDeviceHandler() {
        return this.uamApi;
    }

    /**
     * All fields, including address, are set before connectIfBonded runs, because setState and the
     * posted connect both use them. A bonded device starts connecting on the main looper; any
     * other device is reported as STATE_FOUND.
     */
    public BleConnection(BLEService bleService, BluetoothDevice bluetoothDevice, Looper looper) {
        this.logTag = BleConnection.class.getSimpleName() + " " + bluetoothDevice.getAddress();
        this.service = bleService;
        this.device = bluetoothDevice;
        this.handler = new Handler(looper);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.address = bluetoothDevice.getAddress();
        this.deviceName = bluetoothDevice.getName();
        this.createdAt = Calendar.getInstance().getTimeInMillis();
        this.state = com.brarera.iqossdk.connection.ConnectionState.STATE_DISCONNECTED;
        this.reconnectRunnable = () -> onReconnectTimer();
        connectIfBonded();
    }

    private void onReconnectTimer() {
        reconnect();
    }

    /**
     * Cases, checked in order: if the state is not DISCONNECTED and either no bond is pending or a
     * reconnect is pending, only the 15 s alarm is armed. A null address leads to a full reset.
     * Otherwise, when DISCONNECTED or CONNECTING, the alarm is armed and connect is posted.
     * Example: state CONNECTING, bondRequested true, reconnectPending false makes the first test
     * false, so with a non-null address the third branch arms the alarm and posts connect.
     */
    public void reconnectIfNeeded() {
        if (this.bluetoothAdapter == null) {
            initBluetooth();
        }
        if (getState() != com.brarera.iqossdk.connection.ConnectionState.STATE_DISCONNECTED && (!this.bondRequested || this.reconnectPending)) {
            scheduleDelayedReconnect();
        } else if (this.address == null) {
            reconnectAfterReset();
        } else if (getState() == com.brarera.iqossdk.connection.ConnectionState.STATE_DISCONNECTED || this.state == com.brarera.iqossdk.connection.ConnectionState.STATE_CONNECTING) {
            scheduleDelayedReconnect();
            this.mainHandler.post(this::connect);
        }
    }

    /**
     * 15 s delay, used after a plain disconnect, after status 133 and after an SCP init failure.
     */
    private void scheduleDelayedReconnect() {
        scheduleAlarm(15000L);
    }

    /**
     * 5 s delay, used when a link drops with an error status other than 0 or 133; it cancels both
     * pending reconnect routes first, so only this one stays armed.
     */
    private void scheduleReconnect() {
        cancelAlarmAndPoll();
        this.reconnectPending = false;
        scheduleAlarm(5000L);
    }

    /**
     * Both paths end in the same ACTION_RECONNECT_ALARM broadcast carrying the device address.
     * With setExact, an equal PendingIntent replaces an alarm that is already set, and on the
     * executor path the earlier task is cancelled, so each device has at most one pending
     * reconnect.
     */
    private void scheduleAlarm(final long delayMs) {
        final AlarmManager alarmManager = (AlarmManager) this.service.getSystemService(Context.ALARM_SERVICE);
        PendingIntent createReconnectPendingIntent = createReconnectPendingIntent();
        // Without the exact-alarm permission the reconnect broadcast is sent from an executor instead
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            synchronized (this.alarmExecutor) {
                ScheduledFuture<?> scheduledFuture = this.reconnectTask;
                if (scheduledFuture != null) {
                    scheduledFuture.cancel(true);
                }
                this.reconnectTask = this.alarmExecutor.schedule(this::sendReconnectBroadcast, delayMs, TimeUnit.MILLISECONDS);
            }
            return;
        }
        // ELAPSED_REALTIME_WAKEUP counts from boot, so wall clock changes do not move it, and it
        // wakes the device when it fires.
        alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMs, createReconnectPendingIntent);
    }

    /**
     * Cancels both reconnect routes: the AlarmManager alarm, matched through an equal
     * PendingIntent, and the executor task. Calling it when neither was set has no effect.
     */
    private void cancelAlarmAndPoll() {
        ((AlarmManager) this.service.getSystemService(Context.ALARM_SERVICE)).cancel(createReconnectPendingIntent());
        synchronized (this.alarmExecutor) {
            ScheduledFuture<?> scheduledFuture = this.reconnectTask;
            if (scheduledFuture != null) {
                scheduledFuture.cancel(true);
                this.reconnectTask = null;
            }
        }
    }

    /**
     * The request code is address.hashCode(), so each device gets its own PendingIntent and alarms
     * for different devices do not replace one another. A null address throws here. Android 12
     * (API 31) and later require an explicit mutability flag.
     */
    private PendingIntent createReconnectPendingIntent() {
        Intent intent = new Intent(this.service, ConnectEventBroadcastReceiver.class);
        intent.setAction("com.brarera.iqossdk.connection.ble.service.ACTION_RECONNECT_ALARM");
        intent.putExtra("EXTRA_ALARM_DEVICE_ADDRESS", this.address);
        return PendingIntent.getBroadcast(this.service, this.address.hashCode(), intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
    }

    /**
     * Same action and extra as the PendingIntent, for the executor path, which broadcasts
     * directly.
     */
    private Intent createReconnectIntent() {
        Intent intent = new Intent(this.service, ConnectEventBroadcastReceiver.class);
        intent.setAction("com.brarera.iqossdk.connection.ble.service.ACTION_RECONNECT_ALARM");
        intent.putExtra("EXTRA_ALARM_DEVICE_ADDRESS", this.address);
        return intent;
    }

    /**
     * Returns null unless the state is CONNECTED, READY_TO_USE or PAIRED and the service has been
     * found, so during FOUND, CONNECTING or DISCONNECTED every read, write and notify request
     * takes its failure path. UUID.fromString throws on a malformed string.
     */
    private BluetoothGattCharacteristic getCharacteristic(String uuid) {
        if (this.state == com.brarera.iqossdk.connection.ConnectionState.STATE_CONNECTED || this.state == com.brarera.iqossdk.connection.ConnectionState.STATE_READY_TO_USE || this.state == com.brarera.iqossdk.connection.ConnectionState.STATE_PAIRED) {
            BluetoothGattService bluetoothGattService = this.gattService;
            if (bluetoothGattService != null) {
                return bluetoothGattService.getCharacteristic(UUID.fromString(uuid));
            }
            return null;
        }
        return null;
    }

    /**
     * Both steps are needed: setCharacteristicNotification makes Android deliver
     * onCharacteristicChanged, and the descriptor write asks the peripheral to send. The result
     * only says whether the write was queued; the outcome arrives later in onDescriptorWrite.
     */
    private boolean setCharacteristicNotify(BluetoothGattCharacteristic bluetoothGattCharacteristic, boolean enable) {
        BluetoothGattDescriptor descriptor;
        BluetoothGatt bluetoothGatt = this.bluetoothGatt;
        if (bluetoothGattCharacteristic == null || bluetoothGatt == null) {
            return false;
        }
        bluetoothGatt.setCharacteristicNotification(bluetoothGattCharacteristic, enable);
        // The standard Bluetooth client characteristic configuration descriptor.
        descriptor = bluetoothGattCharacteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
        if (descriptor == null) {
            return false;
        }
        descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        return bluetoothGatt.writeDescriptor(descriptor);
    }

    /**
     * Runs on the worker thread started by setNotificationEnabled. The sleeps add up to 600 ms of the 1000 ms
     * that setNotificationEnabled waits, which leaves about 400 ms for the descriptor write call itself.
     */
    private Boolean enableNotificationDelayed(BluetoothGattCharacteristic bluetoothGattCharacteristic, boolean enable) throws Exception {
        Thread.sleep(400L);
        boolean characteristicNotify = setCharacteristicNotify(bluetoothGattCharacteristic, enable);
        Thread.sleep(200L);
        return characteristicNotify;
    }

    /**
     * Returns at once if the state is already DISCONNECTED, so repeated drop reports stop the
     * protocol handler only once per drop. While connectionBlocked is set, the handler is still
     * stopped but the state is kept.
     */
    private void handleDisconnected() {
        if (this.state != com.brarera.iqossdk.connection.ConnectionState.STATE_DISCONNECTED) {
            if (this.uamApi != null && !this.uamApi.isReady()) {
                setReady(false);
            }
            mqttDisconnect();
            if (!this.connectionBlocked.get()) {
                setState(com.brarera.iqossdk.connection.ConnectionState.STATE_DISCONNECTED);
            }
        }
    }

    /**
     * If disconnect closed a client, reconnect is posted to the looper after 2 s, and any earlier
     * posting is removed first so retries do not stack up. If there was no client to close,
     * reconnect runs at once. reconnectPending also makes a later STATE_DISCONNECTED callback call
     * reconnect.
     */
    private void handleConnectFailure() {
        this.reconnectPending = true;
        cancelPolling();
        if (disconnect()) {
            this.handler.removeCallbacks(this.reconnectRunnable);
            this.handler.postDelayed(this.reconnectRunnable, 2000L);
        } else {
            reconnect();
        }
    }

    /**
     * Success and cancellation are ignored; only errors go on to the command-fail bridge.
     */
    private void pollSerialNumber() {
        if (this.uamApi != null) {
            this.uamApi.requestSerialNumber(new ResultCallback<SerialNumber>() {
                @Override
                public void onSuccess(@NonNull SerialNumber sn) {
                }

                @Override
                public void onError(IqosCommandFailException exception) {
                    IqosCommandFailBridge.notifyFailure(this, exception);
                }

                @Override
                public void onCancelled() {
                }
            });
        }
    }

    /**
     * The first request runs 2 s after start, and each later one 2 s after the previous one ends,
     * so at most about 30 run before the cut-off. A running task is cancelled first, so only one
     * polling task exists.
     */
    private void startPolling() {
        synchronized (this.pollExecutor) {
            if (this.pollTask != null && !this.pollTask.isCancelled()) {
                this.pollTask.cancel(true);
            }
            this.pollTask = this.pollExecutor.scheduleWithFixedDelay(this::pollSerialNumber, 2L, 2L, TimeUnit.SECONDS);
            final ScheduledFuture<?> scheduledFuture = this.pollTask;
            // Polling stops on its own after one minute
            this.handler.postDelayed(() -> cancelFuture(scheduledFuture), 60000L);
        }
    }

    /**
     * cancel(true) also interrupts a request that is in progress.
     */
    private static void cancelFuture(ScheduledFuture<?> scheduledFuture) {
        if (!scheduledFuture.isCancelled()) {
            scheduledFuture.cancel(true);
        }
    }

    /**
     * The future is kept after cancelling; startPolling checks isCancelled before replacing it.
     */
    public void cancelPolling() {
        synchronized (this.pollExecutor) {
            if (this.pollTask != null && !this.pollTask.isCancelled()) {
                this.pollTask.cancel(true);
            }
        }
    }

    /**
     * Returns false if either the system BluetoothManager or its adapter is missing. adapterReady
     * is set only when both exist, so connect keeps retrying the setup until it succeeds.
     */
    private boolean initBluetooth() {
        if (this.bluetoothManager == null) {
            this.bluetoothManager = (BluetoothManager) this.service.getSystemService(Context.BLUETOOTH_SERVICE);
            if (this.bluetoothManager == null) {
                return false;
            }
        }
        if (this.bluetoothAdapter == null) {
            this.bluetoothAdapter = this.bluetoothManager.getAdapter();
        }
        if (this.bluetoothAdapter == null) {
            return false;
        }
        this.adapterReady = true;
        return true;
    }

    /**
     * Returns true without doing anything when already CONNECTED or READY_TO_USE. Otherwise there
     * are three paths: reuse a live client through gatt.connect(), start bonding and return false,
     * or create a new client with connectGatt. A false result, including one from any exception
     * thrown on these paths, leaves the state as it was, apart from the early CONNECTING set on
     * the connectGatt path.
     */
    @Override
    public boolean connect() {
        if (this.connectionBlocked.get()) {
            return false;
        }
        if (getState() != com.brarera.iqossdk.connection.ConnectionState.STATE_CONNECTED && getState() != com.brarera.iqossdk.connection.ConnectionState.STATE_READY_TO_USE) {
            if (!this.adapterReady) {
                initBluetooth();
            }
            if (this.bluetoothAdapter == null || this.device.getAddress() == null || !this.bluetoothAdapter.isEnabled()) {
                return false;
            }
            BluetoothDevice remoteDevice = this.bluetoothAdapter.getRemoteDevice(this.device.getAddress());
            if (remoteDevice == null) {
                return false;
            }
            try {
                // A client is reused only if it exists and is not marked closed; after
                // resetConnectionState the next call always creates a fresh one.
                if (this.device.getAddress() != null && this.bluetoothGatt != null && !this.gattClosed.get()) {
                    if (this.bluetoothGatt.connect()) {
                        setState(com.brarera.iqossdk.connection.ConnectionState.STATE_CONNECTING);
                        return true;
                    }
                    return false;
                }
                // An unbonded device is not connected: pairing is started and false is returned,
                // so a connect attempt must follow after bonding.
                if (remoteDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
                    createBond(remoteDevice);
                    return false;
                }
                BusRouter.info("The device successfully paired device address:" + remoteDevice.getAddress(), BusTransport.ChannelType.INTERNAL);
                setState(com.brarera.iqossdk.connection.ConnectionState.STATE_CONNECTING);
                BusRouter.info("The device connection start  device address:" + remoteDevice.getAddress(), BusTransport.ChannelType.INTERNAL);
                // On API 23+ the transport is forced to LE,
                // and autoConnect is false, so a direct connection attempt is made.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ContextHelper.prepareContext(this.service.getApplication());
                    this.bluetoothGatt = this.device.connectGatt(this.service.getApplicationContext(), false, this.gattCallback, BluetoothDevice.TRANSPORT_LE);
                } else {
                    this.bluetoothGatt = this.device.connectGatt(this.service, false, this.gattCallback);
                }
                // Marks the client as live, so the next connect reconnects it instead of creating
                // another.
                this.gattClosed.set(false);
                this.address = this.device.getAddress();
                return true;
            } catch (Exception unused) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns whether pairing was started; any exception counts as false. The bond outcome is not
     * tracked here.
     */
    private boolean createBond(BluetoothDevice bluetoothDevice) {
        try {
            return bluetoothDevice.createBond();
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * A null device is ignored, and any reflection failure is swallowed.
     */
    private void removeBond(BluetoothDevice bluetoothDevice) {
        if (bluetoothDevice == null) {
            return;
        }
        try {
            // removeBond is a hidden API, so it is called by reflection
            bluetoothDevice.getClass().getMethod("removeBond", new Class[0]).invoke(bluetoothDevice, new Object[0]);
        } catch (Exception e) {
        }
    }

    /**
     * handleDisconnected runs first, so the state is DISCONNECTED and the handler is stopped
     * before the client is closed. Returns true and arms the 15 s reconnect only when both the
     * adapter and a client existed.
     */
    @Override
    public synchronized boolean disconnect() {
        handleDisconnected();
        if (this.bluetoothAdapter != null && this.bluetoothGatt != null) {
            try {
                closeGatt();
            } catch (Exception unused) {
            }
            scheduleDelayedReconnect();
            return true;
        }
        return false;
    }

    /**
     * One-way teardown: the executors are shut down and cannot restart, so this object must not be
     * connected again afterwards. The bond is removed even when there is no client; in that case
     * false is returned and handleDisconnected is skipped.
     */
    @Override
    public synchronized boolean destroy() {
        this.disconnecting = true;
        cancelAlarmAndPoll();
        this.executor.shutdown();
        this.pollExecutor.shutdownNow();
        this.alarmExecutor.shutdownNow();
        removeBond(this.device);
        if (this.bluetoothGatt == null) {
            return false;
        }
        handleDisconnected();
        try {
            closeGatt();
        } catch (Exception unused) {
        }
        return true;
    }

    /**
     * The API object is released even when there is no client; bluetoothGatt is cleared only if
     * close does not throw.
     */
    private synchronized void closeGatt() {
        setReady(false);
        releaseScpHandler();
        if (this.bluetoothGatt == null) {
            return;
        }
        try {
            this.bluetoothGatt.close();
            this.bluetoothGatt = null;
        } catch (Exception unused) {
        }
    }

    /**
     * Returns 1 if the stack accepted the request and 0 if it refused or there is no client.
     */
    @Override
    @SuppressLint("MissingPermission")
    public int requestConnectionPriority(int priority) {
        if (this.bluetoothGatt != null) {
            if (this.bluetoothGatt.requestConnectionPriority(priority)) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Returns the write type it applied, or -1 when the characteristic is not available in the
     * current state.
     */
    @Override
    public int setWriteType(String uuid, int writeType) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(uuid);
        if (characteristic != null) {
            characteristic.setWriteType(writeType);
            return writeType;
        }
        return -1;
    }

    /**
     * Blocks the caller for up to about 3 s: at most three attempts, each on a new thread that is
     * waited on for 1 s. A timeout or an exception counts as a failed attempt, and the timed-out
     * thread is not cancelled. Only failure is reported here; success arrives through
     * onDescriptorWrite.
     */
    @Override
    public void setNotificationEnabled(String uuid, boolean enable) {
        boolean success;
        BluetoothGattCharacteristic characteristic = getCharacteristic(uuid);
        if (characteristic != null) {
            int attempt = 0;
            success = false;
            do {
                Callable<Boolean> callable = () -> enableNotificationDelayed(characteristic, enable);
                FutureTask<Boolean> futureTask = new FutureTask<>(callable);
                new Thread(futureTask).start();
                try {
                    success = futureTask.get(1000L, TimeUnit.MILLISECONDS);
                } catch (Exception unused) {
                }
                attempt++;
                // Example: attempts 1 and 2 return false and loop again; after attempt 3 the count
                // reaches 3 and the loop ends whatever the result.
                if (attempt >= 3) {
                    break;
                }
            } while (!success);
        } else {
            success = false;
        }
        if (!success) {
            ProtocolHandler protocolHandler = this.protocolHandler;
            if (protocolHandler != null) {
                protocolHandler.onDescriptorResult(false, uuid);
            }
        }
    }

    /**
     * Only a failure to queue the read is reported here, with null data; a queued read reports
     * through onCharacteristicRead.
     */
    @Override
    public void readCharacteristic(String uuid) {
        boolean success = false;
        BluetoothGattCharacteristic characteristic = getCharacteristic(uuid);
        BluetoothGatt bluetoothGatt = this.bluetoothGatt;
        if (characteristic != null && bluetoothGatt != null) {
            if (bluetoothGatt.readCharacteristic(characteristic)) {
                success = true;
            }
        }
        if (success || this.protocolHandler == null) {
            return;
        }
        this.protocolHandler.onReadResult(false, null, uuid);
    }

    /**
     * The value is set on the characteristic first, and the write uses whatever write type
     * setWriteType applied. Only a failure to queue is reported here; the outcome comes from
     * onCharacteristicWrite.
     */
    @Override
    public void writeCharacteristic(byte[] data, String uuid) {
        boolean success;
        BluetoothGattCharacteristic characteristic = getCharacteristic(uuid);
        BluetoothGatt bluetoothGatt = this.bluetoothGatt;
        if (characteristic != null && bluetoothGatt != null) {
            characteristic.setValue(data);
            success = bluetoothGatt.writeCharacteristic(characteristic);
        } else {
            success = false;
        }
        if (success || this.protocolHandler == null) {
            return;
        }
        this.protocolHandler.onWriteResult(false, uuid);
    }

    /**
     * Turns GATT events into state changes and handler calls; the longer steps are posted to the
     * looper handler or the executor.
     */
    private class GattCallback extends BluetoothGattCallback {
        private GattCallback() {
        }

        /**
         * A successful connect sets CONNECTING and requests an MTU; onMtuChanged then moves the
         * state on to CONNECTED and starts discovery. Example: a drop with status 0 or 133 arms
         * the 15 s alarm, while status 8 calls scheduleReconnect and arms the 5 s one.
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
            if (BleConnection.this.bluetoothAdapter != null && BleConnection.this.bluetoothAdapter.isEnabled()) {
                bluetoothGatt.readRemoteRssi();
            }
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                BleConnection.this.setState(com.brarera.iqossdk.connection.ConnectionState.STATE_CONNECTING);
                // Uses the field rather than the callback argument.
                BleConnection.this.bluetoothGatt.requestMtu(255);
            } else {
                if (BleConnection.this.state == com.brarera.iqossdk.connection.ConnectionState.STATE_CONNECTING && status != 133) {
                    BusRouter.debug("Fail connecting the device address: " + bluetoothGatt.getDevice().getAddress() + "GATT_ERROR: BAD_GATT" + String.format("%02X ", status), BusTransport.ChannelType.INTERNAL);
                }
                // While destroy is running, only the state is updated and no reconnect is armed.
                if (BleConnection.this.disconnecting) {
                    BleConnection.this.handleDisconnected();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    BleConnection.this.handleDisconnected();
                    if (status == BluetoothGatt.GATT_SUCCESS || status == 133) {
                        BleConnection.this.scheduleDelayedReconnect();
                    } else {
                        BleConnection.this.scheduleReconnect();
                    }
                    // Set earlier by handleConnectFailure, so this drop leads to a full reset
                    // through reconnect.
                    if (BleConnection.this.reconnectPending) {
                        BleConnection.this.reconnectPending = false;
                        BleConnection.this.reconnect();
                    }
                }
            }
            // The SCP handler gets every status and state pair, including successful connects.
            if (BleConnection.this.protocolHandler instanceof BleSCPHandlerImpl) {
                ((BleSCPHandlerImpl) BleConnection.this.protocolHandler).setLimits(status, newState);
            }
        }

        /**
         * On success, pending reconnects are cancelled first. A bonded device has its services
         * handled 100 ms later on the looper; an unbonded one has bonding started once, and its
         * services are not handled on this call.
         */
        @Override
        public void onServicesDiscovered(final BluetoothGatt bluetoothGatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                BleConnection.this.cancelReconnectAlarm();
                final BluetoothDevice device = bluetoothGatt.getDevice();
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    BusRouter.info("The device connection established  device address:" + device.getAddress(), BusTransport.ChannelType.INTERNAL);
                    BleConnection.this.bondRequested = false;
                    BleConnection.this.handler.postDelayed(() -> handleServices(bluetoothGatt, device), 100L);
                } else if (!BleConnection.this.bondRequested) {
                    BleConnection.this.bondRequested = true;
                    BleConnection.this.createBond(device);
                }
            }
        }

        /**
         * Only the first service with SERVICE_UUID is used. The SCP handler is rebuilt only when
         * there is no API or it is not ready, and the serial is read 200 ms later. If no service
         * matches, nothing more happens and the state stays CONNECTED. An ScpInitException leads
         * to handleConnectFailure and a 15 s alarm.
         */
        private void handleServices(BluetoothGatt bluetoothGatt, BluetoothDevice bluetoothDevice) {
            try {
                Iterator<BluetoothGattService> it = bluetoothGatt.getServices().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    BluetoothGattService next = it.next();
                    if (next != null && next.getUuid().equals(BLEService.SERVICE_UUID)) {
                        BleConnection.this.gattService = next;
                        if (BleConnection.this.uamApi == null || !BleConnection.this.uamApi.isReady()) {
                            BleConnection.this.initScpHandler();
                        }
                        BleConnection.this.handler.postDelayed(() -> readSerialNumber(bluetoothDevice), 200L);
                        return;
                    }
                }
            } catch (ScpInitException e) {
                BleConnection.this.handleConnectFailure();
                BleConnection.this.scheduleDelayedReconnect();
            }
        }

        /**
         * Queued on the single-thread executor, so status updates never overlap and keep their
         * order.
         */
        private void handleSystemStatus(final byte[] data, final String uuid) {
            BleConnection.this.executor.submit(() -> dispatchSystemStatus(data, uuid));
        }

        private void dispatchSystemStatus(byte[] data, String uuid) {
            Log.wtf(BleConnection.this.logTag, "Handle System status separate Thread:" + Thread.currentThread().getId());
            BleConnection.this.protocolHandler.onCharacteristicChanged(data, uuid);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
            final byte[] value = bluetoothGattCharacteristic.getValue();
            // Lowercased so it matches the lowercase UUID constants here and in the protocol
            // handler.
            final String uuid = bluetoothGattCharacteristic.getUuid().toString().toLowerCase();
            // System status notifications are handled on a separate thread
            if (uuid.equals("ecdfa4c0-b041-11e4-8b67-0002a5d5c51b")) {
                handleSystemStatus(value, uuid);
            } else if (BleConnection.this.protocolHandler != null) {
                BleConnection.this.protocolHandler.onCharacteristicChanged(value, uuid);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int status) {
            // Only GATT_SUCCESS counts as success; every other status is reported as a failed
            // write.
            String uuid = bluetoothGattCharacteristic.getUuid().toString().toLowerCase();
            boolean success = status == BluetoothGatt.GATT_SUCCESS;
            if (BleConnection.this.protocolHandler != null) {
                BleConnection.this.protocolHandler.onWriteResult(success, uuid);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int status) {
            boolean success = status == BluetoothGatt.GATT_SUCCESS;
            byte[] value = bluetoothGattCharacteristic.getValue();
            bluetoothGattCharacteristic.getUuid().toString();
            if (BleConnection.this.protocolHandler != null) {
                // The value is passed on even when the read failed.
                BleConnection.this.protocolHandler.onReadResult(success, value, bluetoothGattCharacteristic.getUuid().toString().toLowerCase());
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor bluetoothGattDescriptor, int status) {
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor bluetoothGattDescriptor, int status) {
            // Reports the UUID of the owning characteristic, the same key that
            // setNotificationEnabled uses when it reports a failure.
            String uuid = bluetoothGattDescriptor.getCharacteristic().getUuid().toString().toLowerCase();
            boolean success = status == BluetoothGatt.GATT_SUCCESS;
            if (BleConnection.this.protocolHandler != null) {
                BleConnection.this.protocolHandler.onDescriptorResult(success, uuid);
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt bluetoothGatt, int rssi, int status) {
            super.onReadRemoteRssi(bluetoothGatt, rssi, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt bluetoothGatt, int mtu, int status) {
            // Only an MTU answer that arrives while CONNECTING moves the state to CONNECTED and
            // starts discovery; later answers only reconfigure.
            if (BleConnection.this.getState() == com.brarera.iqossdk.connection.ConnectionState.STATE_CONNECTING) {
                BleConnection.this.setState(com.brarera.iqossdk.connection.ConnectionState.STATE_CONNECTED);
                BleConnection.this.bluetoothGatt.discoverServices();
            }
            // On a fresh connection the handler may not exist yet; initScpHandler then applies the
            // values stored below.
            if (BleConnection.this.protocolHandler != null) {
                BleConnection.this.protocolHandler.configure(mtu, status);
            }
            // Stored under the instance lock, which initScpHandler also holds, so it reads the mtu
            // and status as a pair.
            synchronized (BleConnection.this) {
                BleConnection.this.mtu = mtu;
                BleConnection.this.mtuStatus = status;
            }
        }

        @Override
        public void onConnectionUpdated(BluetoothGatt bluetoothGatt, int interval, int latency, int timeout, int status) {
            if (BleConnection.this.protocolHandler != null) {
                // The interval is in 1.25 ms units, so 40 is 50 ms; the handler is flushed before
                // the new timing is set.
                if (interval <= 40) {
                    ((BleSCPHandlerImpl) BleConnection.this.protocolHandler).flush();
                }
                ((BleSCPHandlerImpl) BleConnection.this.protocolHandler).setTiming(interval, latency, timeout, status);
            }
        }

        /**
         * On success, polling starts and the serial number and device type are stored before the
         * USB check. Polling stops early only when the API already reports ready; otherwise the
         * one-minute cut-off ends it.
         */
        private void readSerialNumber(final BluetoothDevice bluetoothDevice) {
            BusRouter.info("Try to read the device serial number  device address:" + bluetoothDevice.getAddress(), BusTransport.ChannelType.INTERNAL);
            if (BleConnection.this.uamApi != null) {
                BleConnection.this.uamApi.requestSerialNumber(new ResultCallback<SerialNumber>() {
                    @Override
                    public void onSuccess(@NonNull SerialNumber sn) {
                        BusRouter.info("The device successfully connected charger dusn:" + sn + "  device address:" + bluetoothDevice.getAddress(), sn.toString(), BusTransport.ChannelType.INTERNAL, BusTransport.BusType.BLE);
                        BleConnection.this.startPolling();
                        BleConnection.this.serialNumber = sn;
                        BleConnection.this.deviceType = DeviceInfoFactory.getDeviceType(sn);
                        BleConnection.this.uamApi.selectDeviceType(BleConnection.this.deviceType);
                        // A device already connected over USB keeps that connection; this one is parked
                        if (ConnectionManager.getInstance().getConnection(BleConnection.this.serialNumber) instanceof UsbDeviceConnector) {
                            ConnectionManager.getInstance().getSecondaryConnections().put(BleConnection.this.serialNumber, BleConnection.this);
                            BleConnection.this.connectionBlocked.set(true);
                            BleConnection.this.disconnect();
                            return;
                        }
                        // PAIRED keeps getCharacteristic working while the device is registered;
                        // READY_TO_USE follows at once only if the API already reports ready.
                        BleConnection.this.setState(com.brarera.iqossdk.connection.ConnectionState.STATE_PAIRED);
                        ConnectionManager.getInstance().putConnection(BleConnection.this);
                        if (BleConnection.this.uamApi.isReady()) {
                            BleConnection.this.protocolHandler.resume();
                            BleConnection.this.setState(com.brarera.iqossdk.connection.ConnectionState.STATE_READY_TO_USE);
                            BleConnection.this.cancelPolling();
                        }
                    }

                    @Override
                    public void onError(IqosCommandFailException exception) {
                        IqosCommandFailBridge.notifyFailure(this, exception);
                    }

                    @Override
                    public void onCancelled() {
                        // Disconnecting also arms the 15 s reconnect alarm.
                        BusRouter.debug("Cannot read the device serial number disconnect the device address:" + bluetoothDevice.getAddress(), BusTransport.ChannelType.INTERNAL);
                        BleConnection.this.cancelPolling();
                        BleConnection.this.disconnect();
                    }
                });
            }
        }
    }

    /**
     * A full reset: marks the client closed and closes it, sets DISCONNECTED, and clears the
     * adapter references so the next connect initialises them again. Then it ends the session and
     * removes this connection from ConnectionManager. No new connect is started here.
     */
    public void resetConnectionState() {
        this.gattClosed.set(true);
        try {
            closeGatt();
        } catch (Exception unused) {
        }
        synchronized (this) {
            handleDisconnected();
            // Drops every pending post on the looper handler, including reconnectRunnable, the
            // delayed service handling and the polling cut-off.
            this.handler.removeCallbacksAndMessages(null);
            this.bluetoothGatt = null;
            this.bluetoothAdapter = null;
            this.bluetoothManager = null;
            this.adapterReady = false;
            closeSession();
        }
        ConnectionManager.getInstance().removeConnection(this);
    }

    private void connectIfBonded() {
        if (this.device.getBondState() == BluetoothDevice.BOND_BONDED) {
            // Posted rather than called, so connect runs after the constructor has returned.
            this.mainHandler.post(this::connect);
        } else {
            setState(com.brarera.iqossdk.connection.ConnectionState.STATE_FOUND);
        }
    }

    private void reconnectAfterReset() {
        resetConnectionState();
    }

    /**
     * The first closeGatt releases the SCP handler even if the reset later fails; no connect is
     * started here.
     */
    public void reconnect() {
        try {
            closeGatt();
        } catch (Exception unused) {
        }
        reconnectAfterReset();
    }

    @Override
    public String getName() {
        return this.deviceName;
    }

    /**
     * Equal only to an instance of exactly the same class with an equal address, or with both
     * addresses null; hashCode follows the same rule.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Connection connection = (Connection) obj;
        if (getAddress() != null) {
            return getAddress().equals(connection.getAddress());
        }
        return connection.getAddress() == null;
    }

    @Override
    public int hashCode() {
        if (getAddress() != null) {
            return getAddress().hashCode();
        }
        return 0;
    }

    /**
     * The new handler is initialised with the address before the old API is shut down. The new API
     * then wraps it, and the stored MTU pair is applied last, which is -1 and -1 if no MTU answer
     * has come yet.
     */
    @Override
    protected synchronized void initScpHandler() throws ScpInitException {
        this.protocolHandler = new BleSCPHandlerImpl(this);
        this.protocolHandler.initialize(this.address);
        if (this.uamApi != null) {
            this.uamApi.shutdown();
            this.uamApi = null;
        }
        this.uamApi = new GenericScpHandler(this.protocolHandler, this);
        this.protocolHandler.configure(this.mtu, this.mtuStatus);
    }

    @Override
    protected synchronized void releaseScpHandler() {
        if (this.uamApi != null) {
            this.uamApi.shutdown();
            this.uamApi = null;
        }
    }

    /**
     * The result is whether the stack accepted a high connection priority request; it is false
     * when there is no client.
     */
    @Override
    public boolean isReady() {
        return this.bluetoothGatt != null ? this.bluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH) : false;
    }

    @Override
    public void setState(com.brarera.iqossdk.connection.ConnectionState connectionState) {
        // Sends a notification only when the value changes, so setting the same state again is
        // silent.
        if (this.state != connectionState) {
            this.state = connectionState;
            this.service.notifyStateChanged(this.address, connectionState);
        }
    }

    @Override
    public com.brarera.iqossdk.connection.ConnectionState getState() {
        return this.state;
    }

    @Override
    public void readStatus() {
        readCharacteristic("ecdfa4c0-b041-11e4-8b67-0002a5d5c51b");
    }

    @Override
    public void readDeviceInfo() {
        readCharacteristic("f8a54120-b041-11e4-9be7-0002a5d5c51b");
    }

    @Override
    public DeviceType getDeviceType() {
        return this.deviceType;
    }

    @Override
    public String getAddress() {
        return this.address;
    }

    private void cancelReconnectAlarm() {
        cancelAlarmAndPoll();
    }

    @Override
    public void onCommandAck() {
        // Does nothing until initScpHandler has created a handler.
        if (this.protocolHandler != null) {
            this.protocolHandler.sendPendingAddress();
        }
    }

    @Override
    public void sendCommand(Command command) {
        if (this.protocolHandler != null) {
            this.protocolHandler.setListener(command);
        }
    }

    @Override
    protected void sendToCharger(String value) {
        // Unlike its neighbours, this expects protocolHandler to exist.
        this.protocolHandler.setAddress(value);
    }

    /**
     * Clearing the block lets connect and handleDisconnected act again on this parked connection.
     */
    public void setConnectionBlocked(boolean blocked) {
        this.connectionBlocked.set(blocked);
    }

    /**
     * Used only on the executor path of scheduleAlarm.
     */
    private void sendReconnectBroadcast() {
        this.service.sendBroadcast(createReconnectIntent());
    }

    @Override
    public void mqttDisconnect() {
        if (this.protocolHandler != null) {
            Log.wtf(this.logTag, "Charger mqttDisconnect");
            this.protocolHandler.stop();
        }
    }
}
