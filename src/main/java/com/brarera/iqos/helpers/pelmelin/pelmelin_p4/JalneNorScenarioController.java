/*
 * Runs the error-scenario flow for a charger. Device info supplies error codes, the most severe
 * known error is mapped to a stored record, and a dialog or notification is shown if enough time
 * has passed since the record's timestamp. Atomic flags are shared with ScenarioTask: busy claims
 * a session, scenarioActive marks an armed repeat timer, connectionReady tracks whether the device
 * came back after a reset, and resolvePending owes a resolved popup. Dialog callbacks update the
 * record and then either end the session through resetState or start a reset. After a reset,
 * scheduleRepeat arms a main-thread timeout that deletes the charger's records unless
 * cancelScenario removes it first.
 */
package com.brarera.iqos.helpers.pelmelin.pelmelin_p4;

import app.analytics.AnalyticsTracker;
import app.device.callback.DeviceType;
import app.device.callback.IqosCommandFailBridge;
import app.device.callback.ResultCallback;
import app.device.callback.UamCallbackBase;

import concurrency.BlockingResult;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.obdefen.support.taskmanager.TaskManager;
import com.obdefen.support.webservices.AbstractSettingUpdateCallback;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.ValueConverter;
import com.brarera.iqos.helpers.pelmelin.JalneNorErrors;
import com.brarera.iqos.helpers.pelmelin.JalneNorSession;
import com.brarera.iqos.helpers.pelmelin.errors.JalneNorError;
import com.brarera.iqos.helpers.managershelper.ManagersHelper;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.main.analytics.Analytics;
import com.brarera.iqos.main.analytics.firebase.events.DeviceResetEvent;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.helpers.pelmelin.JalneNorErrorsDao;
import com.brarera.iqos.reader.storage.helpers.notification.RealmNotificationStore;
import com.brarera.iqos.reader.storage.objects.notification.NotificationObject;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.service.AppEventDispatcher;
import com.brarera.iqos.service.NotificationHelper;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionState;
import com.brarera.iqossdk.connection.ConnectionType;
import com.brarera.iqossdk.connection.manager.ConnectionManager;
import com.brarera.iqossdk.connection.uam.assets_resposne.AssetsResponse;
import com.brarera.iqossdk.sdk.IqosCommandFailException;
import com.brarera.iqossdk.sdk.scp.dto.common.SerialNumber;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo2;

import pelmelin.model.JalneNorErrorRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class JalneNorScenarioController implements JalneNorP4Listener {
    /**
     * Compared with the asset count from the UAM API: a count above 25 starts the reset flow, and
     * 25 or fewer records an inbox notification instead.
     */
    private static final int        SCENARIO_LIMIT        = 25;
    /**
     * True while the repeat timer is armed. It is package-visible so ScenarioTask can read it.
     * While set, canStart lets the same serial continue and onConnectionChanged keeps the stored
     * records.
     */
    final AtomicBoolean           scenarioActive        = new AtomicBoolean();
    final JalneNorP4Dialogs  scenarioHandler;
    /**
     * Starts true and is cleared when a reset begins (USB cache clear or acknowledged BLE
     * instructions). It flips back when the device reappears, and that flip decides whether the
     * repeat timer is armed.
     */
    final AtomicBoolean           connectionReady       = new AtomicBoolean(true);
    /**
     * Serial of the charger that claimed the session, and null when idle. scheduleForSerial
     * compares it ignoring case; the other checks compare it exactly.
     */
    private String                        currentSerial;
    /**
     * Session claim taken by compareAndSet in canStart and released only in resetState.
     */
    private final AtomicBoolean           busy                  = new AtomicBoolean();
    /**
     * Main-looper handler that runs the repeat timeout; cancelScenario removes every callback
     * posted on it.
     */
    private final Handler                 handler               = new Handler(Looper.getMainLooper());
    /**
     * Holds a scenario deferred to a system notification so resumePending can replay it.
     */
    private final JalneNorSession    pendingScenario       = new JalneNorSession();
    /**
     * Set after a successful cache clear so the next resetState shows the resolved popup exactly
     * once.
     */
    private final AtomicBoolean           resolvePending        = new AtomicBoolean(false);
    private final AtomicLong              retryTime             = new AtomicLong(Long.MAX_VALUE);
    private static final String           TAG                   = "k";
    /**
     * Dialog currently shown; resetState dismisses it and sets it to null.
     */
    DialogFragment dialog;

    public JalneNorScenarioController() {
        scenarioHandler = new JalneNorP4Dialogs(this);
    }

    JalneNorScenarioController(JalneNorP4Dialogs scenarioHandler) {
        this.scenarioHandler = scenarioHandler;
    }

    /**
     * Blocks the background thread on a BlockingResult. Interruption is mapped to false, which
     * ScenarioTask handles as a failed reset.
     */
    final boolean awaitResult(Connection connection) {
        BlockingResult<Boolean> handler = new BlockingResult<>();
        try {
            return handler.get();
        } catch (InterruptedException e) {
            return false;
        }
    }

    /**
     * Only the charger that owns the current session gets a ScenarioTask. When no session is open,
     * currentSerial is null, equalsIgnoreCase returns false, and nothing is submitted.
     */
    private void scheduleForSerial(Connection connection, SerialNumber serial) {
        if (serial.toString().equalsIgnoreCase(currentSerial)) {
            TaskManager.getExecutor().submit(new ScenarioTask(this, serial, connection));
        }
    }

    /**
     * The connection's serial serves as both the charger and the device serial. If a repeat timer
     * is running, it is cancelled with the resolved popup withdrawn, so the newly reported error
     * replaces the pending reset.
     */
    private void handleScenarioError(SerialNumber serial, Connection connection, JalneNorError error) {
        JalneNorErrorRecord record = findScenario(serial.toString(), serial.toString(), error);
        if (record != null) {
            if (scenarioActive.get()) {
                resolvePending.set(false);
                cancelScenario();
            }
            startIfNeeded(connection.getDeviceType(), record);
        }
    }

    private void resetIfInactive() {
        if (!scenarioActive.get()) {
            resetState();
        }
    }

    private static JalneNorError errorForCode(String code) {
        return JalneNorErrors.getInstance().getError(code);
    }

    private static boolean isNoError(JalneNorError e) {
        return e.getPriority() == JalneNorError.ErrorPriority.NONE;
    }

    private static int compareSeverity(JalneNorError a, JalneNorError b) {
        return a.getPriority().compareTo(b.getPriority());
    }

    /**
     * Stores the created dialog so resetState can dismiss it later.
     */
    private void startScenario(JalneNorErrorRecord record, final DeviceType device) {
        dialog = scenarioHandler.createScenarioDialog(record, record.getScenario(), device);
    }

    private static void showResolvedPopup(FragmentActivity activity) {
        new PopupManager.PopupBuilder(activity)
                .setModal(true)
                .setStyle(PopupManager.PopupStyle.SUCCESS)
                .setTitle("PELMELIN_ERROR_WAS_RESOLVED_POPUP")
                .create();
    }

    /**
     * Runs when the repeat timer expires. The delete must come before resetState, because
     * resetState sets currentSerial to null.
     */
    private void onRepeatTimeout() {
        cancelScenario();
        JalneNorErrorsDao.INSTANCE.deleteByChargerSerial(currentSerial);
        resetState();
    }

    /**
     * Used when the asset count is at or below the limit. If the charger is known, it stores an
     * error-level inbox notification linked to the record, marks the flow incomplete so
     * startIfNeeded later skips a final scenario, and shows the battery warning. The session is
     * released whether or not the charger was found.
     */
    private void recordInboxNotification(JalneNorErrorRecord errorRecord) {
        scenarioHandler.scheduleClearPopups();
        String chargerSerial = errorRecord.getChargerSerialNumber();
        ChargerDevice chargerDevice = ChargerDeviceStorage.getInstance().getDeviceCopy(chargerSerial);
        if (chargerDevice != null) {
            NotificationObject notification = new NotificationObject();
            notification.setTimestamp(System.currentTimeMillis());
            notification.setType(NotificationObject.NotificationLevel.ERROR);
            notification.setSource(NotificationObject.NotificationSource.PELMELIN);
            notification.setChargerDevice(chargerDevice);
            notification.setDeviceWithErrorSerialNumber(errorRecord.getDeviceSerialNumber());
            notification.setJalneNorErrorId(errorRecord.getId());
            notification.setBody("PELMELIN_P4_SCENARIO_4_INBOX_TEXT");
            RealmNotificationStore.getInstance().insert(notification);
            AppEventDispatcher.getInstance().notifyOnMainThread();
            errorRecord.setFlowCompleted(false);
            JalneNorErrorsDao.INSTANCE.updateError(errorRecord);
            scenarioHandler.showBatteryWarning(chargerDevice);
        }
        resetState();
    }

    /**
     * Marks the flow completed before any reset attempt. Over USB, only a charger-origin record
     * with a UAM API clears the device cache: success arms the repeat timer, and cancellation or
     * any other case ends the session. Over BLE, reset instructions are shown and the session
     * stays open until a dialog callback ends it.
     */
    private void startResetFlow(JalneNorErrorRecord errorRecord, Connection connection) {
        errorRecord.setFlowCompleted(true);
        JalneNorErrorsDao.INSTANCE.updateError(errorRecord);
        if (connection.getType() == ConnectionType.USB_DEVICE_CONNECTION) {
            // Makes the next USB change for this serial count as the device returning from reset.
            // onConnectionChanged then flips the flag back and arms the timer if none is running,
            // instead of deleting the records.
            connectionReady.set(false);
            UamCallbackBase uamCallback = connection.getUamApi();
            if (uamCallback != null && errorRecord.getResetStep() == JalneNorError.ErrorOrigin.CHARGER) {
                SerialNumber serial = connection.getSerial();
                ChargerDevice chargerDevice = null;
                if (serial != null) {
                    chargerDevice = ChargerDeviceStorage.getInstance().getDeviceCopy(serial.toString());
                    if (chargerDevice != null) {
                        AnalyticsTracker.Companion.getInstance().trackEvent(new DeviceResetEvent(chargerDevice));
                    }
                }
                uamCallback.clearCache(new AbstractSettingUpdateCallback("resetDevice", chargerDevice) {
                    @Override
                    public void onSuccess() {
                        // Set before arming the timer, so a later resetState shows the resolved
                        // popup. handleScenarioError clears it first if the error is reported
                        // again.
                        resolvePending.set(true);
                        scheduleRepeat();
                    }

                    @Override
                    public void onCancelled() {
                        scenarioHandler.scheduleClearPopups();
                        resetState();
                    }
                });
            } else {
                scenarioHandler.scheduleClearPopups();
                resetState();
            }
        } else if (connection.getType() == ConnectionType.BLE_DEVICE_CONNECTION) {
            scenarioHandler.scheduleClearPopups();
            dialog = scenarioHandler.createResetInstructionDialog(errorRecord.getChargerSerialNumber(), connection.getDeviceType());
        }
    }

    /**
     * SC_6 and SC_6_1 run only when the config flag is on; every other scenario always runs.
     */
    private boolean shouldRunScenario(JalneNorErrorRecord errorRecord) {
        switch (errorRecord.getScenario()) {
            case SC_6:
            case SC_6_1:
                return isScenario6Enabled();
            default:
                return true;
        }
    }

    /**
     * When IQOSApplication.isInitialized is true, no dialog is created. In-app-notification
     * scenarios end the session, and the rest are parked in pendingScenario behind a system
     * notification. Otherwise, the dialog is queued for the next resume, final scenarios get a
     * fresh timestamp, and the error is tracked.
     */
    private void runScenario(final DeviceType device, final JalneNorErrorRecord errorRecord) {
        if (shouldRunScenario(errorRecord)) {
            if (IQOSApplication.isInitialized()) {
                if (errorRecord.getScenario().isInAppNotification()) {
                    resetState();
                } else {
                    pendingScenario.setActive(true);
                    pendingScenario.setDevice(device);
                    pendingScenario.setSettings(errorRecord);
                    NotificationHelper.getInstance().showJalneNorNotification(errorRecord);
                }
            } else {
                IQOSApplication.getInstance().runWhenResumed(() -> startScenario(errorRecord, device));
                if (errorRecord.getScenario().isFinalScenario()) {
                    errorRecord.setTimestamp(System.currentTimeMillis());
                    JalneNorErrorsDao.INSTANCE.updateTimestamp(errorRecord);
                }
                Analytics.INSTANCE.trackJalneNorError(errorRecord);
            }
        } else {
            resetState();
        }
    }

    /**
     * Needs a current activity; without one, no popup is shown.
     */
    private void showPendingPopup() {
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            IQOSApplication.getInstance().runWhenResumed(() -> showResolvedPopup(activity));
        }
    }

    /**
     * Sets busy again because canStart may have admitted the call through the same-serial path
     * without its compareAndSet.
     */
    private void beginSession(String serialString) {
        busy.set(true);
        currentSerial = serialString;
    }

    /**
     * The default gap is 86400000 ms (24 h), and repeatable scenarios use the configured interval
     * instead. Once the gap has passed, the scenario runs unless the flow is incomplete and the
     * scenario is final. For example, a non-repeatable record stamped 10 h ago gives 36000000 <=
     * 86400000, so it is skipped and the session is released.
     */
    private void startIfNeeded(DeviceType device, JalneNorErrorRecord errorRecord) {
        boolean skipped = false;
        long timeSinceUpdate = System.currentTimeMillis() - errorRecord.getTimestamp();
        long interval = 86400000L;
        if (errorRecord.getScenario().isRepeatable()) {
            interval = ConfigManager.getInstance().getJalneNorRepeatInterval();
        }
        if (timeSinceUpdate > interval) {
            if (errorRecord.isFlowCompleted()) {
                runScenario(device, errorRecord);
            } else if (errorRecord.getScenario().isFinalScenario()) {
                skipped = true;
            } else {
                runScenario(device, errorRecord);
            }
        } else {
            skipped = true;
        }
        String.format("startScenarioIfNeeded skipped: %s error: %s; complete: %b; final scenario: %b; time: %d; diff: %d; interval: %d",
                skipped, errorRecord.getError(), errorRecord.isFlowCompleted(), errorRecord.getScenario().isFinalScenario(), errorRecord.getTimestamp(), timeSinceUpdate, interval);
        if (skipped) {
            resetState();
        }
    }

    /**
     * Marks the scenario active and posts onRepeatTimeout after the configured minutes; the
     * default 7.0 gives 420000 ms. A second call posts another timeout without removing the first.
     */
    final void scheduleRepeat() {
        scenarioActive.set(true);
        // Configured in minutes, 7 when not set
        Double minutes = ValueConverter.cast(ConfigManager.getInstance().getConfigValue("BLE_GROUP_REPEAT_INTERVAL_M"), Double.class);
        if (minutes == null) {
            minutes = 7.0d;
        }
        handler.postDelayed(() -> onRepeatTimeout(), (long) (minutes * 60000.0d));
    }

    /**
     * Common exit that releases the session. It neither clears scenarioActive nor removes the
     * timer; only cancelScenario does that. The resolved popup is shown at most once per set of
     * resolvePending, because getAndSet clears the flag.
     */
    private void resetState() {
        retryTime.set(Long.MAX_VALUE);
        busy.set(false);
        connectionReady.set(true);
        currentSerial = null;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (scenarioActive.get()) {
            scenarioHandler.scheduleClearPopups();
        }
        if (resolvePending.getAndSet(false)) {
            showPendingPopup();
        }
    }

    /**
     * Passing null removes every pending callback and message on the handler, which drops the
     * repeat timeout.
     */
    private void cancelScenario() {
        scenarioHandler.scheduleClearPopups();
        scenarioActive.set(false);
        handler.removeCallbacksAndMessages(null);
    }

    // Either claims an idle controller or continues the active scenario of the same serial
    private boolean canStart(SerialNumber serial) {
        return busy.compareAndSet(false, true) || (serial.toString().equals(currentSerial) && scenarioActive.get() && connectionReady.get());
    }

    public boolean isBusy() {
        return busy.get();
    }

    public boolean hasPendingScenario() {
        return pendingScenario.isActive();
    }

    /**
     * Reacts only to a BLE connection in the ready-to-use state that has a serial.
     */
    public void onConnectionReady(final Connection connection) {
        if (connection.getType() == ConnectionType.BLE_DEVICE_CONNECTION && connection.getCallback() == ConnectionState.STATE_READY_TO_USE) {
            Optional.ofNullable(connection.getSerial()).ifPresent((serial) -> scheduleForSerial(connection, serial));
        }
    }

    /**
     * For the session's charger, a USB change consumes the not-ready mark left by a reset. If the
     * connection was already ready and no timer is armed, the error is treated as gone: the
     * session resets and the charger's records and inbox entries are deleted. If it was marked not
     * ready, the repeat timer starts instead. A parked notification scenario is always withdrawn.
     * For any other charger, its records and notifications are deleted.
     */
    public void onConnectionChanged(final Connection connection) {
        SerialNumber serial = connection.getSerial();
        if (serial != null) {
            if (serial.toString().equals(currentSerial)) {
                if (connection.getType() == ConnectionType.USB_DEVICE_CONNECTION ? connectionReady.getAndSet(true) : connectionReady.get()) {
                    if (!scenarioActive.get()) {
                        resetState();
                        JalneNorErrorsDao.INSTANCE.deleteByChargerSerial(serial.toString());
                        RealmNotificationStore.getInstance().deleteJalneNorForCharger(serial.toString());
                        AppEventDispatcher.getInstance().notifyOnMainThread();
                    }
                } else if (connection.getType() == ConnectionType.USB_DEVICE_CONNECTION && !scenarioActive.get()) {
                    scheduleRepeat();
                }
                if (pendingScenario.isActive()) {
                    NotificationHelper.getInstance().cancelNotificationById(1002L);
                    pendingScenario.setActive(false);
                }
            } else {
                JalneNorErrorsDao.INSTANCE.deleteByChargerSerial(serial.toString());
                RealmNotificationStore.getInstance().deleteJalneNorForCharger(serial.toString());
                AppEventDispatcher.getInstance().notifyOnMainThread();
            }
        }
    }

    /**
     * Copies the codes into a new list and claims the session. It handles the most severe error
     * or, when there is none, releases the session unless a repeat timer is running.
     */
    public void onDeviceInfo(Connection connection, DeviceCharInfo2 info) {
        SerialNumber serial = connection.getSerial();
        if (serial != null && canStart(serial)) {
            beginSession(serial.toString());
            findFirstError(new ArrayList<>(info.getErrorCodes())).ifPresentOrElse((error) -> handleScenarioError(serial, connection, error), () -> resetIfInactive());
        }
    }

    /**
     * Maps each code to its error, drops those with NONE priority, and sorts ascending by
     * priority's compareTo, so the lowest-ordered priority comes first. An empty list, or one
     * containing only NONE errors, yields an empty Optional.
     */
    public Optional<JalneNorError> findFirstError(List<String> errorCodes) {
        return Stream.of(errorCodes)
                .map(JalneNorScenarioController::errorForCode)
                .filterNot(JalneNorScenarioController::isNoError)
                .sorted(JalneNorScenarioController::compareSeverity)
                .findFirst();
    }

    /**
     * The flag is cleared after runScenario, which also undoes it if runScenario parked the
     * scenario again.
     */
    public void resumePending() {
        if (pendingScenario.isActive()) {
            runScenario(pendingScenario.getDevice(), pendingScenario.getSettings());
            pendingScenario.setActive(false);
        }
    }

    /**
     * Primary dialog action. It adds one occurrence, which feeds escalation in findScenario. It
     * marks the flow completed only for final scenarios and stamps the current time, so
     * startIfNeeded waits a full interval before showing it again.
     */
    @Override
    public void onScenarioAction(JalneNorErrorRecord errorRecord) {
        errorRecord.setOccurrenceCount(errorRecord.getOccurrenceCount() + 1);
        errorRecord.setFlowCompleted(errorRecord.getScenario().isFinalScenario());
        errorRecord.setTimestamp(System.currentTimeMillis());
        JalneNorErrorsDao.INSTANCE.updateError(errorRecord);
        resetState();
    }

    /**
     * Clearing the flag lets ScenarioTask's compareAndSet(false, true) succeed when the BLE device
     * returns, which arms the timer.
     */
    @Override
    public void onResetInstructionAction() {
        connectionReady.set(false);
        scenarioHandler.showWaitPopup();
    }

    /**
     * Drops every record and inbox entry for the given charger, then ends the session.
     */
    @Override
    public void onResetFailedAction(String chargerSerial) {
        retryTime.set(Long.MAX_VALUE);
        JalneNorErrorsDao.INSTANCE.deleteByChargerSerial(chargerSerial);
        RealmNotificationStore.getInstance().deleteJalneNorForCharger(chargerSerial);
        AppEventDispatcher.getInstance().notifyOnMainThread();
        resetState();
    }

    /**
     * Counts an occurrence, shows a wait popup and looks up the live connection. Without a
     * connection or UAM API, the session ends. With requiresAssetsCheck, the asset count chooses
     * between a reset and an inbox notification; otherwise the reset starts directly. On error,
     * the exception is only forwarded to IqosCommandFailBridge.
     */
    @Override
    public void onScenarioSecondaryAction(final JalneNorErrorRecord errorRecord, boolean requiresAssetsCheck) {
        errorRecord.setOccurrenceCount(errorRecord.getOccurrenceCount() + 1);
        JalneNorErrorsDao.INSTANCE.updateError(errorRecord);
        scenarioHandler.showWaitPopup();
        Connection connection = ConnectionManager.getInstance().getConnection(new SerialNumber(errorRecord.getChargerSerialNumber()));
        if (connection == null || connection.getUamApi() == null) {
            scenarioHandler.scheduleClearPopups();
            resetState();
        } else if (requiresAssetsCheck) {
            connection.getUamApi().requestAssetsResponse(new ResultCallback<AssetsResponse>() {
                @Override
                public void onError(IqosCommandFailException e) {
                    IqosCommandFailBridge.notifyFailure(this, e);
                }

                @Override
                public void onSuccess(@NonNull AssetsResponse response) {
                    if (response.getCount() > SCENARIO_LIMIT) {
                        startResetFlow(errorRecord, connection);
                    } else {
                        recordInboxNotification(errorRecord);
                    }
                }

                @Override
                public void onCancelled() {
                    scenarioHandler.scheduleClearPopups();
                    resetState();
                }
            });
        } else {
            startResetFlow(errorRecord, connection);
        }
    }

    /**
     * Fetches or creates the record, then escalates it one step once occurrenceCount reaches
     * maxOccurrence. For example, with max 3 and count 3, 3 > 2 holds, so the record moves to the
     * next scenario unless that is NONE.
     */
    @Nullable
    public JalneNorErrorRecord findScenario(String chargerSerial, String deviceSerial, JalneNorError errorCode) {
        JalneNorErrorRecord record = JalneNorErrorsDao.INSTANCE.findOrCreate(chargerSerial, deviceSerial, errorCode);
        if (record != null) {
            JalneNorError.Scenario scenario = record.getScenario();
            if (scenario != JalneNorError.Scenario.NONE && record.getOccurrenceCount() > scenario.getMaxOccurrence() - 1 && scenario.getNextScenario() != JalneNorError.Scenario.NONE) {
                record = JalneNorErrorsDao.INSTANCE.updateScenario(record, scenario.getNextScenario());
            }
        }
        return record;
    }

    /**
     * Only a Boolean TRUE config value enables the scenario; null or a value of any other type
     * disables it.
     */
    public boolean isScenario6Enabled() {
        return Boolean.TRUE.equals(ConfigManager.getInstance().getConfigValue("ENABLE_SCENARIO_6_CC"));
    }
}
