package com.brarera.iqos.helpers.device_connection;

import app.analytics.device.DeviceConnectedEvent;
import app.analytics.device.UnpairDeviceCompletedEvent;
import app.analytics.device.UnpairDeviceStartedEvent;
import app.analytics.usb.UsbPopupViewedEvent;
import app.device.callback.UamApi;
import app.device.callback.DeviceType;
import app.device.callback.IqosCommandFailBridge;
import app.device.callback.ResultCallback;
import app.transport.bus.BusTransport;
import app.ui.flow.ChargerHolder;
import app.ui.flow.ChargerPairing;
import app.ui.flow.DeviceEvent;
import app.ui.flow.StorageItemHolder;
import app.firmware.FlashStatusListener;
import device.events.DeviceDataCollectionCompletedEvent;

import net.jcip.annotations.GuardedBy;
import androidx.annotation.Keep;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.brarera.iqos.helpers.BluetoothHelper;
import com.brarera.iqos.helpers.LocationHelper;
import com.brarera.iqos.helpers.Logger.MessageLogger;
import com.brarera.iqos.helpers.SticksCalculatorKt;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.device_connection.pairing.ble.BlePairingHandler;
import com.brarera.iqos.helpers.device_connection.pairing.usb.UsbPairingHandler;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs;
import com.brarera.iqos.helpers.schedulers.RegistrationScheduler;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.consumer.DeviceDataSyncCallback;
import com.brarera.iqos.helpers.webservices.consumer.ProductInfoRequest;
import com.brarera.iqos.data.consumer.MaterialInfo;
import com.brarera.iqos.main.analytics.Analytics;
import com.brarera.iqos.main.analytics.amplitude.AmplitudeAnalyticsProvider;
import com.brarera.iqos.main.analytics.firebase.events.IotConnectionEvent;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.device_settings.device_items.helper.AemBatteryWarningHelper;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.helpers.HolderDeviceStore;
import com.brarera.iqos.reader.storage.objects.device.HolderDeviceRealm;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;
import com.brarera.iqos.service.NotificationHelper;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionHost;
import com.brarera.iqossdk.connection.ConnectionListener;
import com.brarera.iqossdk.connection.ConnectionMessage;
import com.brarera.iqossdk.connection.ConnectionState;
import com.brarera.iqossdk.connection.ConnectionType;
import com.brarera.iqossdk.connection.ble.BleConnection;
import com.brarera.iqossdk.connection.ble.service.BLEService;
import com.brarera.iqossdk.connection.manager.ConnectionManager;
import com.brarera.iqossdk.connection.uam.assets_resposne.Asset;
import com.brarera.iqossdk.sdk.IqosCommandFailException;
import com.brarera.iqossdk.sdk.scp.dto.common.Codentify;
import com.brarera.iqossdk.sdk.scp.dto.common.SerialNumber;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceBatteryCharInfo;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo2;
import com.brarera.iqossdk.sdk.scp.impl.GenericScpHandler;
import com.brarera.util.JsonUtils;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.Pair;

/**
 * Also listens for network changes through ConnectionStateManager: registerConnection adds it and
 * removeConnection drops it once no session is left, so setConnected is wired up from the first
 * registered connection until the last session is removed.
 */
@Keep
public class DeviceConnectionHelper implements ConnectionStateManager.ConnectionListener {

    /**
     * In onBatteryInfo a P1V40D device whose primary level is at least this value and whose
     * secondary level is at least MIN_SECONDARY_LEVEL is shown as 100; for example 94 and 45 give
     * 100, while 94 and 44 stay 94 and are then rounded up to 95.
     */
    public static final int MIN_PRIMARY_LEVEL = 94;
    public static final int MIN_SECONDARY_LEVEL = 45;
    /**
     * Period of the retry loop started in the constructor, and the delay of each stale check
     * queued by scheduleStaleCheck.
     */
    public static final long CHECK_INTERVAL_MS = 60_000L;
    private static final String LOG_TAG = "L";

    /**
     * Per-device sets of StateCallback. The sets are CopyOnWriteArraySet, so iterating one while a
     * callback adds or removes entries does not throw; every reader and writer of the map locks on
     * the map object itself.
     */
    @GuardedBy("this")
    private final Map<DeviceKey, Set<StateCallback>> stateCallbacks = new HashMap<>();

    /**
     * Same layout for ChargeInfoCallback. updateChargeState and notifyChargeInfo copy a set under
     * the lock and call the callbacks after releasing it, while notifyChargeState calls them with
     * the lock held.
     */
    @GuardedBy("this")
    private final Map<DeviceKey, Set<ChargeInfoCallback>> chargeInfoCallbacks = new HashMap<>();

    /**
     * A concurrent map, so the retry loop, the Bluetooth receiver and removeConnection can iterate
     * it while other threads add or remove sessions without a ConcurrentModificationException.
     * Entries are added only in attachConnection, keyed by the stored charger that findHolderFor
     * matched.
     */
    private final Map<DeviceKey, DeviceConnectionSession> connections = new ConcurrentHashMap<>();
    /**
     * Entries are put only by startPairing and startUsbPairing, after getOrCreateSession returns a
     * handler, and removed only by removePairingSession; those methods and the two flash-listener
     * methods lock on this map.
     */
    private final Map<DeviceKey, FirmwareUpdateHandler> pairingSessions = new HashMap<>();
    /**
     * Adapters told about connection events; adds, removes and the notification loops all lock on
     * the set itself.
     */
    private final Set<DeviceConnectionAdapter> listeners = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Keys whose connection was READY_TO_USE when attachConnection ran. Every change is made under
     * the set's own lock and followed by notifyHolderSetChanged, so HolderSetListeners see each
     * addition and removal.
     */
    private final Set<DeviceKey> readyHolders = new HashSet<>();
    private final Set<HolderSetListener> holderSetListeners = new HashSet<>();
    /**
     * The one ConnectionHost handed to ConnectionManager in registerBluetoothReceiver; the
     * Bluetooth receiver also calls its removeConnection directly.
     */
    private final DeviceConnectionListener connectionListener = new DeviceConnectionListener();
    /**
     * Emits the device type and whether ConfigManager enables it, for each USB connection
     * handleNewConnection sees, before pairing starts; read through getConnectionObservable.
     */
    private final PublishSubject<Pair<DeviceType, Boolean>> connectionSubject = PublishSubject.create();

    /**
     * mainHandler and timerHandler share one looper, so stale checks, the delayed disconnect
     * steps, unpair tracking and the retry loop all run one at a time on that same thread.
     */
    private final Handler mainHandler;
    private final Handler timerHandler;
    /**
     * The last stale check posted, kept so scheduleStaleCheck can remove it before posting the
     * next one; null until the first check.
     */
    private Runnable staleCheck;
    /**
     * Set through setPaused; while true, removeConnection skips the disconnect report and the
     * connection-lost notification for BLE chargers.
     */
    private boolean paused = false;
    /**
     * Created in registerBluetoothReceiver and used by handleNewConnection for each enabled USB
     * connection.
     */
    private UsbPairingHandler usbPairing;

    private DeviceConnectionHelper() {
        HandlerThread handlerThread = new HandlerThread("deviceConnectionHelperHandlerThread");
        if (!handlerThread.isAlive()) {
            handlerThread.start();
        }
        mainHandler = new Handler(handlerThread.getLooper());
        timerHandler = new Handler(handlerThread.getLooper());
        // The retry loop runs on the handler thread every CHECK_INTERVAL_MS from construction on,
        // calling retry on the connection of every session in connections.
        timerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<DeviceKey, DeviceConnectionSession> entry : connections.entrySet()) {
                    try {
                        // An exception from one connection is dropped, so the rest of the loop and
                        // the reposting below still run.
                        Optional.ofNullable(entry)
                                .map(Map.Entry::getValue)
                                .map(DeviceConnectionSession::getConnection)
                                .ifPresent(Connection::retry);
                    } catch (Exception e) { }
                }
                // Reposting this same Runnable keeps the loop going; each run is scheduled only
                // after the previous one has finished, so the spacing is at least 60 s.
                timerHandler.postDelayed(this, CHECK_INTERVAL_MS);
            }
        }, CHECK_INTERVAL_MS);
    }

    /**
     * Returns the live concurrent map itself, so callers see later changes as they happen.
     */
    public Map<DeviceKey, DeviceConnectionSession> getConnections() {
        return connections;
    }

    /**
     * Acts only once the connection knows its serial: copies the connection's callback state to
     * the charger, posts PENDING_TO_CONNECT, starts the IoT connection through
     * DeviceConnectionManager2 with the holder's display name, then has every adapter register the
     * connection.
     */
    public void notifyPendingConnect(Connection connection, ChargerDevice device) {
        if (connection.getSerial() != null) {
            device.setConnectionState(connection.getCallback());
            IQOSApplication.getInstance().getRxBus().post(new ChargerPairing(ChargerPairing.PairingStep.PENDING_TO_CONNECT, null, device));
            String holderToken = UserSettings.getInstance().getDeviceDisplayName(device.getHolderDevice());
            DeviceConnectionManager2.getInstance().startIotConnection(device.getHolderCodeIdentify(), holderToken, device);
            synchronized (listeners) {
                for (DeviceConnectionAdapter adapter : listeners) {
                    adapter.registerConnection(connection);
                }
            }
        }
    }

    private static class SingletonHolder {
        /**
         * Created on the first getInstance call; JVM class initialization makes that creation
         * happen once, even under concurrent calls.
         */
        static final DeviceConnectionHelper INSTANCE = new DeviceConnectionHelper();
    }

    public static DeviceConnectionHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * onStateUpdate gets the detailed Connection.ConnectionState from notifyConnectionState;
     * onStateChanged gets the connection's callback state and type from notifyStateListeners and
     * from the replay in addStateCallbackAndNotify.
     */
    public interface StateCallback {
        void onStateUpdate(Connection.ConnectionState state);
        void onStateChanged(ConnectionState state, ConnectionType type);
    }

    /**
     * onChargeInfo gets a holder state from updateChargeState, notifyChargeInfo and the replay in
     * addChargeInfoCallback; onConnectionState gets each state change reported to
     * HolderConnectionCallbacks.onStateChanged, through notifyChargeState.
     */
    public interface ChargeInfoCallback {
        void onChargeInfo(DeviceCharInfo.HolderState status);
        void onConnectionState(Connection.ConnectionState state);
    }

    /**
     * Each call gets a new set holding the ChargerDevice of every ready key, built from
     * readyHolders at that moment.
     */
    public interface HolderSetListener {
        void onHolderSetChanged(Set<ChargerDevice> readyHolders);
    }

    /**
     * Queues a stale check only for a connection whose callback state is not DISCONNECTED and
     * whose link is neither connected nor connecting; disconnectIfStale tests the same three
     * conditions again after CHECK_INTERVAL_MS, plus being online, so a link that recovers within
     * 60 s is left alone.
     */
    private void scheduleStaleCheck(Connection connection, DeviceKey key) {
        if (connection.getCallback() != ConnectionState.STATE_DISCONNECTED
                && !connection.getConnectionState().isConnected()
                && !connection.getConnectionState().isConnecting()) {
            // Only the earlier stale check is cleared, so at most one stale check is queued at a
            // time. The delayed BLE disconnect steps and unpair tracking, posted to the same
            // handler, stay queued.
            mainHandler.removeCallbacks(staleCheck);
            staleCheck = () -> disconnectIfStale(connection, key);
            mainHandler.postDelayed(staleCheck, CHECK_INTERVAL_MS);
        }
    }

    /**
     * With the 1000 ms delay that attachConnection adds, a ready connection is retried about 1 s
     * after attach, gets the notification step at about 2 s and is stopped at about 3.5 s (1000 +
     * 1000 + 1500 ms).
     */
    private void scheduleBleDisconnect(Connection connection) {
        connection.retry();
        mainHandler.postDelayed(() -> startBleDisconnect(connection), 1000);
    }

    private void startBleDisconnect(Connection connection) {
        // Only BLE connections get the notification enable; a USB connection passed here still
        // reaches stop after 1.5 s.
        if (connection.getType() == ConnectionType.BLE_DEVICE_CONNECTION) {
            ((BleConnection) connection).setNotificationEnabled("f8a54120-b041-11e4-9be7-0002a5d5c51b", true);
        }
        mainHandler.postDelayed(() -> connection.stop(), 1500);
    }

    /**
     * USB connections go through the pairing observable only when ConfigManager enables their
     * device type; any other connection type goes straight to onDeviceConnected.
     */
    private void handleNewConnection(Connection connection) {
        if (connection.getType() == ConnectionType.USB_DEVICE_CONNECTION) {
            if (ConfigManager.getInstance().isDeviceTypeEnabled(connection.getDeviceType())) {
                connectionSubject.onNext(new Pair<>(connection.getDeviceType(), true));
                // A USB connection counts as connected only after the pairing observable
                // completes, which makes it ready to use, as a paired BLE link is. On error it is
                // left without a session.
                usbPairing.createConnectionObservable(connection)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new DisposableCompletableObserver() {
                            @Override
                            public void onComplete() {
                                connection.setCallback(ConnectionState.STATE_READY_TO_USE);
                                onDeviceConnected(connection);
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {

                            }
                        });
            } else {
                // A disabled device type is reported as false on connectionSubject and
                // disconnected without ever getting a session.
                connectionSubject.onNext(new Pair<>(connection.getDeviceType(), false));
                connection.disconnect();
            }
        } else {
            onDeviceConnected(connection);
        }
    }

    private void postCodentifySuccess(ChargerDevice device) {
        IQOSApplication.getInstance().getRxBus().post(new ChargerPairing(ChargerPairing.PairingStep.READ_HOLDER_CODENTIFY_SUCCESS, null, device));
    }

    /**
     * Called under the pairingSessions lock. Returns a handler to start, or null after telling the
     * listener why not: with no session for the key the listener gets FLASH_FAILED, and with an
     * update already running it gets that handler's current state. An idle handler is reused,
     * after its data is synced and its state reset, only when it holds an equal device; otherwise
     * a new one is built on the session's connection.
     */
    private FirmwareUpdateHandler getOrCreateSession(DeviceKey key, Device device, FlashStatusListener listener) {
        DeviceConnectionSession session = connections.get(key);
        FirmwareUpdateHandler handler = null;

        if (session != null) {
            Connection session_connection = session.getConnection();
            FirmwareUpdateHandler existingHandler = pairingSessions.get(key);

            if (existingHandler == null) {
                handler = createPairingSession(device, listener, session_connection);
            } else if (!existingHandler.isUpdating()) {
                if (existingHandler.getDevice().equals(device)) {
                    existingHandler.syncDeviceData(device);
                    existingHandler.resetState();
                    existingHandler.addListener(listener);
                    existingHandler.setConnection(session_connection);
                    handler = existingHandler;
                } else {
                    handler = createPairingSession(device, listener, session_connection);
                }
            } else {
                // Returning null here keeps the caller from starting a second update over the one
                // in progress.
                listener.onFlashStatus(device, existingHandler.getUpdateState(), null, null);
            }
        } else {
            listener.onFlashStatus(key.getDevice(), FlashStatusListener.FlashStatus.FLASH_FAILED, null, null);
        }

        return handler;
    }

    /**
     * The new handler is not stored here; startPairing or startUsbPairing puts it into
     * pairingSessions.
     */
    private FirmwareUpdateHandler createPairingSession(Device device, FlashStatusListener listener, Connection connection) {
        FirmwareUpdateHandler handler = new FirmwareUpdateHandler(device);
        handler.addListener(listener);
        handler.setConnection(connection);
        return handler;
    }

    /**
     * Runs when ConnectionStateManager reports the network state; on going online, each session
     * whose connection matches a stored charger is passed to releaseIfInactive. Going offline does
     * nothing.
     */
    @Override
    public void setConnected(boolean connected) {
        if (connected) {
            for (DeviceConnectionSession session : connections.values()) {
                Connection connection = session.getConnection();
                findHolderFor(connection)
                        .ifPresent(key -> releaseIfInactive(connection, key));
            }
        }
    }

    /**
     * Does nothing when the charger has no session.
     */
    public void releaseIfInactive(ChargerDevice device) {
        Connection connection = findConnection(device);
        if (connection != null) {
            releaseUnlinkedHolder(device, connection);
        }
    }

    private void releaseIfInactive(Connection connection, DeviceKey key) {
        releaseUnlinkedHolder(key.getDevice(), connection);
    }

    /**
     * Unless a firmware update is running for the charger, as hasReadySession reports, reconnects
     * it with sync through DeviceConnectionManager2 and asks the connection for its serial number
     * again.
     */
    private void releaseUnlinkedHolder(ChargerDevice device, Connection connection) {
        if (!hasReadySession(device)) {
            DeviceConnectionManager2.getInstance().connectDeviceWithSync(device);
            connection.requestSerialNumber();
        }
    }

    /**
     * Null arguments are ignored. An existing session is replaced only when the new connection has
     * another type, for example a USB link for a charger that had a BLE session: the old callback
     * is detached and its handler thread released first. With the same type, the existing session
     * and the connection it holds stay as they are.
     */
    private void attachConnection(Connection connection, DeviceKey key) {
        if (connection == null || key == null) {
            return;
        }

        DeviceConnectionSession existing = connections.get(key);
        if (existing != null && existing.getConnection().getType() != connection.getType()) {
            existing.detachCallback();
            ((HolderConnectionCallbacks) existing.getCallback()).release();
            connections.remove(key);
        }

        if (!connections.containsKey(key)) {
            DeviceConnectionSession session = new DeviceConnectionSession(connection, key.getDevice(), new HolderConnectionCallbacks());
            session.attachCallback();
            connections.put(key, session);
        }

        // BLE connections are asked for the serial only once they are PAIRED; other types are
        // asked on each call.
        if (connection.getType() == ConnectionType.BLE_DEVICE_CONNECTION) {
            if (connection.getCallback() == ConnectionState.STATE_PAIRED) {
                connection.requestSerialNumber();
            }
        } else {
            connection.requestSerialNumber();
        }

        // Only a READY_TO_USE connection whose key still has a session joins readyHolders, and
        // only then are the retry, notification and stop steps scheduled one second later.
        if (connection.getCallback() == ConnectionState.STATE_READY_TO_USE && connections.get(key) != null) {
            synchronized (readyHolders) {
                readyHolders.add(key);
                notifyHolderSetChanged();
            }
            mainHandler.postDelayed(() -> scheduleBleDisconnect(connection), 1000);
        }
    }

    /**
     * Every caller holds the readyHolders lock, so the set copied for each listener cannot change
     * during the loop; listeners run with both locks held.
     */
    private void notifyHolderSetChanged() {
        synchronized (holderSetListeners) {
            for (HolderSetListener listener : holderSetListeners) {
                listener.onHolderSetChanged(new HashSet<>(Stream.of(readyHolders).map(DeviceKey::getDevice).toList()));
            }
        }
    }

    /**
     * Posts HOLDER_UNLINKED on every call, whatever state is passed. The callback set is copied
     * under its lock, the connection's stored char info gets the new holder state and goes to
     * NotificationHelper, and only then are the copied callbacks called outside the lock. For
     * example onConnectionLost calls it with UNPLUGGED.
     */
    public void updateChargeState(ChargerDevice device, DeviceCharInfo.HolderState status) {
        IQOSApplication.getInstance().getRxBus().post(new ChargerPairing(ChargerPairing.PairingStep.HOLDER_UNLINKED, null, device));
        DeviceKey key = new DeviceKey(device);
        List<ChargeInfoCallback> callbacks = null;
        synchronized (chargeInfoCallbacks) {
            Set<ChargeInfoCallback> entries = chargeInfoCallbacks.get(key);
            if (entries != null) {
                callbacks = new CopyOnWriteArrayList<>(entries);
            }
        }
        Connection connection = findConnection(device);
        // The holder state is written only when the connection, its char info wrapper and the
        // inner DeviceCharInfo all exist.
        if (connection != null && connection.getDeviceCharInfo() != null && connection.getDeviceCharInfo().getDeviceCharInfo() != null) {
            connection.getDeviceCharInfo().getDeviceCharInfo().setHolderState(status);
            NotificationHelper.getInstance().onDeviceCharInfo(connection, connection.getDeviceCharInfo(), device);
        }
        if (callbacks != null) {
            List<ChargeInfoCallback> finalCallbacks = callbacks;
            Stream.of(finalCallbacks).forEach(c -> dispatchChargeInfoUpdate(status, c));
        }
    }

    private static void dispatchStateUpdate(Connection.ConnectionState value, StateCallback callback) {
        callback.onStateUpdate(value);
    }

    private static void dispatchChargeInfoUpdate(DeviceCharInfo.HolderState value, ChargeInfoCallback callback) {
        callback.onChargeInfo(value);
    }

    /**
     * Needs both a connected transport and a callback state of READY_TO_USE or CONNECTED;
     * notifyChargeInfo uses it to decide whether the cached holder state may be reported.
     */
    private static boolean isConnectedOrReady(Connection connection) {
        return connection.getTransportState().isConnected() && (connection.getCallback() == ConnectionState.STATE_READY_TO_USE
                    || connection.getCallback() == ConnectionState.STATE_CONNECTED);
    }

    /**
     * Based only on the type of the session's stored connection, not on whether its transport is
     * up now; a null device or a charger without a session gives false.
     */
    public boolean isUsbConnected(@Nullable ChargerDevice device) {
        boolean isUsbConnected = false;

        if(device != null) {
            Connection connection = findConnection(device);

            if(connection != null && connection.getType() == ConnectionType.USB_DEVICE_CONNECTION) {
                isUsbConnected = true;
            }
        }

        return isUsbConnected;
    }

    /**
     * Same rule as isUsbConnected, for the BLE type.
     */
    public boolean isBleConnected(@Nullable ChargerDevice device) {
        boolean isBleConnected = false;
        if(device != null) {
            Connection connection = findConnection(device);
            if(connection != null && connection.getType() == ConnectionType.BLE_DEVICE_CONNECTION) {
                isBleConnected = true;
            }
        }
        return isBleConnected;
    }

    /**
     * The ConnectionListener of one session, created per session in attachConnection. Status and
     * holder-sync work runs on its own handler thread, which release ends when the session goes
     * away.
     */
    private class HolderConnectionCallbacks implements ConnectionListener {
        /**
         * Battery levels are ignored until this many milliseconds have passed since the device
         * reset time in UserSettings; for example a status 100 s after the reset changes the
         * sticks count on the device object only, while one 140 s after it can also update and
         * store the level.
         */
        private static final int STATUS_TIMEOUT_MS = 135_000;
        /**
         * Last holder state applyStatusUpdate recorded per charger; a missing entry counts as
         * UNPLUGGED.
         */
        private final Map<ChargerDevice, DeviceCharInfo.HolderState> lastChargeStates = new ConcurrentHashMap<>();
        /**
         * Last task built by onConnectionReady or onDeviceCharInfo; the queue is cleared with
         * removeCallbacksAndMessages, not through this field.
         */
        private Runnable pendingTask;
        private final Handler handler;

        public HolderConnectionCallbacks() {
            HandlerThread thread = new HandlerThread("holderHandlerThread");
            if (!thread.isAlive()) {
                thread.start();
            }
            handler = new Handler(thread.getLooper());
        }

        /**
         * Ends the session's thread once what is queued has run, the last status of detachSession
         * included: it is posted at most 200 ms ahead, as onDeviceCharInfo does.
         */
        void release() {
            handler.postDelayed(handler.getLooper()::quitSafely, 200);
        }

        /**
         * Acts only once the serial is known. The stored charger is used when one exists,
         * otherwise a bare ChargerDevice holding just that serial. Clearing the handler queue
         * first drops a status task still waiting out its 200 ms delay, in favour of the holder
         * sync.
         */
        @Override
        public void onConnectionReady(Connection connection) {
            if (connection.getSerial() != null) {
                ChargerDevice device = new ChargerDevice();
                device.setDeviceSerialNumber(connection.getSerial().toString());
                ChargerDevice stored = ChargerDeviceStorage.getInstance().getDeviceBySerial(device.getSerialNumber());
                if (stored != null) {
                    device = stored;
                }
                HolderLinkTracker.INSTANCE.clear(connection.getSerial().toString());
                device.setConnectionState(connection.getCallback());
                pendingTask = createSyncTask(device, connection);
                handler.removeCallbacksAndMessages(null);
                handler.post(pendingTask);
            }
        }

        /**
         * Marks a stored charger UNPLUGGED through updateChargeState when its link is lost; a
         * connection without a serial, or with a serial not in storage, is ignored.
         */
        @Override
        public void onConnectionLost(Connection connection) {
            if (connection.getSerial() != null) {
                ChargerDevice device = ChargerDeviceStorage.getInstance()
                        .getDeviceBySerial(connection.getSerial().toString());
                if (device != null) {
                    updateChargeState(device, DeviceCharInfo.HolderState.UNPLUGGED);
                }
            }
        }

        /**
         * A status that carries DeviceCharInfo is debounced: the queue is cleared and the status
         * task posted 200 ms later, so of statuses arriving within 200 ms of each other only the
         * last reaches applyStatusUpdate. For example statuses at 0, 50 and 100 ms leave one task,
         * which runs at about 300 ms.
         */
        @Override
        public void onDeviceCharInfo(Connection connection, DeviceCharInfo2 status) {
            if (connection.getSerial() == null) {
                return;
            }

            ChargerDevice device = new ChargerDevice();
            device.setDeviceSerialNumber(connection.getSerial().toString());
            ChargerDevice stored = ChargerDeviceStorage.getInstance()
                    .getDeviceBySerial(device.getSerialNumber());
            if (stored != null) {
                device = stored;
            }
            device.setConnectionState(connection.getCallback());

            pendingTask = createStatusTask(device, connection, status);
            if (status != null && status.getDeviceCharInfo() != null) {

                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(pendingTask, 200);

                // When the link, the holder state or the transport says unplugged or disconnected,
                // the charger is recorded as UNPLUGGED, so the next plugged status triggers a
                // serial request in applyStatusUpdate. For a stored charger with a holder, sync is
                // flagged as required and, if the connection no longer reports the holder as
                // linked, the holder is detached and the charger saved.
                if (connection.getConnectionState().isDisconnected()
                        || status.getDeviceCharInfo().getHolderState() == DeviceCharInfo.HolderState.UNPLUGGED
                        || connection.getTransportState().isDisconnected()) {
                    lastChargeStates.put(device, DeviceCharInfo.HolderState.UNPLUGGED);
                    ChargerDevice storedDevice = ChargerDeviceStorage.getInstance().getDeviceBySerial(device.getSerialNumber());
                    if (storedDevice != null) {
                        HolderDevice holder = storedDevice.getHolderDevice();
                        if (holder != null) {
                            if (!AppPreferences.getInstance().isSyncRequired(device.getSerialNumber())) {
                                AppPreferences.getInstance().setSyncRequired(device, true);
                            }
                            // With auto sync off, the holder's pending auto sync is cleared and
                            // the charger's notification cancelled.
                            if (!AppPreferences.getInstance().isAutoSyncEnabled()) {
                                AppPreferences.getInstance().setAutoSyncPending(holder.getSerialNumber(), false);
                                NotificationHelper.getInstance().cancelNotificationForSerial(device.getSerialNumber());
                            }
                            if (!connection.isHolderLinked()) {
                                storedDevice.setHolderDevice(null);
                                ChargerDeviceStorage.getInstance().setHolderDevice(storedDevice);
                                IQOSApplication.getInstance().getRxBus().post(new StorageItemHolder(device));
                            }
                        }
                    }
                }
            } else {
                // A status without DeviceCharInfo is queued at once, without clearing the tasks
                // already waiting.
                handler.post(pendingTask);
            }

            // Charge-info callbacks and adapters are told right away on the caller's thread,
            // before the debounced task runs.
            notifyChargeInfo(device, connection);
            synchronized (listeners) {
                for (DeviceConnectionAdapter adapter : listeners) {
                    adapter.onDeviceCharInfo(connection, status);
                }
            }
        }

        /**
         * Each state change goes to the charge-info callbacks; a disconnected state of a
         * connection with a serial also posts HOLDER_UNLINKED carrying whatever getDeviceBySerial
         * returns for that serial.
         */
        @Override
        public void onStateChanged(Connection connection, Connection.ConnectionState state) {
            notifyChargeState(connection, state);
            if (state.isDisconnected() && connection.getSerial() != null) {
                IQOSApplication.getInstance().getRxBus().post(new ChargerPairing(ChargerPairing.PairingStep.HOLDER_UNLINKED, null, ChargerDeviceStorage.getInstance()
                        .getDeviceBySerial(connection.getSerial().toString())));
            }
        }

        /**
         * Cached state changes go to the StateCallbacks through notifyConnectionState, which may
         * also queue a stale check.
         */
        @Override
        public void onCachedStateChanged(Connection connection, Connection.ConnectionState state) {
            notifyConnectionState(connection, state);
        }

        /**
         * Passes the battery level of a stored charger to NotificationHelper; nothing happens
         * without a serial or a status. The charger is looked up with findDeviceBySerial here, not
         * getDeviceBySerial.
         */
        @Override
        public void onCharInfo(Connection connection, DeviceCharInfo status) {
            SerialNumber serial = connection.getSerial();
            if (serial != null && status != null) {
                ChargerDevice device = ChargerDeviceStorage.getInstance().findDeviceBySerial(serial.toString());
                int batteryChargeLevel = status.getBatteryLevel();
                if (device != null) {
                    NotificationHelper.getInstance().onChargeStateChanged(device, batteryChargeLevel);
                }
            }
        }

        /**
         * Ignores statuses whose primary level is 0. The sticks count is recalculated from the
         * status and platform on each call. Past STATUS_TIMEOUT_MS the level is capped at 100,
         * lifted to 100 on P1V40D per the MIN_ constants, then rounded up to a multiple of 5: 83
         * becomes 85, 85 stays 85, 101 becomes 100.
         */
        @Override
        public void onBatteryInfo(Connection connection, DeviceBatteryCharInfo status) {
            SerialNumber serial = connection.getSerial();
            if (serial != null) {
                ChargerDevice device = ChargerDeviceStorage.getInstance().getDeviceBySerial(serial.toString());
                if (device != null && status != null && status.getPrimaryLevel() != 0) {
                    int sticksCount = device.getRemainingExperiences();
                    int newSticksCount = SticksCalculatorKt.calculateRemainingSticks(status, device.getDevicePlatform());
                    device.setRemainingExperiences(newSticksCount);
                    long elapsedSinceReset = System.currentTimeMillis() - UserSettings.getInstance()
                            .getDeviceResetTime(device.getSerialNumber());
                    if (elapsedSinceReset > STATUS_TIMEOUT_MS) {
                        int batteryChargeLevel = device.getBatteryLevel();
                        int newBatteryChargeLevel = status.getPrimaryLevel();

                        if (newBatteryChargeLevel > 100) {
                            newBatteryChargeLevel = 100;
                        }

                        if (device.getDevicePlatform() == Device.DevicePlatform.P1V40D
                                && newBatteryChargeLevel >= MIN_PRIMARY_LEVEL
                                && status.getSecondaryLevel() >= MIN_SECONDARY_LEVEL) {
                            newBatteryChargeLevel = 100;
                        }

                        int mod = newBatteryChargeLevel % 5;
                        if (mod != 0) {
                            newBatteryChargeLevel = newBatteryChargeLevel + 5 - mod;
                        }

                        NotificationHelper.getInstance().onBatteryLevel(device, newBatteryChargeLevel);
                        // Storage is written and adapters are told only when something changed. A
                        // negative value from getBatteryLevel() always forces the write.
                        if (device.getBatteryLevel() < 0
                                || newBatteryChargeLevel != batteryChargeLevel
                                || newSticksCount != sticksCount) {
                            device.setBatteryLevel(newBatteryChargeLevel);
                            ChargerDeviceStorage.getInstance().updateBatteryLevel(device);
                            synchronized (listeners) {
                                for (DeviceConnectionAdapter adapter : listeners) {
                                    adapter.onComplete();
                                }
                            }
                        }
                    }
                }
            }

            // Adapters receive every battery status, including one skipped above or one from a
            // connection without a serial.
            synchronized (listeners) {
                for (DeviceConnectionAdapter adapter : listeners) {
                    adapter.onBatteryInfo(connection, status);
                }
            }
        }

        /**
         * Clears the serial in HolderLinkTracker and then marks it linked, and posts HOLDER_LINKED
         * with the stored charger, or with a bare one built from the serial when none is stored.
         */
        @Override
        public void onConnectionChanged(Connection connection) {
            HolderLinkTracker tracker = HolderLinkTracker.INSTANCE;
            tracker.clear(connection.getSerial().toString());
            tracker.markLinked(connection.getSerial().toString());
            ChargerDevice device = new ChargerDevice();
            device.setDeviceSerialNumber(connection.getSerial().toString());
            ChargerDevice storedDevice = ChargerDeviceStorage.getInstance().getDeviceBySerial(device.getSerialNumber());
            if (storedDevice != null) {
                device = storedDevice;
            }
            IQOSApplication.getInstance().getRxBus().post(new ChargerPairing(ChargerPairing.PairingStep.HOLDER_LINKED, null, device));
            // A USB link kept across its unplug and resumed (UsbMonitor) reaches the hosts no
            // more, as a BLE link that comes back does (onDeviceConnected): its device cloud
            // session, ended with the link, opens again here, at each re-plug (event 2).
            if (connection.getType() == ConnectionType.USB_DEVICE_CONNECTION) {
                disconnectIfStale(connection, new DeviceKey(device));
            }
        }

        /**
         * Stores the raw material JSON on the charger and, when it parses to an asset with a
         * material image and the holder found by the serial's fourth part has no material yet,
         * sets that holder's asset key from the image file name.
         */
        @Override
        public void onDisconnected(Connection connection, String material) {
            if (connection.getSerial() != null) {
                ChargerDeviceStorage.getInstance().setMaterialInfo(connection.getSerial().toString(), material);
                Asset asset = JsonUtils.fromJson(material, Asset.class);
                HolderDevice holderDevice = HolderDeviceStore.getInstance().getByDeviceNumber(connection.getSerialNumber().getPartFour());
                if ((asset != null) && (asset.getMaterial() != null) && (asset.getMaterial().getImage() != null)
                        && holderDevice != null && holderDevice.getMaterial() == null) {
                    HolderDeviceStore.getInstance().updateAssetKey(connection.getSerialNumber().toString(),
                            new MaterialInfo(asset.getMaterial()).getImageFileName());
                }
            }
        }

        @Override
        public void onConnecting(Connection connection, String settingsJson) {
            if (connection.getSerial() != null) {
                // Same rule as onDisconnected: the raw JSON is always stored, and material info
                // is written only if the charger has none yet.
                ChargerDeviceStorage.getInstance().setSettingsInfo(connection.getSerial().toString(), settingsJson);
                Asset asset = JsonUtils.fromJson(settingsJson, Asset.class);
                ChargerDevice device = ChargerDeviceStorage.getInstance().getDeviceBySerial(connection.getSerial().toString());
                if ((asset != null) && (asset.getMaterial() != null) && (asset.getMaterial().getImage() != null)
                        && device != null && device.getMaterial() == null) {
                    MaterialInfo materialInfo = new MaterialInfo(asset.getMaterial());
                    ChargerDeviceStorage.getInstance().setAssetKey(connection.getSerial().toString(), materialInfo.getImageFileName());
                    ChargerDeviceStorage.getInstance().writeMaterialInfo(connection.getSerial().toString(), materialInfo);
                }
            }
        }

        /**
         * Both factories capture the device object, connection and status passed in, so a queued
         * task works on those same objects when it finally runs.
         */
        private Runnable createStatusTask(ChargerDevice device, Connection connection, DeviceCharInfo2 status) {
            return () -> applyStatusUpdate(connection, status, device);
        }

        public Runnable createSyncTask(ChargerDevice device, Connection connection) {
            return () -> syncHolderRecord(connection, device);
        }

        /**
         * Runs on the handler thread, for supported platforms only. Finds the holder by the
         * serial's fourth part, saving a new record when none exists and posting ChargerHolder
         * when one does, marks it paired, links it to the charger, saves the charger and then asks
         * the device for its codentify.
         */
        private void syncHolderRecord(Connection connection, ChargerDevice device) {
            if (device.isSupportedPlatform()) {
                SerialNumber serial = connection.getSerialNumber();
                HolderDevice holder = HolderDeviceStore.getInstance().getByDeviceNumber(serial.getPartFour());
                if (holder == null) {
                    holder = new HolderDevice(serial.toString(), serial.getPartFour());
                    HolderDeviceStore.getInstance().save(new HolderDeviceRealm(holder));
                } else {
                    IQOSApplication.getInstance().getRxBus().post(new ChargerHolder(device));
                }

                if (!holder.isPaired()) {
                    holder.setPaired(true);
                    HolderDeviceStore.getInstance().updateWasPaired(holder);
                }

                device.setHolderDevice(holder);

                ChargerDeviceStorage.getInstance().setHolderDevice(device);
                fetchCodentify(device);
            }
        }

        /**
         * Asks the device for the serial only on the first status after an UNPLUGGED record, and
         * records the new holder state so repeats do not ask again; for example UNPLUGGED then
         * READY_TO_USE requests the serial, while a second READY_TO_USE does not. An unsupported
         * platform, a down transport or a missing command API resets the record to UNPLUGGED.
         * NotificationHelper gets every status either way.
         */
        private void applyStatusUpdate(Connection connection, DeviceCharInfo2 status, ChargerDevice device) {
            UamApi commandService = connection.getUamApi();
            if (device.isSupportedPlatform() && connection.getTransportState().isConnected() && commandService != null) {
                DeviceCharInfo.HolderState holderState = Optional.ofNullable(lastChargeStates.get(device))
                        .orElse(DeviceCharInfo.HolderState.UNPLUGGED);
                if (holderState == DeviceCharInfo.HolderState.UNPLUGGED && status != null && status.getDeviceCharInfo() != null) {
                    lastChargeStates.put(device, status.getDeviceCharInfo().getHolderState());
                    commandService.requestSerialNumber(new ResultCallback<SerialNumber>() {
                        // The holder found or built here is set on the charger object only; the
                        // store gets just the paired flag through updateWasPaired.
                        @Override
                        public void onSuccess(@NonNull SerialNumber serialNumber) {
                            HolderDevice holderDevice = HolderDeviceStore.getInstance()
                                    .getByDeviceNumber(serialNumber.getPartFour());
                            if (holderDevice == null) {
                                holderDevice = new HolderDevice(serialNumber.toString(), serialNumber.getPartFour());
                            }
                            if (!holderDevice.isPaired()){
                                holderDevice.setPaired(true);
                                HolderDeviceStore.getInstance().updateWasPaired(holderDevice);
                            }
                            device.setHolderDevice(holderDevice);
                        }

                        @Override
                        public void onError(IqosCommandFailException failException) {
                            IqosCommandFailBridge.notifyFailure(this, failException);
                        }

                        @Override
                        public void onCancelled() {

                        }
                    });
                }
            } else {
                lastChargeStates.put(device, DeviceCharInfo.HolderState.UNPLUGGED);
            }
            NotificationHelper.getInstance().onDeviceCharInfo(connection, status, device);
        }
    }

    private static void dispatchConnectionState(Connection.ConnectionState state, ChargeInfoCallback callback) {
        callback.onConnectionState(state);
    }

    private static void dispatchChargeInfo(DeviceCharInfo.HolderState info, ChargeInfoCallback callback) {
        callback.onChargeInfo(info);
    }

    /**
     * Used by addChargeInfoCallback when no connected and ready session can supply a state.
     */
    private static void notifyUnplugged(ChargeInfoCallback callback) {
        callback.onChargeInfo(DeviceCharInfo.HolderState.UNPLUGGED);
    }

    private static void dispatchStateChange(Connection connection, StateCallback callback) {
        callback.onStateChanged(connection.getCallback(), connection.getType());
    }

    /**
     * Runs through runWhenResumed from unlinkHolder, once no other stored charger is on a P4
     * platform.
     */
    private static void clearHowToUseFlag() {
        PopupManager.dismissByKey("KEY_HOW_TO_USE_P4");
    }

    /**
     * Reports UnpairDeviceCompletedEvent with true when the count of matching bonded devices
     * changed since unlinkHolder began, for example 3 before and 2 after gives true, 3 and 3 gives
     * false.
     */
    private static void trackSizeChange(ChargerDevice device, int sizeBefore) {
        int currentSize = BluetoothHelper.getMatchingBondedDevices(Collections.emptyList()).size();
        Analytics.INSTANCE.trackEvent(new UnpairDeviceCompletedEvent(device, currentSize != sizeBefore));
    }

    private static boolean isP4Holder(ChargerDevice device) {
        return device.getDevicePlatform().isP4Platform();
    }

    /**
     * When online, and the connection's callback state is not DISCONNECTED while its link is
     * neither connected nor connecting, reconnects the charger with sync through
     * DeviceConnectionManager2 and requests the serial again; otherwise it does nothing.
     */
    private static void disconnectIfStale(Connection connection, DeviceKey deviceKey) {
        if (ConnectionStateManager.getInstance().isOnline()
                && connection.getCallback() != ConnectionState.STATE_DISCONNECTED
                && !connection.getConnectionState().isConnected()
                && !connection.getConnectionState().isConnecting()) {
            DeviceConnectionManager2.getInstance().connectDeviceWithSync(deviceKey.getDevice());
            connection.requestSerialNumber();
        }
    }

    /**
     * Called directly for BLE connections and, for USB ones, after pairing completes. The
     * connection always reaches the adapters, the location request and the state listeners; the
     * charger-specific steps need a stored charger that matches it.
     */
    private void onDeviceConnected(Connection connection) {
        RegistrationScheduler.getInstance().start();
        AppPreferences.getInstance().setAllDevicesDisconnectedReminderTime(-1L);
        // Read before the adapters get onConnectionReady, so it reflects whether a
        // BlePairingHandler had this connection queued before they ran.
        boolean wasPairing = Stream.of(listeners).anyMatch(adapter -> isBlePairingFor(connection, adapter));

        synchronized (listeners) {
            for (DeviceConnectionAdapter adapter : listeners) {
                adapter.onConnectionReady(connection);
            }
        }

        Optional<DeviceKey> key = findHolderFor(connection);
        if (key.isPresent()) {
            ChargerDevice device = key.get().getDevice();
            DeviceConnectionManager.getInstance().onConnected(device.getSerialNumber(), device);
            // A BLE charger stored without an address takes the connection's address, which is
            // saved and announced with a DeviceEvent.
            if (connection.getType() == ConnectionType.BLE_DEVICE_CONNECTION && (device.getAddress() == null || device.getAddress().isEmpty())) {
                device.setAddress(connection.getAddress());

                ChargerDeviceStorage.getInstance().setAddress(device);
                IQOSApplication.getInstance().getRxBus().post(new DeviceEvent());
            }
            device.setConnectionState(connection.getCallback());
            attachConnection(connection, key.get());

            // A USB link rebinds any firmware handler already kept for the charger, so that
            // handler's later steps use the new connection.
            if (connection.getType() == ConnectionType.USB_DEVICE_CONNECTION) {
                FirmwareUpdateHandler handler = pairingSessions.get(key.get());
                if (handler != null) {
                    handler.setConnection(connection);
                }
            }

            // The ChargerDevice held by the matching ready key is set to the connection's callback
            // state, so HolderSetListeners see the current state.
            synchronized (readyHolders) {
                for (DeviceKey deviceKey : readyHolders) {
                    if (!key.get().equals(deviceKey)) {
                        continue;
                    }

                    if (deviceKey.getDevice().getConnectionState() != connection.getCallback()) {
                        deviceKey.getDevice().setConnectionState(connection.getCallback());
                    }
                    break;
                }
            }

            // Cancels the charger's notification, by device number, once the app is resumed.
            IQOSApplication.getInstance().runWhenResumed(() -> requestHolderUpdate(device));
        }

        LocationHelper.requestDeviceLocation(connection);
        // Without a stored charger, the state listeners are looked up under a key built from the
        // connection's serial and address.
        notifyStateListeners(key.orElse(new DeviceKey(new ChargerDevice(connection.getSerial(), connection.getAddress()))), connection);

        // Reconnects only a PAIRED BLE link that is not connected and that no BlePairingHandler
        // had queued.
        if (shouldReconnect(connection, wasPairing)) {
            Optional<DeviceKey> holder = findHolderFor(connection);
            if (holder.isPresent()) {
                ChargerDevice device = holder.get().getDevice();
                DeviceConnectionManager2.getInstance().connectDeviceWithSync(device);
            }
        }

        // Each connection with a serial gets its last device data sync timestamp reset to 0.
        if (connection.getSerial() != null) {
            AppPreferences.getInstance().setLastDeviceDataSyncTimestamp(connection.getSerial().toString(), 0L);
        }
    }

    /**
     * Used by addChargeInfoCallback: needs a connected transport and isReady.
     */
    private static boolean isConnected(Connection connection) {
        return connection.getTransportState().isConnected() && connection.isReady();
    }

    /**
     * Does nothing when the charger has no session or its connection no command API.
     */
    private void updateHolderRegistration(ChargerDevice device, boolean registered) {
        Connection connection = findConnection(device);
        if (connection != null && connection.getUamApi() != null) {
            connection.getUamApi().setChargerRegistered(registered);
        }
    }

    /**
     * Unlike updateHolderRegistration, finds the connection by the holder's serial, among ready
     * connections only.
     */
    private void updateUserRegistration(HolderDevice device, boolean registered) {
        Connection connection = findConnectionBySerial(device.getSerialNumber());
        if (connection != null && connection.getUamApi() != null) {
            connection.getUamApi().setHolderRegistered(registered);
        }
    }

    /**
     * Compares serials once the connection knows its serial; before that it compares addresses.
     */
    private static boolean matchesDevice(Connection conn, ChargerDevice dev) {
        SerialNumber serial = conn.getSerial();
        return serial != null ? serial.toString().equals(dev.getSerialNumber()) : conn.getAddress().equals(dev.getAddress());
    }

    /**
     * In findHolderFor this filter runs before isSerialEmpty, so isSerialEmpty never sees a null
     * serial.
     */
    private static boolean hasSerial(ChargerDevice dev) {
        return dev.getSerialNumber() != null;
    }

    private static boolean isSerialEmpty(ChargerDevice dev) {
        return dev.getSerialNumber().isEmpty();
    }

    /**
     * Supplier for orElseGet in findConnectionBySerial, giving null when nothing matches.
     */
    private static Connection noConnection() {
        return null;
    }

    /**
     * Tolerates a null connection or connection serial; a null serialNumber argument never
     * matches.
     */
    private static boolean matchesSerial(String serialNumber, Connection c) {
        return c != null && c.getSerialNumber() != null && c.getSerialNumber().toString().equals(serialNumber);
    }

    /**
     * True only for an adapter whose class is exactly BlePairingHandler, with this connection
     * PAIRED and queued in it.
     */
    private static boolean isBlePairingFor(Connection conn, DeviceConnectionAdapter l) {
        return l.getClass().equals(BlePairingHandler.class)
                && conn.getCallback() == ConnectionState.STATE_PAIRED
                && ((BlePairingHandler) l).isDeviceQueued(conn);
    }

    private static void requestHolderUpdate(ChargerDevice dev) {
        NotificationHelper.getInstance().cancelNotificationById(dev.getDeviceNumber());
    }

    /**
     * fetchDetails decides whether onErrorResponse also posts READ_HOLDER_CODENTIFY_SUCCESS.
     * onResponse and onException both post FAILED with FAIL_TO_GET_CODENTIFY and run
     * onConnectionFailed; onErrorResponse saves the charger with its holder and posts
     * ChargerHolder.
     */
    private DeviceDataSyncCallback createCodentifyCallback(ChargerDevice device, boolean fetchDetails) {
        return new DeviceDataSyncCallback(device.getHolderDevice()) {
            @Override
            public void onResponse(String response, int responseCode) {
                super.onResponse(response, responseCode);
                IQOSApplication.getInstance().getRxBus().post(new ChargerPairing(ChargerPairing.PairingStep.FAILED, null, device,
                        IotConnectionEvent.IotError.FAIL_TO_GET_CODENTIFY));
                onConnectionFailed(device);
            }

            @Override
            public void onErrorResponse(String response, int code) {
                super.onErrorResponse(response, code);
                ChargerDeviceStorage.getInstance().setHolderDevice(device);
                IQOSApplication.getInstance().getRxBus().post(new ChargerHolder(device));
                if (fetchDetails) {
                    postCodentifySuccess(device);
                }
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                IQOSApplication.getInstance().getRxBus().post(new ChargerPairing(ChargerPairing.PairingStep.FAILED, null, device,
                        IotConnectionEvent.IotError.FAIL_TO_GET_CODENTIFY));
                onConnectionFailed(device);
            }
        };
    }

    /**
     * Does nothing without a session, a command API or a supported platform.
     */
    private void fetchCodentify(ChargerDevice device) {
        Connection connection = findConnection(device);

        if (connection != null && connection.getUamApi() != null && device.isSupportedPlatform()) {
            connection.getUamApi().requestDeviceCodentify(new ResultCallback<Codentify>() {
                // A codentify for which containsNonZero is true is set on the holder and saved;
                // otherwise the holder's stored code is reused unless it contains "***". For
                // example a read that fails containsNonZero, with a stored code containing "***",
                // leaves text null, so no success is posted and fetchHolderDetails runs with
                // fetchDetails true.
                @Override
                public void onSuccess(@NonNull Codentify codentify) {
                    HolderDevice holderDevice;
                    String text = null;
                    if (codentify.containsNonZero()) {
                        text = codentify.getText();
                        holderDevice = device.getHolderDevice();
                        holderDevice.setCodeIdentifyIfValid(text);
                        HolderDeviceStore.getInstance().updateDevice(holderDevice);
                    } else if (device.getHolderDevice() != null
                            && device.getHolderDevice().getCodeIdentify() != null
                            && !device.getHolderDevice().getCodeIdentify().contains("***")) {
                        text = device.getHolderDevice().getCodeIdentify();
                    }
                    device.getHolderDevice().setCodeIdentifyIfValid(text);
                    ChargerDeviceStorage.getInstance().setHolderDevice(device);
                    if (text != null) {
                        postCodentifySuccess(device);
                    }
                    // Details are fetched when no code was found, or when a code exists but the
                    // holder lacks an asset key; in that second case fetchDetails is false.
                    if (text == null || device.getHolderDevice().getAssetKey() == null) {
                        fetchHolderDetails(device, text == null);
                    }
                }

                @Override
                public void onError(IqosCommandFailException error) {
                    IqosCommandFailBridge.notifyFailure(this, error);
                }

                // Cancellation fetches details as if no code had been read.
                @Override
                public void onCancelled() {
                    fetchHolderDetails(device, true);
                }
            });
        }
    }

    /**
     * Searches the stored chargers from AppPreferences, skipping those with a null or empty
     * serial, and returns the first match wrapped in a new DeviceKey; empty when none matches.
     */
    private Optional<DeviceKey> findHolderFor(Connection connection) {
        return Stream.of(AppPreferences.getInstance().getChargerDevices())
                .filter(DeviceConnectionHelper::hasSerial)
                .filterNot(DeviceConnectionHelper::isSerialEmpty)
                .filter(device -> matchesDevice(connection, device))
                .map(DeviceKey::new)
                .findFirst();
    }

    /**
     * Sends the holder's code and its serial encrypted with the stored key, with the device type
     * derived from the holder serial.
     */
    private void fetchHolderDetails(ChargerDevice device, boolean fetchDetails) {
        new ProductInfoRequest(createCodentifyCallback(device, fetchDetails), device.getHolderDevice().getCodeIdentify(),
                UserSettings.getInstance().encryptWithStoredKey(device.getHolderDevice().getSerialNumber()),
                Device.DevicePlatform.getDeviceType(device.getHolderDevice().getSerialNumber())).execute();
    }

    /**
     * Registers the callback and replays the current state to it at once.
     */
    public void addStateCallback(@NonNull ChargerDevice device, StateCallback callback) {
        addStateCallbackAndNotify(device, callback, true);
    }

    /**
     * A new listener gets the current set right away, under the readyHolders lock.
     */
    public void addHolderListener(HolderSetListener listener) {
        synchronized (holderSetListeners) {
            holderSetListeners.add(listener);
        }
        synchronized (readyHolders) {
            listener.onHolderSetChanged(Stream.of(readyHolders)
                    .map(DeviceKey::getDevice)
                    .collect(Collectors.toSet()));
        }
    }

    public void removeHolderListener(HolderSetListener listener) {
        synchronized (holderSetListeners) {
            holderSetListeners.remove(listener);
        }
    }

    /**
     * Takes the stored holder when there is one. An unregistered holder not marked as proceeding
     * without registration gets the popup; otherwise a known code goes to checkRegisteredHolder,
     * and without a code FAILED is posted and onConnectionFailed runs. A charger without a holder
     * is left alone.
     */
    public void checkHolderRegistration(ChargerDevice device) {
        ChargerDevice savedDevice = ChargerDeviceStorage.getInstance().getDeviceBySerial(device.getSerialNumber());
        if (savedDevice != null && savedDevice.getHolderDevice() != null) {
            device.setHolderDevice(savedDevice.getHolderDevice());
        }

        String holderNumber = device.getHolderCodeIdentify();

        if (device.getHolderDevice() != null) {
            if ((device.getHolderDevice().getStatus() != Device.DeviceStatus.REGISTERED
                    && !UserSettings.getInstance().isProceededWithoutRegistration(device.getHolderSerialNumber()))) {
                PopupDialogs.showPopupInCurrentActivity(holderNumber, device);
            } else if (holderNumber != null) {
                DeviceConnectionManager2.getInstance().checkRegisteredHolder(holderNumber, device);
            } else {
                IQOSApplication.getInstance().getRxBus().post(new ChargerPairing(ChargerPairing.PairingStep.FAILED, null, device,
                        IotConnectionEvent.IotError.FAIL_TO_GET_CODENTIFY));
                onConnectionFailed(device);
            }
        }
    }

    private static void forgetBleDevice(String serialNumber, BLEService service) {
        service.removeDevice(serialNumber);
    }

    /**
     * Calls unlinkHolder once for each stored charger.
     */
    public void unlinkAllHolders() {
        for (ChargerDevice device : ChargerDeviceStorage.getInstance().getAllDevices()) {
            unlinkHolder(device);
        }
    }

    /**
     * Adds the listener only to a handler that already exists; no handler is created here.
     */
    public void updateFlashListener(ChargerDevice device, FlashStatusListener listener) {
        synchronized (pairingSessions) {
            DeviceKey key = new DeviceKey(device);
            FirmwareUpdateHandler handler = pairingSessions.get(key);
            if (handler != null) {
                handler.addListener(listener);
            }
        }
    }

    /**
     * The callback is registered, then called at once: with the connection's device status when
     * the session's connection is connected and ready, otherwise with UNPLUGGED.
     */
    public void addChargeInfoCallback(ChargerDevice device, ChargeInfoCallback callback) {
        DeviceKey key = new DeviceKey(device);
        synchronized (chargeInfoCallbacks) {
            Set<ChargeInfoCallback> entries = chargeInfoCallbacks.get(key);
            if (entries == null) {
                entries = new CopyOnWriteArraySet<>();
            }
            entries.add(callback);
            chargeInfoCallbacks.put(key, entries);
        }
        Optional.ofNullable(connections.get(key))
                .map(DeviceConnectionSession::getConnection)
                .filter(DeviceConnectionHelper::isConnected)
                .map(Connection::getDeviceStatus)
                .ifPresentOrElse(callback::onChargeInfo, () -> notifyUnplugged(callback));
    }

    public void addListener(DeviceConnectionAdapter listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * Sends the connection's callback state and type to the key's StateCallbacks while holding the
     * map lock.
     */
    private void notifyStateListeners(DeviceKey dk, Connection connection) {
        synchronized (stateCallbacks) {
            Set<StateCallback> entries = stateCallbacks.get(dk);
            if (entries != null) {
                Stream.of(entries)
                        .forEach(cb -> dispatchStateChange(connection, cb));
            }
        }
    }

    /**
     * The key is the matching stored charger, or one built from the connection's serial and
     * address. A CONNECTING link state also posts START_CHARGER_CONNECT_TO_IOT, and each call ends
     * with scheduleStaleCheck, still under the stateCallbacks lock.
     */
    private void notifyConnectionState(final Connection connection, Connection.ConnectionState state) {
        synchronized (stateCallbacks) {
            DeviceKey devKey = findHolderFor(connection)
                    .orElse(new DeviceKey(new ChargerDevice(connection.getSerial(), connection.getAddress())));

            Set<StateCallback> entries = stateCallbacks.get(devKey);

            if (entries != null) {
                Stream.of(entries)
                        .forEach(cb -> dispatchStateUpdate(state, cb));
            }

            if (state.getLinkState() == Connection.LinkState.CONNECTING) {
                IQOSApplication.getInstance()
                        .getRxBus()
                        .post(new ChargerPairing(ChargerPairing.PairingStep.START_CHARGER_CONNECT_TO_IOT, null, devKey.getDevice()));
            }

            scheduleStaleCheck(connection, devKey);
        }
    }

    /**
     * Same key rule as notifyConnectionState; the callbacks run with the chargeInfoCallbacks lock
     * held.
     */
    private void notifyChargeState(Connection connection, Connection.ConnectionState state) {
        synchronized (chargeInfoCallbacks) {
            DeviceKey devKey = findHolderFor(connection)
                    .orElse(new DeviceKey(new ChargerDevice(connection.getSerial(), connection.getAddress())));

            Set<ChargeInfoCallback> entries = chargeInfoCallbacks.get(devKey);

            if (entries != null) {
                Stream.of(entries)
                        .forEach(cb -> dispatchConnectionState(state, cb));
            }
        }
    }

    /**
     * The state reported is UNPLUGGED unless Bluetooth is on or the link is USB, and the
     * connection is connected or ready with a holder state to read; for example a BLE link with
     * Bluetooth off reports UNPLUGGED. UNPLUGGED also shows the charger's battery warning.
     * READY_TO_USE is dropped while the connection is not ready, and otherwise sets the holder
     * timestamp to -1 before dispatch.
     */
    private void notifyChargeInfo(ChargerDevice device, Connection connection) {
        DeviceKey key = new DeviceKey(device);
        List<ChargeInfoCallback> callbacks = null;
        synchronized (chargeInfoCallbacks) {
            Set<ChargeInfoCallback> entries = chargeInfoCallbacks.get(key);
            if (entries != null) {
                callbacks = new CopyOnWriteArrayList<>(entries);
            }
        }

        if (callbacks != null) {
            DeviceCharInfo.HolderState status = DeviceCharInfo.HolderState.UNPLUGGED;
            if (BluetoothAdapter.getDefaultAdapter().getState() == BluetoothAdapter.STATE_ON
                    || connection.getType() == ConnectionType.USB_DEVICE_CONNECTION) {
                status = Optional.of(connection)
                        .filter(DeviceConnectionHelper::isConnectedOrReady)
                        .map(Connection::getDeviceCharInfo)
                        .map(DeviceCharInfo2::getDeviceCharInfo)
                        .map(DeviceCharInfo::getHolderState)
                        .orElse(DeviceCharInfo.HolderState.UNPLUGGED);
            }
            if (status == DeviceCharInfo.HolderState.UNPLUGGED) {
                AemBatteryWarningHelper.INSTANCE.forDevice(device.getSerialNumber()).show();
            }
            if (status == DeviceCharInfo.HolderState.READY_TO_USE && !connection.isReady()) {
                return;
            }
            if (status == DeviceCharInfo.HolderState.READY_TO_USE) {
                AppPreferences.getInstance().setHolderTimestamp(device.getSerialNumber(), -1L);
            }
            DeviceCharInfo.HolderState finalStatus = status;
            Stream.of(callbacks).forEach(cb -> dispatchChargeInfo(finalStatus, cb));
        }
    }

    /**
     * True only for a BLE link in callback state PAIRED that is not yet connected and that no
     * BlePairingHandler had queued.
     */
    private boolean shouldReconnect(Connection connection, boolean wasPairing) {
        return connection.getType() == ConnectionType.BLE_DEVICE_CONNECTION
                && connection.getCallback() == ConnectionState.STATE_PAIRED
                && !connection.getConnectionState().isConnected()
                && !wasPairing;
    }

    /**
     * Hooks the helper into ConnectionManager, listens for Bluetooth adapter state broadcasts and
     * creates the USB pairing handler; a failed receiver registration is ignored and the handler
     * is still created.
     */
    public void registerBluetoothReceiver() {
        ConnectionManager.getInstance().getListeners().add(connectionListener);

        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        BluetoothStateReceiver btReceiver = new BluetoothStateReceiver();
        try {
            IQOSApplication.getInstance().getApplicationContext().registerReceiver(btReceiver, filter);
        } catch (Exception e) {

        }

        usbPairing = new UsbPairingHandler();
    }

    /**
     * lastState starts at 0 and changes only for the four adapter states handled; any other value
     * returns before it is updated.
     */
    private class BluetoothStateReceiver extends BroadcastReceiver {
        private int lastState;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action != null && action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

                switch (state) {
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        // BLE sessions are taken down only when the previous broadcast was
                        // TURNING_OFF or a value equal to STATE_CONNECTED; for example ON,
                        // TURNING_OFF, OFF does it, while a first broadcast of OFF does not.
                        if (lastState == BluetoothAdapter.STATE_TURNING_OFF || lastState == BluetoothAdapter.STATE_CONNECTED) {
                            for (Map.Entry<DeviceKey, DeviceConnectionSession> e : connections.entrySet()) {
                                Connection connection = e.getValue().getConnection();
                                if (connection.getType() == ConnectionType.BLE_DEVICE_CONNECTION) {
                                    // Each BLE connection is marked DISCONNECTED and fed to
                                    // removeConnection, which removes its session; the concurrent
                                    // map allows that during this loop.
                                    connection.setCallback(ConnectionState.STATE_DISCONNECTED);
                                    connectionListener.removeConnection(connection);
                                }
                            }
                        }
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                    case BluetoothAdapter.STATE_ON:
                        break;
                    default:
                        return;
                }
                lastState = state;
            }
        }
    }

    /**
     * With replayLast the callback gets the session's current callback state and type, or
     * DISCONNECTED over BLE when there is no session or no state yet.
     */
    public void addStateCallbackAndNotify(@NonNull ChargerDevice device, StateCallback callback, boolean replayLast) {
        synchronized (stateCallbacks) {
            DeviceKey key = new DeviceKey(device);
            Set<StateCallback> entries = stateCallbacks.get(key);
            if (entries == null) {
                entries = new CopyOnWriteArraySet<>();
            }
            entries.add(callback);
            stateCallbacks.put(key, entries);
            if (replayLast) {
                DeviceConnectionSession session = connections.get(key);

                if (session != null && session.getConnection().getCallback() != null) {
                    Connection connection = session.getConnection();
                    callback.onStateChanged(connection.getCallback(), connection.getType());
                } else {
                    callback.onStateChanged(ConnectionState.STATE_DISCONNECTED, ConnectionType.BLE_DEVICE_CONNECTION);
                }
            }
        }
    }

    /**
     * True when the charger has a connection whose transport is disconnected; false without a
     * connection.
     */
    public boolean isBusy(ChargerDevice device) {
        Connection connection = findConnection(device);
        return connection != null && connection.getTransportState().isDisconnected();
    }

    /**
     * True only while the charger's firmware handler reports an update in progress.
     */
    public boolean hasReadySession(ChargerDevice device) {
        FirmwareUpdateHandler handler = pairingSessions.get(new DeviceKey(device));
        return handler != null && handler.isUpdating();
    }

    /**
     * Needs a session whose transport is connected.
     */
    public boolean isConnected(ChargerDevice device) {
        Connection connection = findConnection(device);

        return connection != null && connection.getTransportState().isConnected();
    }

    /**
     * Drops all state callbacks of the charger at once.
     */
    public void removeStateCallbacks(ChargerDevice device) {
        synchronized (stateCallbacks) {
            stateCallbacks.remove(new DeviceKey(device));
        }
    }

    /**
     * The bonded-device count is read first so trackSizeChange can compare it 1.5 s after the
     * Bluetooth disconnect. Removing the last P4 charger resets the P4 tip flag and first
     * activation time. The session's connection is disconnected, a bonded BLE device is marked
     * unpaired and disconnected, then the session and ready key are removed, popups for the serial
     * dismissed and HOLDER_UNLINKED posted.
     */
    public void unlinkHolder(ChargerDevice device) {
        int sizeBeforeRemove = BluetoothHelper.getMatchingBondedDevices(Collections.emptyList()).size();
        if (device.getDevicePlatform().isP4Platform()) {
            List<ChargerDevice> allDevices = ChargerDeviceStorage.getInstance().getAllDevices();
            // The removal relies on ChargerDevice equality, so the check below looks only at the
            // other stored chargers.
            allDevices.remove(device);
            if (!Stream.of(allDevices).anyMatch(DeviceConnectionHelper::isP4Holder)) {
                UserSettings.getInstance().setTipHowToUseP4Displayed(false);
                UserSettings.getInstance().setFirstActivationTimestamp(-1L);
                IQOSApplication.getInstance().runWhenResumed(DeviceConnectionHelper::clearHowToUseFlag);
            }
        }
        DeviceKey key = new DeviceKey(device);
        Optional.ofNullable(connections.get(key))
                .map(DeviceConnectionSession::getConnection)
                .ifPresent(Connection::disconnect);
        if (device.getAddress() != null && !device.getDevicePlatform().isUsbOnly()) {
            BluetoothDevice btDevice = BluetoothHelper.findBondedDevice(device.getAddress());
            if (btDevice != null) {
                Analytics.INSTANCE.trackEvent(new UnpairDeviceStartedEvent(device));
                device.setUnpaired(true);
                ChargerDeviceStorage.getInstance().setUnpaired(device);
                BluetoothHelper.disconnectDevice(btDevice);
                mainHandler.postDelayed(() -> trackSizeChange(device, sizeBeforeRemove), 1500);
            }
        }
        connections.remove(key);
        synchronized (readyHolders) {
            readyHolders.remove(key);
            notifyHolderSetChanged();
        }
        PopupManager.dismissByKeys("KEY_DEVICE_SERIAL", device.getSerialNumber());
        IQOSApplication.getInstance().getRxBus().post(new ChargerPairing(ChargerPairing.PairingStep.HOLDER_UNLINKED, null, device));
    }

    /**
     * Removes one callback and drops the device's entry once its set is empty.
     */
    public void removeStateCallback(ChargerDevice device, StateCallback callback) {
        synchronized (stateCallbacks) {
            DeviceKey key = new DeviceKey(device);
            Set<StateCallback> entries = stateCallbacks.get(key);
            if (entries != null) {
                entries.remove(callback);
                if (entries.isEmpty()) {
                    stateCallbacks.remove(key);
                }
            }
        }
    }

    public void removeChargeInfoCallbacks(ChargerDevice device) {
        synchronized (chargeInfoCallbacks) {
            chargeInfoCallbacks.remove(new DeviceKey(device));
        }
    }

    /**
     * Holds the pairingSessions lock from lookup through storing and starting the handler, so
     * these steps happen as one unit against other code locking this map.
     */
    public void startPairing(ChargerDevice device, String resource, String asset, String asset_type, FlashStatusListener listener) {
        synchronized (pairingSessions) {
            DeviceKey key = new DeviceKey(device);
            FirmwareUpdateHandler handler = getOrCreateSession(key, device, listener);
            if (handler != null) {
                pairingSessions.put(key, handler);
                handler.startFirmwareUpdate(resource, asset, asset_type);
            }
        }
    }

    public void removeChargeInfoCallback(ChargerDevice device, ChargeInfoCallback callback) {
        synchronized (chargeInfoCallbacks) {
            DeviceKey key = new DeviceKey(device);
            Set<ChargeInfoCallback> entries = chargeInfoCallbacks.get(key);
            if (entries != null) {
                entries.remove(callback);
                if (entries.isEmpty()) {
                    chargeInfoCallbacks.remove(key);
                }
            }
        }
    }

    /**
     * Same flow as startPairing, but the handler is keyed by the charger while built for and
     * compared against the holder, and it runs startAlternateUpdate.
     */
    public void startUsbPairing(ChargerDevice device, HolderDevice holder, String resource, String asset, String asset_type, FlashStatusListener listener) {
        synchronized (pairingSessions) {
            DeviceKey key = new DeviceKey(device);
            FirmwareUpdateHandler handler = getOrCreateSession(key, holder, listener);
            if (handler != null) {
                pairingSessions.put(key, handler);
                handler.startAlternateUpdate(resource, asset, asset_type);
            }
        }
    }

    /**
     * Removes the serial from the BLE service through ConnectionManager.withBleService.
     */
    public void forgetDevice(String serialNumber) {
        ConnectionManager.getInstance().withBleService(svc -> forgetBleDevice(serialNumber, svc));
    }

    /**
     * Retrieves the type of connection for a given device.
     *
     * @param device The device for which to get the connection type.
     * @return The type of connection for the device, or a default connection type if not found.
     */
    public ConnectionType getConnectionType(ChargerDevice device) {
        Connection connection = findConnection(device);
        ConnectionType type = ConnectionType.BLE_DEVICE_CONNECTION;
        if (connection != null) {
            type = connection.getType();
        }
        return type;
    }

    /**
     * Uses the charger's own code and serial, whereas fetchHolderDetails sends the holder's.
     */
    public void requestProductInfo(ChargerDevice device, DeviceDataSyncCallback callback) {
        new ProductInfoRequest(callback, device.getCodeIdentify(),
                UserSettings.getInstance().encryptWithStoredKey(device.getSerialNumber()),
                Device.DevicePlatform.getDeviceType(device.getSerialNumber())).execute();
    }

    /**
     * Without a session or command API the callback is never called.
     */
    public void requestCodentify(ChargerDevice device, ResultCallback<Codentify> callback) {
        Connection connection = findConnection(device);
        if (connection != null && connection.getUamApi() != null) {
            connection.getUamApi().requestCodentify(callback);
        }
    }

    public void removePairingSession(ChargerDevice device) {
        synchronized (pairingSessions) {
            pairingSessions.remove(new DeviceKey(device));
        }
    }

    @Nullable
    public Connection findConnection(@Nullable ChargerDevice device) {
        if (device != null) {
            DeviceConnectionSession session = connections.get(new DeviceKey(device));
            if (session != null) {
                return session.getConnection();
            }
        }
        return null;
    }

    public void removeListener(DeviceConnectionAdapter listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Removes the listener from the charger's handler when one exists.
     */
    public void setSessionStep(ChargerDevice device, FlashStatusListener listener) {
        synchronized (pairingSessions) {
            DeviceKey key = new DeviceKey(device);
            FirmwareUpdateHandler handler = pairingSessions.get(key);
            if (handler != null) {
                handler.removeListener(listener);
            }
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Only a connection that is ready counts; null when none matches.
     */
    @Nullable
    public Connection findConnectionBySerial(@Nullable String serialNumber) {
        return Stream.of(connections.values())
                .map(DeviceConnectionSession::getConnection)
                .filter(c -> matchesSerial(serialNumber, c))
                .filter(Connection::isReady)
                .findFirst()
                .orElseGet(DeviceConnectionHelper::noConnection);
    }

    /**
     * hide() lets callers subscribe without being able to emit into the subject.
     */
    public Observable<Pair<DeviceType, Boolean>> getConnectionObservable() {
        return connectionSubject.hide();
    }

    /**
     * Reports a failed DeviceConnectedEvent when the charger has a holder, then marks it
     * UNPLUGGED, which also posts HOLDER_UNLINKED.
     */
    public void onConnectionFailed(ChargerDevice device) {
        ConnectionType connectionType = getConnectionType(device);
        if (device.getHolderDevice() != null) {
            Analytics.INSTANCE.trackEvent(new DeviceConnectedEvent(device.getHolderDevice(), connectionType, false, "IoT connection error"));
        }

        updateChargeState(device, DeviceCharInfo.HolderState.UNPLUGGED);
    }

    /**
     * Device subclasses other than ChargerDevice and HolderDevice are ignored.
     */
    public void onRegistrationStatusChanged(Device device) {
        boolean deviceRegistered;
        if (device.getStatus() == Device.DeviceStatus.REGISTERED) {
            deviceRegistered = true;
        } else {
            deviceRegistered = false;
        }
        if (device instanceof ChargerDevice) {
            updateHolderRegistration((ChargerDevice) device, deviceRegistered);
        } else if (device instanceof HolderDevice){
            updateUserRegistration((HolderDevice) device, deviceRegistered);
        }
    }

    /**
     * Turns ConnectionManager's connection events into helper calls and adapter notifications.
     */
    private class DeviceConnectionListener implements ConnectionHost {

        /**
         * The session gets one last onConnectionReady with the connection's char info after its
         * callback is detached, and only then is its thread released.
         */
        private void detachSession(Connection connection, DeviceConnectionSession session) {
            session.detachCallback();
            session.onConnectionReady(connection, connection.getDeviceCharInfo());
            ((HolderConnectionCallbacks) session.getCallback()).release();
        }

        @Override
        public void registerConnection(Connection connection) {
            ConnectionStateManager.getInstance().addListener(DeviceConnectionHelper.getInstance());
            handleNewConnection(connection);
        }

        @Override
        public void addConnection(Connection connection) {
            synchronized (listeners) {
                for (DeviceConnectionAdapter adapter : listeners) {
                    adapter.addConnection(connection);
                }
            }
        }

        @Override
        public void removeConnection(Connection connection) {
            synchronized (listeners) {
                for (DeviceConnectionAdapter a : listeners) {
                    a.removeConnection(connection);
                }
            }

            DeviceKey devKey = new DeviceKey(new ChargerDevice(connection.getSerial(), connection.getAddress()));
            for (DeviceKey deviceKey : connections.keySet()) {
                if (!deviceKey.equals(devKey)) {
                    continue;
                }

                ChargerDevice device = deviceKey.getDevice();
                if (device.getConnectionState() != connection.getCallback()) {
                    device.setConnectionState(connection.getCallback());
                    notifyStateListeners(deviceKey, connection);
                    AemBatteryWarningHelper.INSTANCE.forDevice(device.getSerialNumber()).reset();
                    if (devKey.getDevice().getSerialNumber() != null) {
                        String serialNumber = devKey.getDevice().getSerialNumber();
                        ChargerDevice stored = ChargerDeviceStorage.getInstance().getDeviceBySerial(serialNumber);

                        NotificationHelper.getInstance().clearDeviceNotifications(devKey.getDevice());

                        // For a stored, non-removable BLE charger while not paused, the disconnect
                        // is reported to DeviceConnectionManager, and a connection-lost
                        // notification is shown when notifications are enabled and the platform is
                        // neither P4 nor VESPUCCI.
                        if (stored != null && connection.getType() == ConnectionType.BLE_DEVICE_CONNECTION && !stored.isRemovable() && !paused) {
                            DeviceConnectionManager.getInstance().onDisconnected(serialNumber, device);
                            if (UserSettings.getInstance().isNotificationEnabled()
                                    && stored.getDevicePlatform() != Device.DevicePlatform.P4
                                    && stored.getDevicePlatform() != Device.DevicePlatform.VESPUCCI) {
                                NotificationHelper.getInstance().showConnectionLostNotification(stored);
                            }
                        }

                        if (!AppPreferences.getInstance().isAutoSyncEnabled()) {
                            AppPreferences.getInstance().setAutoSyncPending(serialNumber, false);
                            NotificationHelper.getInstance().cancelNotificationForSerial(serialNumber);
                        }
                        // Sync is flagged for every charger with a serial, whatever the auto sync
                        // setting.
                        AppPreferences.getInstance().setSyncRequired(devKey.getDevice(), true);
                    }

                    LocationHelper.requestDeviceLocation(connection);
                }
                break;
            }
            // The session is removed whether or not the state check above matched; detachSession
            // gives it one last status and ends its thread.
            Optional
                    .ofNullable(connections.remove(devKey))
                    .ifPresent(session -> detachSession(connection, session));
            synchronized (readyHolders) {
                if (readyHolders.remove(devKey)) {
                    notifyHolderSetChanged();
                }
            }
            // With no session left, the time is saved for the all-disconnected reminder and the
            // helper stops following network changes.
            if (connections.isEmpty()) {
                AppPreferences.getInstance().setAllDevicesDisconnectedReminderTime(System.currentTimeMillis());
                ConnectionStateManager.getInstance().removeListener(DeviceConnectionHelper.getInstance());
            }
        }

        @Override
        public void connectOnce(String serialNumber, ConnectionMessage.ResponseCallback callback, ConnectionMessage message) {
            switch (callback){
                case SUCCESS:
                case FAILED:
                    ConnectionType type = ConnectionType.BLE_DEVICE_CONNECTION;
                    Device device = null;

                    if(Device.DevicePlatform.getDeviceType(serialNumber).isCharger()) {
                        device = ChargerDeviceStorage.getInstance().getDeviceBySerial(serialNumber);
                        // A charger not in storage gives null here, and getConnectionType then
                        // returns BLE because findConnection accepts null.
                        type = getConnectionType((ChargerDevice) device);
                    }else {
                        device = HolderDeviceStore.getInstance().getBySerialNumber(serialNumber);

                        if(device != null) {
                            ChargerDevice chargerDevice = ChargerDeviceStorage.getInstance().getDeviceByHolderNumber(device.getDeviceNumber());
                            type = getConnectionType(chargerDevice);
                        }
                    }

                    if(device != null) {
                        Analytics.INSTANCE.trackEvent(
                                new DeviceDataCollectionCompletedEvent(device,
                                        callback == ConnectionMessage.ResponseCallback.SUCCESS,
                                        type
                                )
                        );
                    }

                    if(callback == ConnectionMessage.ResponseCallback.FAILED) {
                        String error = message.getError() != null ? message.getError().getMessage() : "";

                        MessageLogger.WorkManagerLogger.INSTANCE.error("Fail to read the data from the device " + " isHolder:false " + "message:" + error,
                                serialNumber, BusTransport.ChannelType.IOT, type == ConnectionType.BLE_DEVICE_CONNECTION ?  BusTransport.BusType.BLE :  BusTransport.BusType.USB);
                    }
                    break;
                default:
                    break;
            }

        }

        @Override
        public void disconnectAll() {
            // Forwards the request to every adapter.
            synchronized (listeners) {
                for (DeviceConnectionAdapter adapter : listeners) {
                    adapter.disconnectAll();
                }
            }
        }

        /**
         * Only tracks a UsbPopupViewedEvent.
         */
        @Override
        public void stopAll() {
            AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new UsbPopupViewedEvent());
        }

        @Override
        public void requestConnect(String serialNumber, GenericScpHandler.ScpCallback scpCallback) {

        }

        @Override
        public void sendCommand(String serialNumber, ConnectionMessage.ResponseCallback responseCallback) {

        }
    }
}
