/*
 * Runs error-recovery scenarios for a connected charger. When device state info arrives, the
 * reported error codes are mapped to known errors and the one whose priority sorts first is
 * chosen. A stored record for that charger, device and error then decides whether a dialog or a
 * system notification is shown. Callbacks from the scenario UI update that record and, depending
 * on the asset version and the reset step, reset the device, holder or charger through the UAM
 * API. Atomic flags shared by all these paths track the running scenario, a pending repeat delay,
 * device and holder idleness, and outstanding clean instructions or serial requests;
 * resetScenarioState returns them to idle.
 */
package com.brarera.iqos.helpers.pelmelin.pelmelin_p1;

import app.device.callback.DeviceType;
import app.device.callback.IqosCommandFailBridge;
import app.device.callback.ResultCallback;
import app.device.callback.UamApi;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.obdefen.support.webservices.AbstractSettingUpdateCallback;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.ValueConverter;
import com.brarera.iqos.helpers.pelmelin.JalneNorErrors;
import com.brarera.iqos.helpers.pelmelin.JalneNorSession;
import com.brarera.iqos.helpers.pelmelin.clean_instruction.CleanInstructionFragment;
import com.brarera.iqos.helpers.pelmelin.errors.JalneNorError;
import com.brarera.iqos.helpers.pelmelin.errors.JalneNorError.Scenario;
import com.brarera.iqos.helpers.device_connection.ChargerConnectionController;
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
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;
import com.brarera.iqos.service.AppEventDispatcher;
import com.brarera.iqos.service.NotificationHelper;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.manager.ConnectionManager;
import com.brarera.iqossdk.connection.uam.assets_resposne.AssetsResponse;
import com.brarera.iqossdk.sdk.IqosCommandFailException;
import com.brarera.iqossdk.sdk.scp.dto.common.SerialNumber;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo2;

import pelmelin.model.JalneNorErrorRecord;
import app.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class JalneNorScenarioHandler implements JalneNorCallback {

    private static final String TAG = "t";

    /**
     * Asset versions strictly above this take the reset path in onConnectionStateChanged, so 26
     * runs runScenarioByType while 25 goes to handleSecondaryScenario.
     */
    private static final int VERSION_THRESHOLD = 25;

    /**
     * Currently shown scenario or clean-instruction fragment; resetScenarioState dismisses it and
     * clears the field.
     */
    private DialogFragment dialog;

    /**
     * Claimed through compareAndSet in canStartScenario, so a second state update is ignored while
     * a scenario runs unless it qualifies as a repeat.
     */
    private final AtomicBoolean scenarioRunning = new AtomicBoolean();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * True from a successful reset until the repeat delay ends or clearPendingState runs; while
     * set, updates for the session serial may start again.
     */
    private final AtomicBoolean repeatPending = new AtomicBoolean();
    /**
     * Both idle flags are cleared when a reset begins. holderIdle is set again after a holder
     * reset succeeds, and deviceIdle by onDeviceStateChanged.
     */
    private final AtomicBoolean deviceIdle = new AtomicBoolean(true);
    private final AtomicBoolean holderIdle = new AtomicBoolean(true);


    /**
     * Holds the session token (charger serial of the active scenario) and the pairing id written
     * by SerialCallback, which is why it is package-private.
     */
    final SessionState serialSession = new SessionState();
    /**
     * True while a clean-instruction popup is open; it blocks error dismissal in
     * checkConnectedDevice and tells onConnectionStateChanged to dismiss the dialog.
     */
    private final AtomicBoolean cleanPending = new AtomicBoolean();
    /**
     * Allows only one serial-number request at a time; SerialCallback clears it on success and
     * cancel.
     */
    final AtomicBoolean callbackPending = new AtomicBoolean();
    /**
     * Scenario deferred to a system notification, replayed later by resumePendingScenario.
     */
    private final JalneNorSession pendingScenarios = new JalneNorSession();
    /**
     * Set after a successful reset so the next resetScenarioState shows the resolved popup exactly
     * once.
     */
    private final AtomicBoolean popupPending = new AtomicBoolean(false);
    private final ScenarioController scenarioController;

    public JalneNorScenarioHandler() {
        scenarioController = new ScenarioController(this);
    }

    /**
     * True when no scenario was running, which also claims the flag, or for a repeat: same serial
     * as the session token, repeat pending, and device or holder idle. For example, with "A"
     * running, repeatPending true and holderIdle true, an update for "A" passes and one for "B" is
     * rejected.
     */
    private boolean canStartScenario(SerialNumber serialNumber) {
        return scenarioRunning.compareAndSet(false, true)
                || (serialNumber.toString().equals(serialSession.getSessionToken())
                && repeatPending.get()
                && (deviceIdle.get() || holderIdle.get()));
    }

    /**
     * Runs checkConnectedDevice immediately, and only for a non-null connection whose transport
     * state is present and not disconnected.
     */
    private void scheduleDeviceCheck(Connection connection) {
        Optional.ofNullable(connection)
                .map(Connection::getTransportState)
                .filterNot(Connection.ConnectionState::isDisconnected)
                .ifPresent(state -> checkConnectedDevice(connection));
    }

    /**
     * Package-private for SerialCallback. A new matching error cancels any pending repeat delay
     * and resolved popup before deciding whether to show the scenario.
     */
    final void handleErrorScenario(Connection connection, SerialNumber chargerSerial, SerialNumber deviceSerial, JalneNorError error) {
        JalneNorErrorRecord scenario = findScenario(chargerSerial.toString(), deviceSerial.toString(), error);
        if (scenario != null) {
            if (repeatPending.get()) {
                popupPending.set(false);
                clearPendingState();
            }
            startScenarioIfNeeded(connection.getDeviceType(), scenario);
        }
    }

    /**
     * When the connected serial matches the pairing id recorded by SerialCallback and nothing is
     * pending, inbox notifications for every device stored under that charger are deleted and
     * state is reset.
     */
    private void checkConnectedDevice(Connection connection) {
        SerialNumber serialNumber = connection.getSerialNumber();
        if (serialNumber == null) return;
        if (serialNumber.toString().equals(serialSession.getPairingId())
                && !cleanPending.get() && !repeatPending.get()) {
            dismissErrorsForSerial(serialNumber);
            resetScenarioState();
        }
    }

    private void onCleanInstructionEnded() {
        cleanPending.set(false);
    }

    private void onCleanInstructionCancelled() {
        cleanPending.set(false);
    }

    /**
     * Resolves an error code through the JalneNorErrors singleton.
     */
    private static JalneNorError lookupError(String errorCode) {
        return JalneNorErrors.getInstance().getError(errorCode);
    }

    private static boolean isNoError(JalneNorError error) {
        return error.getPriority() == JalneNorError.ErrorPriority.NONE;
    }

    private static int compareErrorPriority(JalneNorError first, JalneNorError second) {
        return first.getPriority().compareTo(second.getPriority());
    }

    /**
     * Reportable errors with a UAM API first read the device serial, and SerialCallback continues
     * with it. A call made while a request is outstanding does nothing. Any other error uses the
     * charger serial as the device serial.
     */
    private void requestSerialAndHandleError(Connection connection, SerialNumber serialNumber, JalneNorError error) {
        if (error.isReportable() && connection.getUamApi() != null) {
            if (callbackPending.compareAndSet(false, true)) {
                connection.getUamApi().requestSerialNumber(new SerialCallback(this, connection, serialNumber, error));
            }
        } else {
            handleErrorScenario(connection, serialNumber, serialNumber, error);
        }
    }

    /**
     * A pending repeat keeps its state until the delay ends instead of being reset here.
     */
    private void onErrorListEmpty() {
        if (!repeatPending.get()) {
            resetScenarioState();
        }
    }

    /**
     * The single-error path never requests a serial, so the charger serial stands in for the
     * device serial.
     */
    private void handleSingleError(Connection connection, SerialNumber serialNumber, JalneNorError error) {
        handleErrorScenario(connection, serialNumber, serialNumber, error);
    }

    private void onSingleErrorEmpty() {
        if (!repeatPending.get()) {
            resetScenarioState();
        }
    }

    /**
     * Deletes inbox notifications for the record's device and notifies listeners on the main
     * thread.
     */
    private static void persistDeviceError(JalneNorErrorRecord record) {
        RealmNotificationStore.getInstance().deleteJalneNorForDevice(record.getDeviceSerialNumber());
        AppEventDispatcher.getInstance().notifyOnMainThread();
    }

    /**
     * The fragment is kept so resetScenarioState can dismiss it.
     */
    private void showScenarioDialog(JalneNorErrorRecord record, DeviceType deviceType) {
        dialog = scenarioController.createScenarioFragment(record, record.getScenario(), deviceType);
    }

    /**
     * Nothing is shown when there is no current activity.
     */
    private static void showResolvedPopup() {
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            new PopupManager.PopupBuilder(activity)
                    .setCancelable(true)
                    .setStyle(PopupManager.PopupStyle.SUCCESS)
                    .setMessage("PELMELIN_ERROR_WAS_RESOLVED_POPUP")
                    .create();
        }
    }

    /**
     * Runs on the main looper when the repeat delay ends. Stored errors are deleted before
     * resetScenarioState, because the reset clears the session token they are looked up by.
     */
    private void onRepeatDelayElapsed() {
        clearPendingState();
        if (serialSession.getSessionToken() != null) {
            JalneNorErrorsDao.INSTANCE.deleteByChargerSerial(serialSession.getSessionToken());
        }
        resetScenarioState();
    }

    /**
     * Used for asset versions at or below the threshold. It shows the battery warning and, when
     * the battery is full, adds an inbox notification whose text depends on the scenario.
     */
    private void handleSecondaryScenario(JalneNorErrorRecord record, boolean batteryFull) {
        scenarioController.scheduleWaitDismiss();
        String chargerSerial = record.getChargerSerialNumber();
        ChargerDevice chargerDevice = ChargerDeviceStorage.getInstance().getDeviceCopy(chargerSerial);
        Scenario scenario = record.getScenario();

        // Without a stored charger or a scenario there is nothing to warn about, so the scenario
        // ends.
        if (chargerDevice == null || scenario == null) {
            resetScenarioState();
            return;
        }

        scenarioController.showBatteryWarning(record, chargerDevice);

        if (batteryFull) {
            NotificationObject notification = new NotificationObject();
            notification.setTimestamp(System.currentTimeMillis());
            notification.setType(NotificationObject.NotificationLevel.ERROR);
            notification.setSource(NotificationObject.NotificationSource.PELMELIN);
            notification.setChargerDevice(chargerDevice);
            notification.setDeviceWithErrorSerialNumber(record.getDeviceSerialNumber());
            notification.setJalneNorErrorId(record.getId());
            // Scenarios other than these three leave the notification body unset.
            switch (scenario) {
                case SC_4:
                    notification.setBody("PELMELIN_SCENARIO_4_INBOX_TEXT");
                    break;
                case SC_4_1:
                    notification.setBody("PELMELIN_SCENARIO_4_1_INBOX_TEXT");
                    break;
                case SC_4_2:
                    notification.setBody("PELMELIN_SCENARIO_4_2_INBOX_TEXT");
                    break;
            }

            RealmNotificationStore.getInstance().insert(notification);
            AppEventDispatcher.getInstance().notifyOnMainThread();
        }

        // Marking the flow incomplete means a final scenario will not rerun after 24 hours in
        // startScenarioIfNeeded.
        record.setFlowCompleted(false);
        JalneNorErrorsDao.INSTANCE.updateError(record);

        resetScenarioState();
    }

    /**
     * Marks the flow completed before resetting. DEVICE writes through the charger controller and
     * then acknowledges the reset whatever the write outcome; HOLDER only writes; CHARGER only
     * acknowledges. Any other step, or a missing UAM API, ends the scenario.
     */
    private void runScenarioByType(JalneNorErrorRecord scenario, Connection connection) {
        scenario.setFlowCompleted(true);
        JalneNorErrorsDao.INSTANCE.updateError(scenario);
        UamApi uamApi = connection.getUamApi();
        if (uamApi != null) {
            // Both idle flags are cleared so canStartScenario refuses repeats until one becomes
            // idle again.
            deviceIdle.set(false);
            holderIdle.set(false);
            switch (scenario.getResetStep()) {
                case DEVICE:
                    resetDeviceAndVerify(true, connection, connection.getSerial());
                    break;
                case HOLDER:
                    resetDeviceAndVerify(false, connection, connection.getSerial());
                    break;
                case CHARGER:
                    resetDevice(uamApi, connection.getSerial());
                    break;
                default:
                    scenarioController.scheduleWaitDismiss();
                    resetScenarioState();
                    break;
            }
        } else {
            scenarioController.scheduleWaitDismiss();
            resetScenarioState();
        }
    }

    /**
     * Base codes are always checked. The extended, additional and supplementary codes are added
     * only when the stored charger exists and its holder software revision is not "1.0.0".
     */
    private void handleScenarioList(Connection connection, DeviceCharInfo2 deviceStateInfo) {
        SerialNumber serialNumber = connection.getSerial();
        if (serialNumber == null || !canStartScenario(serialNumber)) {
            return;
        }
        // Also needed on the repeat path, where scenarioRunning was already true, to set the
        // session token.
        markScenarioActive(serialNumber.toString());
        List<String> list = new ArrayList<>();
        list.addAll(deviceStateInfo.getBaseErrorCodes());
        ChargerDevice device = ChargerDeviceStorage.getInstance().getDeviceCopy(connection.getSerial().toString());
        if (device != null && !"1.0.0".equals(device.getHolderSoftwareRevision())) {
            list.addAll(deviceStateInfo.getExtendedErrorCodes());
            list.addAll(deviceStateInfo.getAdditionalErrorCodes());
            list.addAll(deviceStateInfo.getSupplementaryErrorCodes());
        }
        streamErrorsByCodes(list)
                .ifPresentOrElse(x -> requestSerialAndHandleError(connection, serialNumber, x), () -> onErrorListEmpty());
    }

    /**
     * Used for the one device type in onScenariosLoaded; only base codes are considered.
     */
    private void handleScenarioSingle(Connection connection, DeviceCharInfo2 deviceStateInfo) {
        SerialNumber serialNumber = connection.getSerial();
        if (serialNumber == null || !canStartScenario(serialNumber)) {
            return;
        }
        markScenarioActive(serialNumber.toString());
        streamErrorsByCodes(new ArrayList<>(deviceStateInfo.getBaseErrorCodes()))
                .ifPresentOrElse(x -> handleSingleError(connection, serialNumber, x), () -> onSingleErrorEmpty());
    }

    /**
     * distinctBy keeps one record per device serial, so each device's notifications are deleted
     * once.
     */
    private void dismissErrorsForSerial(SerialNumber serialNumber) {
        Stream.of(JalneNorErrorsDao.INSTANCE.getErrorsByChargerSerial(serialNumber.toString()))
                .distinctBy(JalneNorErrorRecord::getDeviceSerialNumber)
                .forEach(record -> persistDeviceError(record));
    }

    /**
     * Logs a reset analytics event when the charger is stored, then acknowledges the reset.
     * Success arms the resolved popup and the repeat delay. Failure ends the scenario only if no
     * repeat is pending, a scenario is running and the serial matches the session token, ignoring
     * case.
     */
    private void resetDevice(UamApi uamApi, SerialNumber serialNumber) {
        if (uamApi == null || serialNumber == null) {
            scenarioController.scheduleWaitDismiss();
            resetScenarioState();
        } else {
            ChargerDevice chargerDevice = ChargerDeviceStorage.getInstance().getDeviceCopy(serialNumber.toString());
            HolderDevice holderDevice = null;
            if (chargerDevice != null) {
                AnalyticsTracker.Companion.getInstance().trackEvent(new DeviceResetEvent(chargerDevice));
                holderDevice = chargerDevice.getDevice();
            }

            uamApi.acknowledgeReset(new AbstractSettingUpdateCallback("resetDevice", holderDevice) {
                @Override
                public void onFailure() {
                    if (!repeatPending.get() && scenarioRunning.get() && serialNumber.toString().equalsIgnoreCase(serialSession.getSessionToken())) {
                        scenarioController.scheduleWaitDismiss();
                        resetScenarioState();
                    }
                }

                @Override
                public void onSuccess() {
                    popupPending.set(true);
                    startRepeatDelay();
                }
            });
        }
    }

    /**
     * Writes through a controller built for the stored charger. With deviceReset true both
     * outcomes continue to resetDevice; otherwise success marks the holder idle and starts the
     * repeat delay, and failure ends the scenario.
     */
    private void resetDeviceAndVerify(boolean deviceReset, Connection connection, SerialNumber serialNumber) {
        if (serialNumber == null) {
            scenarioController.scheduleWaitDismiss();
            resetScenarioState();
        } else {
            ChargerDevice chargerDevice = ChargerDeviceStorage.getInstance().getDeviceCopy(serialNumber.toString());
            if (chargerDevice != null) {
                ChargerConnectionController controller = ChargerConnectionController.Factory.create(chargerDevice);
                UamApi uamApi = connection.getUamApi();

                controller.attachWriteCallback(connection, new AbstractSettingUpdateCallback("resetDevice", chargerDevice) {
                    @Override
                    public void onFailure() {
                        if (deviceReset) {
                            resetDevice(uamApi, serialNumber);
                        } else {
                            scenarioController.scheduleWaitDismiss();
                            resetScenarioState();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (deviceReset) {
                            resetDevice(uamApi, serialNumber);
                        } else {
                            holderIdle.set(true);
                            popupPending.set(true);
                            startRepeatDelay();
                        }
                    }
                });
            } else {
                scenarioController.scheduleWaitDismiss();
                resetScenarioState();
            }
        }
    }

    /**
     * When IQOSApplication.isInitialized() is true, in-app-notification scenarios only reset and
     * all others are parked in pendingScenarios behind a system notification. Otherwise the dialog
     * is shown once the app resumes, final scenarios get a fresh timestamp, and the error is
     * tracked.
     */
    private void startScenario(DeviceType deviceType, JalneNorErrorRecord record) {
        if (IQOSApplication.isInitialized()) {
            if (record.getScenario().isInAppNotification()) {
                resetScenarioState();
            } else {
                pendingScenarios.setActive(true);
                pendingScenarios.setDevice(deviceType);
                pendingScenarios.setSettings(record);
                NotificationHelper.getInstance().showJalneNorNotification(record);
            }
        } else {
            IQOSApplication.getInstance().runWhenResumed(() -> showScenarioDialog(record, deviceType));
            if (record.getScenario().isFinalScenario()) {
                record.setTimestamp(System.currentTimeMillis());
                JalneNorErrorsDao.INSTANCE.updateTimestamp(record);
            }
            Analytics.INSTANCE.trackJalneNorError(record);
        }
    }

    private void showResolvedPopupAsync() {
        IQOSApplication.getInstance().runWhenResumed(() -> showResolvedPopup());
    }


    private void markScenarioActive(String serialNumber) {
        scenarioRunning.set(true);
        serialSession.setSessionToken(serialNumber);
    }

    /**
     * Runs the scenario only when more than 86,400,000 ms (24 hours) have passed since the record
     * timestamp and the flow is completed or the scenario is not final. For example, 25 hours,
     * incomplete flow and a final scenario is skipped and reset.
     */
    private void startScenarioIfNeeded(DeviceType deviceType, JalneNorErrorRecord record) {
        boolean skipScenario = true;
        long currentTime = System.currentTimeMillis();
        long interval = 86400000L;

        long diff = currentTime - record.getTimestamp();
        if (diff > interval) {
            if (record.isFlowCompleted()) {
                skipScenario = false;
                startScenario(deviceType, record);
            } else if (!record.getScenario().isFinalScenario()) {
                skipScenario = false;
                startScenario(deviceType, record);
            }
        }
        String.format("startScenarioIfNeeded skipped: %s error: %s; complete: %b; final scenario: %b; time: %d; diff: %d; interval: %d",
                skipScenario, record.getError().getDescription(), record.isFlowCompleted(), record.getScenario().isFinalScenario(), record.getTimestamp(), diff, interval);
        if (skipScenario) {
            resetScenarioState();
        }
    }

    /**
     * compareAndSet schedules at most one delay. The configured value is in minutes, and 7.0 is
     * used when the cast yields null; 7 minutes gives 420000 ms and 1.5 gives 90000 ms.
     */
    private void startRepeatDelay() {
        if (repeatPending.compareAndSet(false, true)) {
            Double repeatIntervalMinutes = ValueConverter.cast(ConfigManager.getInstance().getConfigValue("BLE_GROUP_REPEAT_INTERVAL_M"), Double.class);
            repeatIntervalMinutes = repeatIntervalMinutes == null ? 7.0 : repeatIntervalMinutes;
            Double repeatDelayMillis = repeatIntervalMinutes * 60000; // convert minutes to milliseconds
            mainHandler.postDelayed(() -> onRepeatDelayElapsed(), repeatDelayMillis.longValue());
        }
    }

    /**
     * Package-private for SerialCallback. getAndSet consumes popupPending, so one successful reset
     * yields one resolved popup.
     */
    final void resetScenarioState() {
        scenarioRunning.set(false);
        deviceIdle.set(true);
        holderIdle.set(true);
        serialSession.clear();
        // The field is read once into a local before it is dismissed and cleared.
        DialogFragment df = dialog;
        if (df != null) {
            df.dismiss();
            dialog = null;
        }
        if (repeatPending.get()) {
            scenarioController.scheduleWaitDismiss();
        }
        if (popupPending.getAndSet(false)) {
            showResolvedPopupAsync();
        }
    }

    /**
     * Passing null removes every pending post on mainHandler, which cancels the repeat-delay
     * runnable.
     */
    private void clearPendingState() {
        scenarioController.scheduleWaitDismiss();
        repeatPending.set(false);
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Nullable
    public JalneNorErrorRecord findScenario(String chargerSerial, String deviceSerial, JalneNorError error) {
        JalneNorErrorRecord record = JalneNorErrorsDao.INSTANCE.findOrCreate(chargerSerial, deviceSerial, error);
        if (record != null) {
            Scenario scenario = record.getScenario();
            if (scenario != Scenario.NONE && record.getOccurrenceCount() > scenario.getMaxOccurrence() - 1 && scenario.getNextScenario() != Scenario.NONE) {
                record = JalneNorErrorsDao.INSTANCE.updateScenario(record, scenario.getNextScenario());
            }
        }
        return record;
    }

    public boolean isScenarioActive() {
        return scenarioRunning.get();
    }

    public boolean hasPendingScenario() {
        return pendingScenarios.isActive();
    }

    public void onDeviceChanged(Connection connection) {
    }

    @Override
    public void onConnect(JalneNorErrorRecord scenario) {
        scenario.setOccurrenceCount(scenario.getOccurrenceCount() + 1);
        scenario.setFlowCompleted(scenario.getScenario().isFinalScenario());
        scenario.setTimestamp(System.currentTimeMillis());
        JalneNorErrorsDao.INSTANCE.updateError(scenario);
        resetScenarioState();
    }

    /**
     * For the session charger, getAndSet marks the device idle. If it was already idle and no
     * repeat is pending, the scenario ends and stored errors and notifications are deleted. If a
     * reset was under way, the resolved popup and repeat delay are armed instead. Any deferred
     * notification (id 1002) is cancelled. Other chargers only have stored errors and
     * notifications deleted.
     */
    public void onDeviceStateChanged(Connection connection) {
        SerialNumber serialNumber = connection.getSerial();
        if (serialNumber != null) {
            if (serialNumber.toString().equals(serialSession.getSessionToken())) {
                if (deviceIdle.getAndSet(true)) {
                    if (!repeatPending.get()) {
                        resetScenarioState();
                        JalneNorErrorsDao.INSTANCE.deleteByChargerSerial(serialNumber.toString());
                        RealmNotificationStore.getInstance().deleteJalneNorForCharger(serialNumber.toString());
                        AppEventDispatcher.getInstance().notifyOnMainThread();
                    }
                } else if (!repeatPending.get()) {
                    popupPending.set(true);
                    startRepeatDelay();
                }
                if (pendingScenarios.isActive()) {
                    NotificationHelper.getInstance().cancelNotificationById(1002L);
                    pendingScenarios.setActive(false);
                }
            } else {
                JalneNorErrorsDao.INSTANCE.deleteByChargerSerial(serialNumber.toString());
                RealmNotificationStore.getInstance().deleteJalneNorForCharger(serialNumber.toString());
                AppEventDispatcher.getInstance().notifyOnMainThread();
            }
        }
    }

    @Override
    public void onSessionStarted(JalneNorErrorRecord record, DeviceType deviceType) {
        cleanPending.set(true);
        CleanInstructionFragment cleanDialog = scenarioController.createContactsPopup(record, deviceType);
        cleanDialog.setDismissListener(this::onCleanInstructionEnded);
        dialog = cleanDialog;
    }

    /**
     * Null state info is ignored. The connected-device check runs first, so it may reset state
     * before a new scenario is chosen.
     */
    public void onScenariosLoaded(Connection connection, DeviceCharInfo2 deviceStateInfo) {
        if (deviceStateInfo != null) {
            scheduleDeviceCheck(connection);
            if (connection.getDeviceType() != DeviceType.DEVICE_TYPE_3_0_VESPUCCI) {
                handleScenarioList(connection, deviceStateInfo);
            } else {
                handleScenarioSingle(connection, deviceStateInfo);
            }
        }
    }

    @Override
    public void onSessionUpdated(JalneNorErrorRecord record, DeviceType deviceType) {
        cleanPending.set(true);
        CleanInstructionFragment cleanDialog = scenarioController.createHolderPopup(record, deviceType);
        cleanDialog.setDismissListener(() -> onCleanInstructionCancelled());
        dialog = cleanDialog;
    }

    @Override
    public void onConnectionStateChanged(JalneNorErrorRecord record, boolean deviceCleaned, boolean batteryFull) {
        if (cleanPending.compareAndSet(true, false)) {
            dialog.dismiss();
        }
        scenarioController.showWaitPopup();

        record.setOccurrenceCount(record.getOccurrenceCount() + 1);
        JalneNorErrorsDao.INSTANCE.updateError(record);

        Connection connection = ConnectionManager.getInstance().getConnection(new SerialNumber(record.getChargerSerialNumber()));
        if (connection == null || connection.getUamApi() == null) {
            scenarioController.scheduleWaitDismiss();
            resetScenarioState();
            return;
        }
        if (deviceCleaned) {
            connection.getUamApi().requestAssetsResponse(new ResultCallback<AssetsResponse>() {

                @Override
                public void onSuccess(@NonNull AssetsResponse versionsResponse) {
                    if (versionsResponse.getVersion() > VERSION_THRESHOLD) {
                        runScenarioByType(record, connection);
                    } else {
                        handleSecondaryScenario(record, batteryFull);
                    }
                }

                @Override
                public void onError(IqosCommandFailException exception) {
                    // Errors are forwarded to the bridge and no state is reset here.
                    IqosCommandFailBridge.notifyFailure(this, exception);
                }

                @Override
                public void onCancelled() {
                    scenarioController.scheduleWaitDismiss();
                    resetScenarioState();
                }
            });
        } else {
            runScenarioByType(record, connection);
        }
    }

    @NonNull
    public Optional<JalneNorError> streamErrorsByCodes(List<String> errorCodes) {
        return Stream.of(errorCodes)
                .map(JalneNorScenarioHandler::lookupError)
                .filterNot(JalneNorScenarioHandler::isNoError)
                .sorted(JalneNorScenarioHandler::compareErrorPriority)
                .findFirst();
    }

    /**
     * The flag is cleared after the call, so it ends false even when startScenario parks the
     * scenario again.
     */
    public void resumePendingScenario() {
        if (pendingScenarios.isActive()) {
            startScenario(pendingScenarios.getDevice(), pendingScenarios.getSettings());
            pendingScenarios.setActive(false);
        }
    }

    /**
     * Package-private constructor that accepts a supplied controller.
     */
    JalneNorScenarioHandler(ScenarioController scenarioController) {
        this.scenarioController = scenarioController;
    }
}
