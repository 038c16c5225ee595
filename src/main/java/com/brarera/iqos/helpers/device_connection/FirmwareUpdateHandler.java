package com.brarera.iqos.helpers.device_connection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.device.callback.DeviceCallbacks;
import app.device.callback.FirmwareFlashStateDispatcher;
import app.device.callback.IqosCommandFailBridge;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.annimon.stream.Stream;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.helpers.HolderDeviceStore;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;
import com.brarera.iqos.service.NotificationHelper;
import com.brarera.iqossdk.connection.BaseConnection;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionMessage;
import com.brarera.iqossdk.connection.uam.SocketManager;
import com.brarera.iqossdk.sdk.IqosCommandFailException;
import com.brarera.iqossdk.sdk.scp.dto.FirmwareFlashState;

import app.firmware.FlashStatusListener;
import app.firmware.FlashStatusListener.FlashStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Handles firmware updates for a single device.
 * <p>
 * The handler keeps the update session state in one place, coordinates progress
 * reporting for listeners, and stores the final device state after the update.
 */
class FirmwareUpdateHandler implements DeviceCallbacks.FirmwareFlashStateCallback, SocketManager.MessageListener,
        BaseConnection.DataListener {

    /**
     * Log tag kept short and fixed; it has no link to the device label.
     */
    private static final String TAG = "q0";

    private final Set<FlashStatusListener> listeners;

    private final Device device;

    private final String deviceLabel;

    /**
     * Volatile fields are written from connection callbacks and read later inside deferred
     * listener tasks.
     */
    private volatile String results;

    private volatile String updatesCount;

    private boolean inUse;

    /**
     * Ensures UPDATE_PROCESS_STARTED is announced only once per session. It is cleared when the
     * flash ends or on resetState.
     */
    private final AtomicBoolean updating = new AtomicBoolean(false);

    /**
     * uamActive and alternateActive record which start method ran, so onData knows whether to
     * check the connection state or the transport state.
     */
    private final AtomicBoolean uamActive = new AtomicBoolean(false);

    private final AtomicBoolean alternateActive = new AtomicBoolean(false);

    /**
     * Once set, onData keeps handling data callbacks even if the device is back online. It is
     * cleared only after a terminal outcome.
     */
    private final AtomicBoolean handlingEvent = new AtomicBoolean(false);

    private volatile String firmwareVersion;

    private volatile FlashStatus state = FlashStatus.PROCESS_NOT_STARTED;

    private Connection connection;

    private volatile ConnectionMessage.Failure failure = null;

    /**
     * Creates an update handler for the provided device wrapper.
     *
     * @param device device that represents the target charger or holder
     */
    FirmwareUpdateHandler(@NonNull Device device) {
        this.device = device;
        this.deviceLabel = "device serial:" + device.getSerialNumber() + " ";
        // Copy-on-write lets the notify loops iterate while listeners are added or removed. Adding
        // the same listener twice is ignored.
        this.listeners = new CopyOnWriteArraySet<>();
    }

    /**
     * Sends the current progress to the listener.
     */
    private static void reportProgress(FlashStatusListener listener, int progress) {
        listener.onProgressChanged(progress);
    }

    /**
     * Remembers the serial of the charger that is being updated.
     */
    private void clearUpdateSession() {
        ChargerDevice device = getCurrentDevice();
        if (device != null) {
            AppPreferences.getInstance().setPendingSerial(device.getSerialNumber());
        }
    }

    /**
     * Replays the current state to a new listener, or finishes an update that has already ended.
     */
    private void dispatchToListener(FlashStatusListener listener) {
        // The new listener is already in the set, so notifyListeners normally returns true and the
        // finished session resets right after delivery.
        if (state == FlashStatus.FLASH_FAILED || state == FlashStatus.FLASH_SUCCEEDED) {
            clearSelectedDevice();
            finishIfNotified();
        } else {
            // State is read when the task runs, not when the listener was added.
            IQOSApplication.getInstance().runWhenResumed(() -> notifyListener(listener));
        }
    }

    /**
     * Notifies all registered listeners about the current update state.
     *
     * @return {@code true} when at least one listener received the state
     */
    private boolean notifyListeners() {
        // Returning false keeps a terminal state in place, so a listener added later still
        // receives the outcome.
        if (!listeners.isEmpty()) {
            for (FlashStatusListener listener : listeners) {
                listener.onFlashStatus(device, state, failure, results);
            }
            return true;
        }
        return false;
    }

    /**
     * Handles a failed firmware update.
     */
    private void handleFailure() {
        clearSelectedDevice();
        if (IQOSApplication.isInitialized()) {
            if (device instanceof HolderDevice) {
                // For a holder, the owning charger is found through the connection serial. This
                // requires setConnection to have been called.
                if (connection.getSerial() != null) {
                    final ChargerDevice chargerDevice = ChargerDeviceStorage.getInstance().getDeviceCopy(connection.getSerial().toString());
                    if (chargerDevice != null) {
                        chargerDevice.setHolderDevice((HolderDevice) device);
                        ThreadUtils.runOnUiThread(() -> saveDevice(chargerDevice));
                    }
                }
            } else if (device instanceof ChargerDevice) {
                ThreadUtils.runOnUiThread(this::saveCurrentDevice);
            }
        }
        // The state change waits until the app is resumed, so listeners see it in the foreground.
        IQOSApplication.getInstance().runWhenResumed(this::onFlashFailed);
    }

    /**
     * Stores the current update counters and refreshes the listeners.
     */
    private void onUpdateCountReceived(String current, String total) {
        // The localized pattern takes two string arguments, for example current "2" and total "5".
        this.updatesCount = String.format(ConfigManager.getInstance()
                .getLocalizedString(device instanceof ChargerDevice ? "FIRMWARE_INSTALL_CHARGER_UPDATES_COUNT"
                        : "FIRMWARE_INSTALL_HOLDER_UPDATES_COUNT"), current, total);
        // Only listeners present now get the count. Later listeners can read getUpdatesCount.
        for (FlashStatusListener listener : listeners) {
            IQOSApplication.getInstance().runWhenResumed(() -> notifyCounts(listener));
        }
    }

    /**
     * Handles a successful firmware update and stores the resulting device state.
     */
    private void handleSuccess() {
        clearSelectedDevice();
        final ChargerDevice chargerDevice = getCurrentDevice();
        // The notification needs an initialized app and a resolvable charger. The state update
        // below runs either way.
        if (IQOSApplication.isInitialized() && chargerDevice != null) {
            ThreadUtils.runOnUiThread(() -> storeDeviceInfo(chargerDevice));
        }
        IQOSApplication.getInstance().runWhenResumed(this::onFlashSucceeded);
    }

    /**
     * Broadcasts a progress update to all listeners.
     */
    private void notifyProgressAll(int progress) {
        for (FlashStatusListener listener : listeners) {
            IQOSApplication.getInstance().runWhenResumed(() -> reportProgress(listener, progress));
        }
    }

    /**
     * Resets the session once at least one listener received the state.
     */
    private void finishIfNotified() {
        // Reset only after delivery. Otherwise the terminal state waits for the next addListener.
        if (notifyListeners()) {
            resetState();
        }
    }

    /**
     * Removes one listener from the observer list.
     */
    void removeListener(FlashStatusListener adapter) {
        listeners.remove(adapter);
    }

    /**
     * Stops receiving data callbacks from the connection.
     */
    private void unregisterCallback() {
        // Only BaseConnection delivers data callbacks. Other connections report through onMessage
        // alone.
        if (connection instanceof BaseConnection) {
            ((BaseConnection) connection).removeDataListener(this);
        }
    }

    /**
     * Stores the active connection used for the current update session.
     */
    void setConnection(Connection connection) {
        this.connection = connection;
    }

    /**
     * Clears the preferences that hold the selected device for the update.
     */
    private void clearSelectedDevice() {
        String serial = AppPreferences.getInstance().getPendingSerial();
        // Writes null only when a non-empty serial is stored.
        if (serial != null && !serial.isEmpty()) {
            AppPreferences.getInstance().setPendingSerial(null);
        }
    }

    /**
     * Copies the latest software revision and SBL major version from another device instance.
     */
    synchronized void syncDeviceData(@NonNull Device device) {
        this.device.setSoftwareRevision(device.getSoftwareRevision());
        this.device.setSblMajorVersion(device.getSblMajorVersion());
    }

    /**
     * Forwards a command failure to the default handling.
     */
    @Override
    public void onError(IqosCommandFailException e) {
        IqosCommandFailBridge.notifyFailure(this, e);
    }

    @Override
    public void onCancelled() {
    }

    /**
     * Handles raw firmware progress callbacks from the connection.
     */
    @Override
    public void onData(int percent, long bytes, int stateCode, int substateCode) {
        // Data progress is used while offline, while already handling it, or once the active channel dropped
        if (!ConnectionStateManager.getInstance().isOnline() || handlingEvent.get()
                || connection != null && (uamActive.get() && !connection.getConnectionState().isConnected()
                || alternateActive.get() && !connection.getTransportState().isConnected())) {
            // Marks this path as active so later callbacks take it too.
            handlingEvent.compareAndSet(false, true);
            notifyProgressAll(percent);
            // Success needs exactly 100 percent with state code 0. Any non-zero code is a failure
            // whatever the percent. Anything else only reports progress.
            if (percent == 100 && stateCode == 0) {
                // Unregister first so no further data callbacks arrive after the outcome.
                unregisterCallback();
                handleSuccess();
                handlingEvent.set(false);
            } else if (stateCode != 0) {
                unregisterCallback();
                handleFailure();
                handlingEvent.set(false);
            }
        }
    }

    /**
     * Handles firmware progress and terminal update messages.
     */
    @Override
    public void onMessage(ConnectionMessage message) {
        switch (message.getStatus()) {
            case PENDING:
                if (message.getType() == ConnectionMessage.MessageType.PROGRESS) {
                    // A non-numeric value makes parseInt throw NumberFormatException out of this
                    // callback.
                    notifyProgressAll(Integer.parseInt(message.getValue()));
                } else if (message.getType() == ConnectionMessage.MessageType.FIRMWARE_UPDATE_STARTED) {
                    clearUpdateSession();
                    // For example, "Update 2 of 5" gives ["2", "5"]. Counts are sent only when
                    // exactly two numbers are found.
                    final List<String> list = parseNumbers(message.getValue());
                    if (list.size() == 2) {
                        onUpdateCountReceived(list.get(0), list.get(1));
                    }
                }
                break;
            case SUCCESS:
                // Stored before handleSuccess so listeners receive the result with the final
                // state.
                results = message.getResult();
                unregisterCallback();
                handleSuccess();
                break;
            case FAILED:
                // Stored before handleFailure so listeners receive the failure status.
                failure = message.getFailure();
                unregisterCallback();
                handleFailure();
                break;
            case CANCELED:
                unregisterCallback();
                handleFailure();
                break;
            default:
                break;
        }
    }

    /**
     * Forwards the flash state to the default handling.
     */
    @Override
    public void handleFlashStateChecked(FirmwareFlashState state) {
        FirmwareFlashStateDispatcher.dispatchFlashStateChecked(this, state);
    }

    /**
     * Adds a listener and replays the current update state to it.
     */
    void addListener(FlashStatusListener adapter) {
        listeners.add(adapter);
        dispatchToListener(adapter);
    }

    @Override
    @Deprecated
    public void handleFlashStateReady(FirmwareFlashState flashState) {
    }

    /**
     * Resets the update session.
     */
    void resetState() {
        // updatesCount, connection, listeners and handlingEvent are left unchanged.
        this.state = FlashStatus.PROCESS_NOT_STARTED;
        this.failure = null;
        this.results = null;
        this.firmwareVersion = null;
        this.inUse = false;
        updating.set(false);
        AppPreferences.getInstance().setFirmwareUpdateInProgress(false);
        uamActive.set(false);
        alternateActive.set(false);
    }

    /**
     * Starts the primary firmware update flow.
     */
    void startFirmwareUpdate(String firmwareVersion, @annotations.Nullable String softwareRevision,
            @annotations.Nullable String softwareRevisionSecond) {
        // Kept even when nothing is sent, because onFlashSucceeded writes it as the new software
        // revision.
        this.firmwareVersion = firmwareVersion;
        if (!inUse) {
            inUse = device.isLegacyFirmware();
        }
        // A repeated start in the same session skips the state change and the notification.
        if (updating.compareAndSet(false, true)) {
            this.state = FlashStatus.UPDATE_PROCESS_STARTED;
            notifyListeners();
        }
        // Without a connection or device, the session stays marked as started until resetState,
        // but no command is sent.
        if (connection == null || connection.getUamApi() == null) {
            return;
        }
        // Set before the command so onData can fall back on the connection state if the link
        // drops.
        uamActive.set(true);
        AppPreferences.getInstance().setFirmwareUpdateInProgress(true);
        connection.getUamApi().startFirmwareUpdate(firmwareVersion, softwareRevision, softwareRevisionSecond, this);
        // Data callbacks are registered only after the command is issued.
        registerCallback();
    }

    /**
     * Starts the alternate firmware update flow.
     */
    void startAlternateUpdate(String firmwareVersion, @annotations.Nullable String softwareRevision,
            @annotations.Nullable String softwareRevisionSecond) {
        this.firmwareVersion = firmwareVersion;
        if (!inUse) {
            inUse = device.isLegacyFirmware();
        }
        if (updating.compareAndSet(false, true)) {
            this.state = FlashStatus.UPDATE_PROCESS_STARTED;
            notifyListeners();
        }
        if (connection == null || connection.getUamApi() == null) {
            return;
        }
        AppPreferences.getInstance().setFirmwareUpdateInProgress(true);
        alternateActive.set(true);
        // The alternate flow is tracked through the transport state in onData.
        connection.getUamApi().startAlternateUpdate(firmwareVersion, softwareRevision, softwareRevisionSecond, this);
        registerCallback();
    }

    /**
     * Resolves the current charger device wrapper for the active update session.
     */
    @Nullable
    private ChargerDevice getCurrentDevice() {
        // A holder resolves to its charger through the connection serial, and the connection must
        // be set. Returns null when the serial is missing or the charger is not stored.
        return device instanceof HolderDevice ?
                (connection.getSerial() != null ? ChargerDeviceStorage.getInstance().getDeviceCopy(connection.getSerial().toString())
                        : null)
                : (ChargerDevice) device;
    }

    /**
     * Starts receiving data callbacks from the connection.
     */
    private void registerCallback() {
        if (connection instanceof BaseConnection) {
            ((BaseConnection) connection).addDataListener(this);
        }
    }

    /**
     * Extracts all numeric tokens from a string.
     */
    private List<String> parseNumbers(String value) {
        if (value == null) {
            return new ArrayList<>();
        }
        // Splits on runs of non-digits. A leading separator leaves an empty first token, which is
        // filtered out. For example, "v-1.5" gives ["1", "5"], and signs and decimal points are
        // lost.
        return Stream.of(value.split("\\D+"))
                .filter(FirmwareUpdateHandler::isNotEmpty)
                .toList();
    }

    /**
     * Checks whether the token contains any characters.
     */
    private static boolean isNotEmpty(String value) {
        return !value.isEmpty();
    }

    /**
     * Sends the update state to one listener.
     */
    private void notifyListener(FlashStatusListener adapter) {
        adapter.onFlashStatus(device, this.state, this.failure, this.results);
    }

    /**
     * Shows the failed-update notification for the given charger.
     */
    private static void saveDevice(ChargerDevice device) {
        NotificationHelper.getInstance().showFirmwareUpdateFailedNotification(device);
    }

    /**
     * Shows the failed-update notification for the current charger.
     */
    private void saveCurrentDevice() {
        NotificationHelper.getInstance().showFirmwareUpdateFailedNotification((ChargerDevice) device);
    }

    /**
     * Handles failed flash completion.
     */
    private void onFlashFailed() {
        updating.set(false);
        AppPreferences.getInstance().setFirmwareUpdateInProgress(false);
        // Set before finishIfNotified so listeners receive FLASH_FAILED.
        this.state = FlashStatus.FLASH_FAILED;
        finishIfNotified();
    }

    /**
     * Sends update counters to a single listener.
     */
    private void notifyCounts(FlashStatusListener adapter) {
        adapter.onStatusReset(updatesCount);
    }

    /**
     * Shows the success notification for the given charger.
     */
    private static void storeDeviceInfo(ChargerDevice device) {
        NotificationHelper.getInstance().showFirmwareUpdateSuccessNotification(device);
    }

    /**
     * Handles successful flash completion.
     */
    private void onFlashSucceeded() {
        this.state = FlashStatus.FLASH_SUCCEEDED;
        this.failure = null;
        updating.set(false);
        AppPreferences.getInstance().setFirmwareUpdateInProgress(false);
        // The requested version is recorded without reading it back from the device.
        device.setSoftwareRevision(firmwareVersion);
        if (device instanceof ChargerDevice) {
            ChargerDeviceStorage.getInstance().setSoftwareRevisions((ChargerDevice) device);
        } else {
            HolderDeviceStore.getInstance().updateSoftwareRevisions((HolderDevice) device);
        }
        // finish update
        finishIfNotified();
    }

    /**
     * Forwards the result to the default handling.
     */
    @Override
    public void onSuccess(Object object) {
        FirmwareFlashStateDispatcher.dispatchFlashState(this, object);
    }

    /**
     * Returns the formatted update counters text.
     */
    public String getUpdatesCount() {
        return this.updatesCount;
    }

    /**
     * Returns whether the handler is currently updating a device.
     */
    boolean isUpdating() {
        return this.updating.get();
    }

    FlashStatus getUpdateState() {
        return state;
    }

    /**
     * Returns the device wrapper bound to this handler.
     */
    Device getDevice() {
        return device;
    }

}
