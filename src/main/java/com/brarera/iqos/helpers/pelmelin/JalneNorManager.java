/*
 * Listens to device connections and decides when to pass a ready device's characteristics to one
 * of two scenario handlers: a controller for DEVICE_TYPE_P4 and a handler for every other type.
 * onDeviceCharInfo filters events by connection state, user settings, registration and
 * configuration, then publishes them to a subject. start subscribes to that subject with a
 * three-second throttle, so handleReadyEntry sees at most the latest entry in each window.
 * Registration, removal, user replies and refreshData bypass the subject and go straight to the
 * handler for the device type. start and stop add and remove this listener and own the
 * subscription.
 */
package com.brarera.iqos.helpers.pelmelin;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.subjects.PublishSubject;

import app.device.callback.DeviceType;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.pelmelin.pelmelin_p1.JalneNorScenarioHandler;
import com.brarera.iqos.helpers.pelmelin.pelmelin_p4.JalneNorScenarioController;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionAdapter;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.service.NotificationHelper;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionState;
import com.brarera.iqossdk.sdk.scp.dto.common.SerialNumber;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo2;
import com.brarera.iqossdk.sdk.scp.impl.GenericScpHandler;

import pelmelin.model.JalneNorErrorRecord;

import io.reactivex.disposables.Disposable;

import java.util.AbstractMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class JalneNorManager extends DeviceConnectionAdapter {

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 milliseconds.
     */
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;
    private static final String TAG = "c";
    /**
     * Volatile because handleReadyEntry reads it on an RxJava thread while setPaused can be called
     * from another thread.
     */
    private volatile boolean paused = false;
    private final JalneNorScenarioController p4Handler = new JalneNorScenarioController();
    private final JalneNorScenarioHandler legacyHandler = new JalneNorScenarioHandler();
    /**
     * A PublishSubject keeps no history, so entries published while no subscription exists, before
     * start or after stop, are dropped.
     */
    private final PublishSubject<Map.Entry<Connection, DeviceCharInfo2>> connectionStateSubject = PublishSubject.create();
    private Disposable subscription;

    /**
     * A connection with no serial counts as unregistered; otherwise the stored device must exist
     * and report that it is registered.
     */
    private boolean isUnregistered(Connection connection) {
        SerialNumber sn = connection.getSerial();
        boolean res = true;
        if (null != sn) {
            ChargerDevice device = ChargerDeviceStorage.getInstance().getDeviceCopy(connection.getSerial().toString());
            res = device == null || !device.isRegistered();
        }
        return res;
    }

    /**
     * Checks, in order, the user's error display setting, registration, and then the per-type
     * disable flag from ConfigManager.
     */
    private boolean shouldSuppress(Connection connection) {
        if (!UserSettings.getInstance().isErrorsDisplayEnabled()) {
            return true;
        }
        if (isUnregistered(connection)) {
            return true;
        }
        return connection.getDeviceType() == DeviceType.DEVICE_TYPE_P4
                ? ConfigManager.getInstance().isJalneNorP4Disabled()
                : ConfigManager.getInstance().isJalneNorP1Disabled();
    }

    /**
     * Runs for each throttled entry. The ready state is checked again because the connection may
     * have changed during the throttle window. The two handlers exclude each other. P4 data is
     * skipped while the legacy handler has an active scenario, and other data is skipped while the
     * P4 controller is busy. Skipped entries are not retried.
     */
    private void handleReadyEntry(Map.Entry<Connection, DeviceCharInfo2> entry) throws Exception {
        if (paused) {
            return;
        }
        Connection connection = entry.getKey();
        if (connection.getCallback() != ConnectionState.STATE_READY_TO_USE) {
            return;
        }
        DeviceCharInfo2 devInfo = entry.getValue();
        try {
            if (connection.getDeviceType() == DeviceType.DEVICE_TYPE_P4 && !legacyHandler.isScenarioActive()) {
                p4Handler.onDeviceInfo(connection, devInfo);
            } else if (connection.getDeviceType() != DeviceType.DEVICE_TYPE_P4 && !p4Handler.isBusy()) {
                legacyHandler.onScenariosLoaded(connection, devInfo);
            }
        } catch (Exception e) {
            // Exceptions from either handler end here and are discarded.
            ignoreError(e);
        }
    }

    @SuppressWarnings("EmptyMethod")
    private static void ignoreError(Throwable throwable) throws Exception {
    }

    /**
     * Passes the user's answer for a record to the handler that matches the connection's device
     * type; isForceErrorRequest reaches only the legacy handler.
     */
    public void sendRequest(Connection connection, boolean allow, JalneNorErrorRecord record, boolean isForceErrorRequest) {
        if (connection.getDeviceType() == DeviceType.DEVICE_TYPE_P4) {
            p4Handler.onScenarioSecondaryAction(record, allow);
        } else {
            legacyHandler.onConnectionStateChanged(record, allow, isForceErrorRequest);
        }
    }

    /**
     * This and the two state callbacks below are empty; the manager acts only on characteristic
     * info, registration and removal.
     */
    @Override
    public void requestConnect(String serialNumber, GenericScpHandler.ScpCallback callback) {

    }

    @Override
    public void onStateChanged(Connection connection, Connection.ConnectionState state) {
    }

    @Override
    public void onCachedStateChanged(Connection connection, Connection.ConnectionState state) {

    }

    @Override
    public void onDeviceCharInfo(Connection connection, DeviceCharInfo2 devInfo) {
        // Only ready, unsuppressed connections pass. The entry is then published if the
        // application is not initialized yet or notifications are enabled.
        if (connection.getCallback() == ConnectionState.STATE_READY_TO_USE && !shouldSuppress(connection)) {
            if (!IQOSApplication.isInitialized() || UserSettings.getInstance().isNotificationEnabled()) {
                connectionStateSubject.onNext(new AbstractMap.SimpleEntry<>(connection, devInfo));
            }
        }
    }

    @Override
    public void registerConnection(Connection connection) {
        if (connection.getDeviceType() == DeviceType.DEVICE_TYPE_P4) {
            p4Handler.onConnectionReady(connection);
        } else {
            legacyHandler.onDeviceChanged(connection);
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void removeConnection(Connection connection) {
        // The base class cleanup runs before the handler is told about the removal.
        super.removeConnection(connection);
        if (connection.getDeviceType() == DeviceType.DEVICE_TYPE_P4) {
            p4Handler.onConnectionChanged(connection);
        } else {
            legacyHandler.onDeviceStateChanged(connection);
        }
    }

    /**
     * Cancels the notification with id 1002, then resumes at most one pending scenario, preferring
     * the legacy handler's over the P4 controller's.
     */
    public void refreshData() {
        NotificationHelper.getInstance().cancelNotificationById(1002L);
        if (legacyHandler.hasPendingScenario()) {
            legacyHandler.resumePendingScenario();
        } else if (p4Handler.hasPendingScenario()) {
            p4Handler.resumePending();
        }
    }

    public void start() {
        DeviceConnectionHelper.getInstance().addListener(this);
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        // Disposing the previous subscription first keeps repeated start calls from stacking
        // subscribers. throttleLast emits the newest entry at the end of each three-second window
        // and drops the rest, so entries at 0.5 s and 2.8 s yield only the 2.8 s one. Its timer
        // runs on RxJava's computation scheduler by default, so handleReadyEntry runs there.
        subscription = connectionStateSubject
                .subscribeOn(Schedulers.io())
                .throttleLast(3L, TimeUnit.SECONDS)
                .subscribe(this::handleReadyEntry, JalneNorManager::ignoreError);
    }

    /**
     * The subject and both handlers survive stop, so start can be called again.
     */
    public void stop() {
        DeviceConnectionHelper.getInstance().removeListener(this);
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }
}
