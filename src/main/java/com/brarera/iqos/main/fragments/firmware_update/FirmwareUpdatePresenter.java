/*
 * Runs a firmware update for a charger and the holder attached to it. start() takes the charger
 * from the screen arguments, replaces it with the stored copy, loads the pending update
 * descriptors from AppPreferences and calls startFirmwareProcess, which flashes the charger first
 * and the holder afterwards through DeviceConnectionHelper. Results come back through
 * onFlashStatus and the connection callbacks. A success may chain the holder flash, or run a UAM
 * check chain through the Holder*Callback classes that ends in retryFlow and the finish dialog. A
 * failure is retried up to three times and otherwise decided 10 seconds later by a failure popup.
 * pressBack navigates only while updateInProgress is false, so the failure and finish paths clear
 * that flag before they leave.
 */
package com.brarera.iqos.main.fragments.firmware_update;

import app.analytics.AnalyticsTracker;
import app.analytics.firmware.FirmwareUpgradeCompletedEvent;
import app.analytics.firmware.FirmwareUpgradeStartedEvent;
import app.device.callback.UamApi;
import app.firmware.FlashStatusListener;
import app.input.TextInputListener;
import app.transport.bus.BusTransport;
import app.ui.flow.StorageItemHolder;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.annimon.stream.Optional;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.Logger.MessageLogger;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.ValueConverter;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionAdapter;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs;
import com.brarera.iqos.helpers.reset_device.DeviceResetter;
import com.brarera.iqos.helpers.review.ReviewTrigger;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.main.analytics.Analytics;
import com.brarera.iqos.main.analytics.firebase.events.DeviceFwUpgradeCompletedResetFailedEvent;
import com.brarera.iqos.main.analytics.firebase.events.DeviceFwUpgradeEvent;
import com.brarera.iqos.main.analytics.firebase.events.DeviceFwUpgradeFailedEvent;
import com.brarera.iqos.main.analytics.firebase.events.DeviceFwUpgradeStartedEvent;
import com.brarera.iqos.main.analytics.firebase.events.OpenScreenEvent;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.main.fragments.firmware_update.duo_holder_update_finish_dialog.DuoHolderUpdateFinishCallback;
import com.brarera.iqos.main.fragments.firmware_update.duo_holder_update_finish_dialog.DuoHolderUpdateFinishDialog;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;
import com.brarera.iqos.service.NotificationHelper;
import com.brarera.iqos.viewpresenter.BasePresenter;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionMessage;
import com.brarera.iqossdk.connection.ConnectionState;
import com.brarera.iqossdk.connection.ConnectionType;
import com.brarera.iqossdk.connection.uam.requests.uam.firmwareUpdate.DeviceInfo;
import com.brarera.iqossdk.connection.uam.requests.uam.firmwareUpdate.FirmwareUpdateItem;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo;
import com.brarera.iqossdk.sdk.scp.impl.GenericScpHandler;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One object receives flash status, charge info, connection state, network changes and the duo
 * holder dialog result, so all of them share the fields below.
 */
public class FirmwareUpdatePresenter extends BasePresenter<FirmwareUpdateView> implements FirmwarePresenter,
        FlashStatusListener, DeviceConnectionHelper.ChargeInfoCallback, DeviceConnectionHelper.StateCallback,
        DuoHolderUpdateFinishCallback, ConnectionStateManager.ConnectionListener {
    public static final String EMPTY_STRING = "";

    /**
     * Fragment manager tag under which showFinishDialog shows the duo holder finish dialog.
     */
    private static final String DIALOG_TAG = "E";

    /**
     * FLASH_FAILED is retried at once while retryCount is 0, 1 or 2, so at most three retries
     * follow the first attempt. The fourth failure goes to scheduleUpdateCheck, and
     * FLASH_SUCCEEDED resets the count.
     */
    private static final int MAX_RETRY_COUNT = 3;

    /**
     * Main-thread handler for the success hand-off and the 10-second failure checks.
     * onConnectionChanged removes every callback queued on it, including a queued onUpdateSuccess.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set when the charger's connection changes before progress reaches 99. Nothing here clears
     * it, so from then on FLASH_FAILED makes no retry and onUpdateFailed reports a lost
     * connection.
     */
    private final AtomicBoolean connectionLost = new AtomicBoolean(false);

    /**
     * Copied from the charger's isLegacyFirmware in start(). Together with holderUpdateInProgress
     * it makes handleUpdateError run the UAM check chain instead of going straight to retryFlow.
     */
    private final AtomicBoolean holderUpdateFlag = new AtomicBoolean(false);

    /**
     * Mirrors the holder's isLegacyFirmware, refreshed by updateHolderState. It is package-private
     * because HolderInstallCallback reads it to choose between resetState and finishing.
     */
    final AtomicBoolean holderUpdateInProgress = new AtomicBoolean(false);

    /**
     * Background thread whose looper backs holderHandler and disconnectHandler; it is started in
     * the constructor and quit in onDestroy.
     */
    private final HandlerThread logThread = new HandlerThread("FW log catcher");

    /**
     * When true, pressBack opens the diagnostic result screen instead of the device list.
     */
    private boolean advancedDiagnosticsUpdate = false;

    /**
     * Set once the holder flash has been started and not cleared afterwards. It makes the holder
     * the target for analytics, logging, failure popups and the finish dialog.
     */
    private boolean isHolderUpdate = false;

    /**
     * Gate for pressBack: while true, back presses and finish paths do not navigate. It is set
     * when a flash starts and cleared by the failure, success and finish paths before they leave;
     * onDestroy also reads it.
     */
    private boolean updateInProgress = false;

    /**
     * True when the charger's connection is USB. It selects the 2 instead of 8 timeout, the USB
     * text in the connection-failed popup, the bootloader popup for charger failures, and the
     * connection type sent to analytics.
     */
    private boolean usbConnection = false;

    /**
     * True during a charger flash and false during a holder flash. isDeviceConnectionLost uses it
     * to pick which link to check, and analytics events receive it as their boolean.
     */
    private boolean deviceUpdateInProgress = false;

    /**
     * Set by UPDATE_PROCESS_STARTED and cleared by the first progress report; while it is set, a
     * failure or a disconnect is handled as a file download failure.
     */
    private boolean processStarted = false;

    /**
     * Highest progress shown so far; onProgressChanged only raises it, while onStatusReset and
     * restarts set it back to 0. The connection listener compares it with 99 and onStateUpdate
     * compares it with 0.
     */
    private int updateProgress = 0;

    /**
     * Number of immediate FLASH_FAILED retries since the last success; holder retries count only
     * when their 8-second delay runs.
     */
    private int retryCount = 0;

    /**
     * Falls back to None when the argument yields null.
     */
    private FirmwareUpdateView.InvocationSource invocationSource = FirmwareUpdateView.InvocationSource.None;

    /**
     * Charger being updated, replaced by fresh storage copies in start and onDeviceEvent. It is
     * package-private because HolderInfoCallback and SkipPopupListener read it.
     */
    ChargerDevice device;

    /**
     * Holder attached when start ran; onDeviceEvent replaces it only with a copy that has the same
     * serial.
     */
    private HolderDevice holderDevice;

    /**
     * Previous USB state seen by onStateChanged, null until the first USB event.
     */
    private ConnectionState usbConnectionState;

    /**
     * Holder software revision taken just before the holder flash, for isHolderUpdateRequired.
     */
    private String firmwareVersion;

    /**
     * Set when the user retries the holder update while the holder is unplugged; the next storage
     * event with the same holder clears it and restarts the flash.
     */
    private boolean holderUnplugPending;

    /**
     * Cleared after a successful charger flash, which lets startFirmwareProcess fall through to
     * the holder branch on its next call.
     */
    private boolean deviceUpdateAvailable;

    private boolean holderUpdateAvailable;

    /**
     * True when both the charger and the holder have updates pending; it doubles the first
     * timeout.
     */
    private boolean doubleTimeout;

    /**
     * Computed only while it is zero: 2 for USB and 8 otherwise, doubled to 4 or 16 by
     * doubleTimeout. resetProgressAndRestart sets the undoubled value again.
     */
    private long updateTimeout;

    /**
     * Update descriptors from AppPreferences; startFirmwareProcess uses only the first entry of
     * each file list in them.
     */
    private DeviceInfo deviceFwuState;

    private DeviceInfo holderFwuState;

    /**
     * Built at field initialization, registered in onResume and removed in onPause.
     */
    private final DeviceConnectionAdapter deviceConnectionListener = createDeviceConnectionListener();

    /**
     * Runs on logThread and holds the 60-second delayed holder finish. It is cleared when a
     * storage event starts the holder update, and on destroy.
     */
    private final Handler holderHandler;

    /**
     * Runs on logThread and holds RetryConnectionTask, which reposts itself until onChargeInfo
     * reports a holder state other than UNPLUGGED or onDestroy clears it.
     */
    private final Handler disconnectHandler;

    /**
     * Storage-event subscription created in onResume, disposed in onPause and before each new
     * subscription.
     */
    private Disposable connectionDisposable;

    /**
     * Last connection-failed popup, dismissed before a new one is shown so popups do not pile up.
     */
    private PopupDialogFragment errorPopup;

    FirmwareUpdatePresenter(FirmwareUpdateView view) {
        super(view);
        // HandlerThread.getLooper returns null for a thread that has not been started, so the
        // thread must be running before the two handlers are built.
        synchronized (logThread) {
            if (!logThread.isAlive()) {
                logThread.start();
            }
        }
        this.holderHandler = new Handler(logThread.getLooper());
        this.disconnectHandler = new Handler(logThread.getLooper());
    }

    /**
     * Does nothing once the host activity is gone; otherwise builds the modal retry warning
     * through runOnAppThread.
     */
    private void showRetryNotification() {
        final Activity activity = getHostActivity();
        if (activity != null) {
            runOnAppThread(() -> showRetryAlarm(activity));
        }
    }

    /**
     * Final success step: it asks for a review, then posts onUpdateSuccess to the main looper, so
     * navigation and the notification run there even when a UAM or reset callback calls this
     * method.
     */
    final void startFirmwareFlow() {
        showReview(ReviewTrigger.FIRMWARE_UPDATE);
        mainHandler.post(this::onUpdateSuccess);
    }

    /**
     * A charger update always goes before a holder update. An unsupported setup, a missing
     * connection, or nothing to update leaves the screen through pressBack. This method is entered
     * again for retries and to chain the holder update.
     */
    private void startFirmwareProcess() {
        // A missing charger, or one that isRemovableOwned accepts, is not flashed; pressBack
        // leaves only if updateInProgress is already false.
        if (device == null || DeviceSupportRules.isRemovableOwned(device)) {
            runOnAppThread(this::pressBack);
            return;
        }

        final Connection connection = DeviceConnectionHelper.getInstance().findConnection(device);
        if (connection == null) {
            runOnAppThread(this::pressBack);
            return;
        }

        // Recomputed on every pass, because a retry may find a different connection type.
        usbConnection = connection.getType() == ConnectionType.USB_DEVICE_CONNECTION;

        // Only the first pass sets the timeout, and retries keep it. For example, BLE with both
        // updates pending gives 8 * 2 = 16, and USB with only a charger update gives 2.
        if (updateTimeout == 0L) {
            updateTimeout = usbConnection ? 2L : 8L;
            if (doubleTimeout) {
                updateTimeout = updateTimeout * 2L;
            }
        }

        // The charger goes first; the holder branch is reached only after a successful charger
        // flash has cleared deviceUpdateAvailable.
        if (deviceUpdateAvailable) {
            if (DeviceSupportRules.shouldShowDevice(device)) {
                runOnAppThread(this::pressBack);
            } else {
                // The BLE stack marker is cleared first and set again below only when the DFU
                // package carries a BLE stack file. onFlashSuccess turns a set marker into an
                // unpair request.
                AppPreferences.getInstance().setBleStackUpdateStarted(device.getSerialNumber(), false);
                updateProgress = 0;
                runOnAppThread(this::updateProgressView);
                // Only the first entry of each list is used; an empty list gives a null file name.
                final FirmwareUpdateItem mainFwItem = !deviceFwuState.getFirmwareFiles().isEmpty()
                        ? deviceFwuState.getFirmwareFiles().get(0) : null;
                String primaryFileName = mainFwItem != null ? mainFwItem.getFileName() : null;
                String dfuFileName = null;
                String secondaryFileName = null;
                if (deviceFwuState.getDfuPackage() != null) {
                    final FirmwareUpdateItem dfuFwItem = !deviceFwuState.getDfuPackage().getFirmwareFiles().isEmpty()
                            ? deviceFwuState.getDfuPackage().getFirmwareFiles().get(0) : null;
                    dfuFileName = dfuFwItem != null ? dfuFwItem.getFileName() : null;
                    if (!deviceFwuState.getDfuPackage().getBleStackFiles().isEmpty()) {
                        secondaryFileName = deviceFwuState.getDfuPackage().getBleStackFiles().get(0)
                                .getFileName();
                        AppPreferences.getInstance().setBleStackUpdateStarted(device.getSerialNumber(), true);
                    }
                }
                // Both flags are set before pairing starts, so callbacks from pairing see a
                // charger update in progress.
                updateInProgress = true;
                deviceUpdateInProgress = true;
                // The presenter is passed as the callback, so progress and results reach the
                // methods of this class.
                DeviceConnectionHelper.getInstance().startPairing(device, primaryFileName, dfuFileName, secondaryFileName, this);
                Analytics.INSTANCE.trackEvent(new FirmwareUpgradeStartedEvent(device, invocationSource, connection.getType(), device.getSoftwareRevision()));
                AnalyticsTracker.Companion.getInstance().trackEvent(new DeviceFwUpgradeStartedEvent(device, true));
                MessageLogger.WorkManagerLogger.INSTANCE.info("Start the firmware process. fwuTarget:" + device.getDevicePlatform().name(),
                        device.getSerialNumber(), BusTransport.ChannelType.IOT, MessageLogger.ConnectionTypeMapper.toScopeType(connection.getType()));
            }
        } else if (holderUpdateAvailable) {
            if (DeviceSupportRules.shouldShowDevice(device)) {
                runOnAppThread(this::pressBack);
            } else {
                // The BLE stack marker is keyed by the charger's serial in the holder branch as
                // well.
                AppPreferences.getInstance().setBleStackUpdateStarted(device.getSerialNumber(), false);
                updateProgress = 0;
                runOnAppThread(this::updateProgressViewHolder);
                final FirmwareUpdateItem mainFwItem = !holderFwuState.getFirmwareFiles().isEmpty()
                        ? holderFwuState.getFirmwareFiles().get(0) : null;
                String primaryFileName = mainFwItem != null ? mainFwItem.getFileName() : null;
                String secondaryFileName = null;
                String tertiaryFileName = null;
                // The holder's version before flashing, for isHolderUpdateRequired.
                firmwareVersion = holderDevice.getSoftwareRevision();
                if (holderFwuState.getDfuPackage() != null) {
                    final FirmwareUpdateItem dfuFwItem = !holderFwuState.getDfuPackage().getFirmwareFiles().isEmpty()
                            ? holderFwuState.getDfuPackage().getFirmwareFiles().get(0) : null;
                    secondaryFileName = dfuFwItem != null ? dfuFwItem.getFileName() : null;
                    if (!holderFwuState.getDfuPackage().getBleStackFiles().isEmpty()) {
                        tertiaryFileName = holderFwuState.getDfuPackage().getBleStackFiles().get(0)
                                .getFileName();
                        AppPreferences.getInstance().setBleStackUpdateStarted(device.getSerialNumber(), true);
                    }
                }
                updateInProgress = true;
                // False makes isDeviceConnectionLost check the transport link and makes analytics
                // target the holder.
                deviceUpdateInProgress = false;
                // The holder is flashed with both the charger and the holder passed in, using the
                // same first-entry rule for its three file names.
                DeviceConnectionHelper.getInstance().startUsbPairing(device, holderDevice, primaryFileName, secondaryFileName, tertiaryFileName, this);
                // From here on, failures, logging and analytics refer to the holder.
                isHolderUpdate = true;
                Analytics.INSTANCE.trackEvent(new FirmwareUpgradeStartedEvent(holderDevice, invocationSource, connection.getType(), holderDevice.getSoftwareRevision()));
                AnalyticsTracker.Companion.getInstance().trackEvent(new DeviceFwUpgradeStartedEvent(device, false));
                MessageLogger.WorkManagerLogger.INSTANCE.info("Start the firmware process. fwuTarget:" + holderDevice.getDevicePlatform().name(),
                        holderDevice.getSerialNumber(), BusTransport.ChannelType.IOT, MessageLogger.ConnectionTypeMapper.toScopeType(connection.getType()));
            }
        } else {
            // Nothing is pending for either part.
            runOnAppThread(this::pressBack);
        }
    }

    /**
     * Starts the UAM check chain with confirmPending, handled by HolderInstallCallback. A missing
     * connection or UAM API skips the chain and finishes through startFirmwareFlow.
     */
    private void checkDeviceState(final String serialToCheck) {
        Optional.ofNullable(findConnection(device))
                .map(Connection::getUamApi)
                .ifPresentOrElse(uamCommands -> subscribeSuccess(serialToCheck, uamCommands),
                        this::onHolderCheckFailed);
    }

    /**
     * Second step, called from HolderInstallCallback: it sends resetState, handled by
     * HolderStatusCallback, and falls back to retryFlow when there is no UAM API.
     */
    final void checkDeviceStateAfterFlash(final String serial) {
        Optional.ofNullable(findConnection(device))
                .map(Connection::getUamApi)
                .ifPresentOrElse(uamCommands -> subscribeFailure(serial, uamCommands), () -> onDeviceCheckFailed(serial));
    }

    /**
     * Third step: it requests the device status, and HolderInfoCallback stores the holder's new
     * revision before calling retryFlow, which is also the fallback here.
     */
    final void checkHolderStateAfterFlash(final String serial) {
        Optional.ofNullable(findConnection(device))
                .map(Connection::getUamApi)
                .ifPresentOrElse(uamCommands -> subscribeHolderInfo(serial, uamCommands), () -> onHolderInfoFailed(serial));
    }

    /**
     * Re-reads the holder's pending update through runOnAppThread after a charger flash.
     */
    private void refreshHolderState() {
        runOnAppThread(this::updateHolderState);
    }

    /**
     * Only onConnectionChanged reacts; the other callbacks are left empty.
     */
    private DeviceConnectionAdapter createDeviceConnectionListener() {
        return new DeviceConnectionAdapter() {

            @Override
            public void requestConnect(String serial, GenericScpHandler.ScpCallback event) {
            }

            @Override
            public void onStateChanged(Connection connection, Connection.ConnectionState state) {
            }

            @Override
            public void onCachedStateChanged(Connection connection, Connection.ConnectionState state) {
            }

            @Override
            public void onConnectionChanged(final Connection connection) {
                // Only this charger's connection counts, compared as strings; a null connection
                // serial never matches.
                if (connection != null && device.getSerialNumber().equals(
                        connection.getSerial() != null ? connection.getSerial().toString() : null)) {
                    super.onConnectionChanged(connection);
                    // Below 99 a connection change counts as loss: queued main-thread work is
                    // dropped, the flag is set and the failure check runs 10 seconds later. For
                    // example, a change at progress 50 triggers this, while one at 99 is ignored.
                    if (updateProgress < 99) {
                        mainHandler.removeCallbacksAndMessages(null);
                        connectionLost.set(true);
                        scheduleUpdateCheck(null);
                    }
                }
            }
        };
    }

    /**
     * Finishing step after a success whose link is still up: legacy-firmware setups run the UAM
     * check chain, others go straight to retryFlow and the finish dialog.
     */
    private void handleUpdateError(final String finalVersion) {
        if (holderUpdateFlag.get() || holderUpdateInProgress.get()) {
            checkDeviceState(finalVersion);
        } else {
            retryUpdate(finalVersion);
        }
    }

    /**
     * True when the phone is offline, or when a connection exists and its relevant link is down:
     * the connection state during a charger flash, or the transport state during a holder flash.
     * Being online with no connection at all counts as not lost.
     */
    private boolean isDeviceConnectionLost() {
        final Connection connection = DeviceConnectionHelper.getInstance().findConnection(device);
        return !ConnectionStateManager.getInstance().isOnline()
                || connection != null && (deviceUpdateInProgress && !connection.getConnectionState().isConnected()
                || isHolderUpdate && !connection.getTransportState().isConnected());
    }

    /**
     * A charger that reports no holder, or an inactive one, counts as unplugged.
     */
    private boolean isHolderUnplugged() {
        return device.getDevice() == null || !device.getDevice().isActive();
    }

    /**
     * Does nothing without a holder; otherwise it reloads the holder's availability, descriptor
     * and legacy flag.
     */
    private void updateHolderState() {
        if (holderDevice != null) {
            holderUpdateAvailable = AppPreferences.getInstance().isDeviceUpdateAvailable(holderDevice.getSerialNumber());
            holderFwuState = AppPreferences.getInstance().getAvailableDeviceUpdates(holderDevice.getSerialNumber());
            holderUpdateInProgress.set(holderDevice.isLegacyFirmware());
        }
    }

    /**
     * Runs 8 seconds after a holder FLASH_FAILED. An unplugged holder hands the failure to the
     * delayed check; a plugged one counts the retry and flashes again.
     */
    private void retryFlashAfterDelay(final ConnectionMessage.Failure failMessage) {
        if (isHolderUnplugged()) {
            scheduleUpdateCheck(failMessage);
        } else {
            retryCount++;
            showRetryNotification();
            startFirmwareProcess();
        }
    }

    /**
     * Ends in showFinishDialog with updateInProgress cleared.
     */
    private void retryUpdate(final String finalVersion) {
        retryFlow(finalVersion);
    }

    /**
     * Touches view widgets; onStatusText routes it through runOnAppThread.
     */
    private void showStatusText(final String value) {
        getPresenter().getStatusText().setVisibility(View.VISIBLE);
        getPresenter().getStatusText().setText(value);
    }

    /**
     * Filter for the storage bus that keeps only items with the current charger's serial; it
     * returns false while device is null.
     */
    private boolean isSameDevice(ChargerDevice item) throws Exception {
        return device != null && device.getSerialNumber().equals(item.getSerialNumber());
    }

    /**
     * Handles a storage update for this charger. It refreshes the charger from storage and
     * continues only when the same holder is still attached. It then either starts a holder update
     * that has not begun yet, or resumes a retry left pending while the holder was unplugged.
     */
    private void onDeviceEvent(ChargerDevice item) throws Exception {
        final ChargerDevice findDevice = ChargerDeviceStorage.getInstance().getDeviceCopy(item.getSerialNumber());
        if (findDevice != null) {
            device = findDevice;
            final HolderDevice newHolderDevice = findDevice.getDevice();
            // A missing or different holder ends the handling here and leaves holderDevice
            // unchanged.
            if (newHolderDevice != null && holderDevice != null && newHolderDevice.getSerialNumber().equals(holderDevice.getSerialNumber())) {
                holderDevice = newHolderDevice;
            } else {
                return;
            }
            String.format("updateHolderEvent: holderUpdateAvailable: %s, isHolderUpdate: %s, holderWasUnplugged: %s",
                    holderUpdateAvailable, isHolderUpdate, isHolderUnplugged());
            if (holderUpdateAvailable && !isHolderUpdate) {
                // Drops the queued 60-second finish, because the holder is back and can be flashed
                // now.
                holderHandler.removeCallbacksAndMessages(null);
                runOnAppThread(this::startFirmwareProcess);
            } else if (holderUnplugPending) {
                holderUnplugPending = false;
                resetProgressAndRestart();
            }
        }
    }

    /**
     * Runs 10 seconds after scheduleUpdateCheck. A disconnected charger, a null failure, an
     * earlier loss or code "25" end the pairing session and report a lost connection; any other
     * failure gets its matching popup. Both cases track the "update failed" screen event.
     */
    private void onUpdateFailed(final ConnectionMessage.Failure failMessage) {
        if (!device.isConnected() || failMessage == null || connectionLost.get() || failMessage.getCode().equals("25")) {
            DeviceConnectionHelper.getInstance().removePairingSession(device);
            onConnectionLost();
        } else {
            handleUpdateFailure();
        }
        final OpenScreenEvent event = new OpenScreenEvent("update failed", "firmware update");
        AnalyticsTracker.Companion.getInstance()
                .trackEvent(event);
    }

    /**
     * Its skip button uses SkipPopupListener, which goes to the device list without pressBack.
     * Over USB the popup also gets the USB description.
     */
    private void showConnectionFailedPopup() {
        final Bundle bundle = new Bundle();
        bundle.putSerializable("device", device);
        final FragmentActivity activity = getHostActivity();
        if (activity != null) {
            final PopupDialogs.PopupBuilder popupBuilder = new PopupDialogs.PopupBuilder()
                    .setSuccessIcon()
                    .setTag("FIRMWARE_INSTALL_CONNECTION_FAILED_POPUP")
                    .setBackgroundEnabled(false)
                    .withArguments(bundle)
                    .setPositiveButtonText(
                            ConfigManager.getInstance().getLocalizedString("FIRMWARE_INSTALL_CONNECTION_FAILED_SKIP_BUTTON_TEXT")
                    )
                    .setCallback(new SkipPopupListener(this));
            if (usbConnection) {
                popupBuilder.setMessage(
                        ConfigManager.getInstance().getLocalizedString("FIRMWARE_INSTALL_USB_CONNECTION_FAILED_DESCRIPTION")
                );
            }
            // Dismisses the previous popup before the reference is replaced.
            dismissPopupDeferred(errorPopup);
            errorPopup = popupBuilder.show(activity);
        }
    }

    /**
     * Negative button of the bootloader popup; showDeviceUpdateFailed already cleared
     * updateInProgress, so pressBack navigates.
     */
    private void onBootloaderPopupSkip(DialogInterface d, int id) {
        runOnAppThread(this::pressBack);
    }

    /**
     * Blocking popup whose positive callback retries through onHolderRetry and whose negative
     * button leaves the screen.
     */
    private void showBootloaderFailedPopup(Bundle bundle, FragmentActivity activity) {
        new PopupDialogs.PopupBuilder()
                .setTag("FIRMWARE_INSTALL_IN_BOOTLOADER_FAILED_POPUP")
                .setCallback(this::onHolderRetry)
                .setBackgroundEnabled(true)
                .setLayoutResource(R.string.bootloader_update_popup_message)
                .setOnNegativeClickListener(this::onBootloaderPopupSkip)
                .setBlocking(true)
                .withArguments(bundle).show(activity);
    }

    /**
     * Flashes again if the holder is on the charger; otherwise it records the request, and the
     * next storage event with the same holder restarts the flash.
     */
    private void onHolderRetry() {
        if (!isHolderUnplugged()) {
            startFirmwareProcess();
        } else {
            holderUnplugPending = true;
        }
    }

    /**
     * Callback of the download-failed popup: it clears the flag and leaves without starting a new
     * download.
     */
    private void onDownloadFailedRetry() {
        updateInProgress = false;
        runOnAppThread(this::pressBack);
    }

    private void onHolderUnpluggedDismiss() {
        runOnAppThread(this::pressBack);
    }

    /**
     * Chooses the finish path. A holder flash that meets isHolderUpdateRequired shows the duo
     * holder dialog; P1V40 chargers are reset, and ResetDeviceCallback then finishes or reports
     * the failure; everything else runs the success flow. Nothing happens without a host activity.
     */
    private void showFinishDialog(String finalVersion) {
        final FragmentActivity activity = getHostActivity();
        if (activity != null) {
            if (isHolderUpdate && isHolderUpdateRequired(finalVersion)) {
                new DuoHolderUpdateFinishDialog(this).show(activity.getSupportFragmentManager(), DIALOG_TAG);
            } else if (device.getDevicePlatform().isP1V40ChargerPlatform()) {
                DeviceResetter.getInstance().reset(device, new ResetDeviceCallback(this));
            } else {
                startFirmwareFlow();
            }
        }
    }

    /**
     * Shows the reset-failed popup, which leaves through pressBack, and reports a success with a
     * failed reset. The completion event is skipped when a holder update finds no holder on the
     * charger.
     */
    private void onResetFailed() {
        final FragmentActivity activity = getHostActivity();
        if (activity != null) {
            PopupDialogs.showFirmwareResetFailedPopup(activity, this::pressBack, device);
            OpenScreenEvent event = new OpenScreenEvent("update success reset failed", "firmware update");
            AnalyticsTracker.Companion.getInstance()
                    .trackEvent(event);
            Device target = isHolderUpdate ? device.getDevice() : device;
            if (target != null) {
                Analytics.INSTANCE.trackEvent(new FirmwareUpgradeCompletedEvent(
                        device,
                        false,
                        usbConnection ? ConnectionType.USB_DEVICE_CONNECTION : ConnectionType.BLE_DEVICE_CONNECTION,
                        target.getSoftwareRevision(),
                        "Device reset failed"));
                AnalyticsTracker.Companion.getInstance().trackEvent(new DeviceFwUpgradeCompletedResetFailedEvent(device, deviceUpdateInProgress));
            }

        }
    }

    /**
     * Builds a modal warning popup with the retry text key.
     */
    private static void showRetryAlarm(Activity activity) {
        new PopupManager.PopupBuilder(activity)
                .setModal(true)
                .setStyle(PopupManager.PopupStyle.WARNING)
                .setTitle("FIRMWARE_RETRY_NOTIFICATION_TEXT").create();
    }

    /**
     * The flag is cleared first because pressBack navigates only when no update is running.
     */
    private void onUpdateSuccess() {
        updateInProgress = false;
        pressBack();
        NotificationHelper.getInstance().showSuccessNotificationWithCode(
                ConfigManager.getInstance().getLocalizedString("FIRMWARE_INSTALL_SUCCESSFULLY_UPDATE_NOTIFICATION_TEXT"),
                R.string.firmware_update_success_notification_id
        );
    }

    /**
     * Both progress helpers push updateProgress to the bar; startFirmwareProcess calls them right
     * after resetting it to 0.
     */
    private void updateProgressView() {
        getPresenter().getProgressBar().setProgress(updateProgress);
    }

    private void updateProgressViewHolder() {
        getPresenter().getProgressBar().setProgress(updateProgress);
    }

    /**
     * confirmPending carries the final version into HolderInstallCallback.
     */
    private void subscribeSuccess(final String finalVersion, UamApi uamCommands) {
        uamCommands.confirmPending(new HolderInstallCallback(this, finalVersion));
    }

    /**
     * Without a UAM API the check chain is skipped and the update counts as finished.
     */
    private void onHolderCheckFailed() {
        startFirmwareFlow();
    }

    private void subscribeFailure(final String finalVersion, UamApi uamCommands) {
        uamCommands.resetState(new HolderStatusCallback(this, finalVersion));
    }

    /**
     * Fallback when resetState cannot be sent.
     */
    private void onDeviceCheckFailed(final String finalVersion) {
        retryFlow(finalVersion);
    }

    private void subscribeHolderInfo(final String finalVersion, UamApi uamCommands) {
        uamCommands.requestDeviceStatusAsync(new HolderInfoCallback(this, finalVersion));
    }

    /**
     * Fallback when the status request cannot be sent.
     */
    private void onHolderInfoFailed(final String finalVersion) {
        retryFlow(finalVersion);
    }

    /**
     * Handles FLASH_SUCCEEDED. It turns a BLE stack marker into an unpair request, reports the
     * completion for the holder or the charger, and clears that target's update flag and
     * notification. For example, after a charger flash with a holder pending and plugged in, the
     * holder flash starts. If that holder is unplugged, the finish runs in 60 seconds, and with
     * nothing left the update finishes.
     */
    private void onFlashSuccess(final String finalVersion) {
        // Read before any state changes; a lost link skips chaining and finishes at once.
        final boolean connectionLost = isDeviceConnectionLost();
        if (AppPreferences.getInstance().isBleStackUpdateStarted(device.getSerialNumber())) {
            AppPreferences.getInstance().setBleStackUpdateStarted(device.getSerialNumber(), false);
            AppPreferences.getInstance().setShouldUnpairDeviceOnList(device.getSerialNumber(), true);
        }

        // During a holder update it prefers the holder now on the charger and falls back to the
        // one kept at start.
        final Device target = isHolderUpdate ? (device.getDevice() != null ? device.getDevice() : holderDevice) : device;

        Analytics.INSTANCE.trackEvent(new FirmwareUpgradeCompletedEvent(
                target,
                true,
                usbConnection ? ConnectionType.USB_DEVICE_CONNECTION : ConnectionType.BLE_DEVICE_CONNECTION,
                finalVersion,
                null
        ));
        AnalyticsTracker.Companion.getInstance().trackEvent(new DeviceFwUpgradeEvent(device, deviceUpdateInProgress));
        AppPreferences.getInstance().setDeviceUpdateAvailable(target.getSerialNumber(), false);
        NotificationHelper.getInstance().cancelNotificationForSerial(target.getSerialNumber());
        if (connectionLost) {
            startFirmwareFlow();
        } else {
            // Clears the availability of the part just flashed; after a charger flash the holder
            // state is re-read.
            if (isHolderUpdate) {
                holderUpdateAvailable = false;
            } else {
                deviceUpdateAvailable = false;
                refreshHolderState();
            }

            if (holderUpdateAvailable && !isHolderUpdate) {
                if (!isHolderUnplugged()) {
                    // Cleared so that startFirmwareProcess can set it again; its holder branch
                    // runs because deviceUpdateAvailable is now false.
                    updateInProgress = false;
                    startFirmwareProcess();
                } else {
                    // Finishes through retryFlow in 60 seconds unless a storage event with the
                    // holder starts the update first and removes this callback.
                    holderHandler.postDelayed(() -> retryUpdate(finalVersion), 60_000L);
                }
            } else {
                handleUpdateError(finalVersion);
            }
        }
    }

    /**
     * Every call queues another check; onConnectionChanged drops the queued checks before adding
     * its own.
     */
    private void scheduleUpdateCheck(@Nullable ConnectionMessage.Failure failMessage) {
        mainHandler.postDelayed(() -> onUpdateFailed(failMessage), 10_000L);
    }

    /**
     * Restarts from zero after an install-failed popup or a re-plugged holder. The timeout goes
     * back to the undoubled 2 or 8, so startFirmwareProcess keeps it.
     */
    private void resetProgressAndRestart() {
        updateTimeout = usbConnection ? 2L : 8L;
        final ProgressBar progressBar = getPresenter().getProgressBar();
        updateProgress = 0;
        progressBar.setProgress(0);
        startFirmwareProcess();
    }

    /**
     * True only for a HOLDER_3_0_SOYUZ whose version before flashing was exactly "10.2.1" and
     * whose final version is at least "10.3.0". For example, 10.2.1 to 10.3.2 shows the duo
     * dialog, but 10.2.0 to 10.3.2 does not. showFinishDialog checks isHolderUpdate first, and
     * only the holder branch sets firmwareVersion.
     */
    private boolean isHolderUpdateRequired(String finalVersion) {
        return holderDevice != null
                && holderDevice.getDevicePlatform() == Device.DevicePlatform.HOLDER_3_0_SOYUZ
                && firmwareVersion.equals("10.2.1")
                && new Device.Version(finalVersion).isAtLeast("10.3.0");
    }

    /**
     * Clears the flag, shows the connection-failed popup and reports a lost connection. For a
     * holder update the events are sent only while a holder is attached, and both branches report
     * the charger's revision.
     */
    private void onConnectionLost() {
        updateInProgress = false;
        runOnAppThread(this::showConnectionFailedPopup);
        if (isHolderUpdate) {
            if (device.getDevice() != null) {
                Analytics.INSTANCE.trackEvent(new FirmwareUpgradeCompletedEvent(
                        device.getDevice(),
                        false,
                        usbConnection ? ConnectionType.USB_DEVICE_CONNECTION : ConnectionType.BLE_DEVICE_CONNECTION,
                        device.getSoftwareRevision(),
                        "Device connection lost")
                );
                AnalyticsTracker.Companion.getInstance().trackEvent(new DeviceFwUpgradeFailedEvent(device, false,
                        DeviceFwUpgradeFailedEvent.FwUpgradeErrorType.LOST_CONNECTION_DURING_UPDATE));
            }
        } else {
            Analytics.INSTANCE.trackEvent(new FirmwareUpgradeCompletedEvent(
                    device,
                    false,
                    usbConnection ? ConnectionType.USB_DEVICE_CONNECTION : ConnectionType.BLE_DEVICE_CONNECTION,
                    device.getSoftwareRevision(),
                    "Device connection lost")
            );
            AnalyticsTracker.Companion.getInstance().trackEvent(new DeviceFwUpgradeFailedEvent(device, true,
                    DeviceFwUpgradeFailedEvent.FwUpgradeErrorType.LOST_CONNECTION_DURING_UPDATE));
        }
    }

    /**
     * Used for holder failures with the holder plugged in and for USB charger failures; it shows
     * the blocking bootloader popup on the app thread.
     */
    private void showDeviceUpdateFailed() {
        updateInProgress = false;
        final FragmentActivity activity = getHostActivity();
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", device);
        if (activity != null) {
            runOnAppThread(() -> showBootloaderFailedPopup(bundle, activity));
        }
    }

    /**
     * Reached while processStarted is set, before the first progress report. It shows the download
     * popup and reports a download failure for the current target; updateInProgress stays as it is
     * until the popup callback clears it.
     */
    private void onFileDownloadFailed() {
        final FragmentActivity activity = getHostActivity();
        if (activity != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("device", device);
            new PopupDialogs.PopupBuilder()
                    .setTag("FIRMWARE_DOWNLOADING_FAILED_POPUP")
                    .setCallback(this::onDownloadFailedRetry)
                    .withArguments(bundle).show(activity);

        }
        final Device target = isHolderUpdate ? device.getDevice() : device;
        if (target != null) {
            Analytics.INSTANCE.trackEvent(new FirmwareUpgradeCompletedEvent(
                    target,
                    false,
                    usbConnection ? ConnectionType.USB_DEVICE_CONNECTION : ConnectionType.BLE_DEVICE_CONNECTION,
                    target.getSoftwareRevision(),
                    "FW file download failed"));
            AnalyticsTracker.Companion.getInstance().trackEvent(new DeviceFwUpgradeFailedEvent(device, deviceUpdateInProgress,
                    DeviceFwUpgradeFailedEvent.FwUpgradeErrorType.FIRMWARE_UPDATE_FILE_DOWNLOAD_FAILED));
        }
    }

    /**
     * The holder flash failed and the holder is off the charger; the popup's callback leaves
     * through pressBack.
     */
    private void onHolderUnplugged() {
        updateInProgress = false;
        final FragmentActivity activity = getHostActivity();
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", device);
        if (activity != null) {
            new PopupDialogs.PopupBuilder()
                    .setTag("FIRMWARE_INSTALL_FAILED_HOLDER_UNPLUGGED_POPUP")
                    .setSuccessIcon()
                    .setBackgroundEnabled(false)
                    .setLayoutResource(R.string.firmware_install_failed_popup_message)
                    .setMaxWidth(R.string.firmware_install_failed_popup_button)
                    .setCallback(this::onHolderUnpluggedDismiss)
                    .withArguments(bundle).show(activity);
        }
        if (device.getDevice() != null) {
            Analytics.INSTANCE.trackEvent(new FirmwareUpgradeCompletedEvent(
                    device.getDevice(),
                    false,
                    usbConnection ? ConnectionType.USB_DEVICE_CONNECTION : ConnectionType.BLE_DEVICE_CONNECTION,
                    device.getSoftwareRevision(),
                    "Device connection lost"));
            AnalyticsTracker.Companion.getInstance().trackEvent(new DeviceFwUpgradeFailedEvent(device, false,
                    DeviceFwUpgradeFailedEvent.FwUpgradeErrorType.LOST_CONNECTION_DURING_UPDATE));
        }
    }

    /**
     * BLE charger failure: the popup's action restarts from zero and its other callback leaves the
     * screen.
     */
    private void showInstallFailedPopup() {
        updateInProgress = false;
        final FragmentActivity activity = getHostActivity();
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", device);
        if (activity != null) {
            new PopupDialogs.PopupBuilder()
                    .setTag("FIRMWARE_INSTALL_FAILED_POPUP")
                    .setSuccessIcon()
                    .setBackgroundEnabled(false)
                    .setLayoutResource(R.string.firmware_install_failed_popup_message)
                    .setMaxWidth(R.string.firmware_install_failed_popup_button)
                    .setCallback(new TextInputListener() {
                        @Override
                        public void onAction() {
                            resetProgressAndRestart();
                        }

                        @Override
                        public void onInputChanged() {
                            runOnAppThread(FirmwareUpdatePresenter.this::pressBack);
                        }
                    }).withArguments(bundle).show(activity);
        }
    }

    /**
     * Clears the flag so the finish paths can leave through pressBack.
     */
    final void retryFlow(final String finalVersion) {
        updateInProgress = false;
        runOnAppThread(() -> showFinishDialog(finalVersion));
    }

    /**
     * ResetDeviceCallback calls this when the reset fails; it shows the reset-failed popup.
     */
    final void onResetCompleted() {
        runOnAppThread(this::onResetFailed);
    }

    /**
     * Chooses the failure popup. processStarted means a download failure. A holder gets the
     * unplugged or bootloader popup. The charger gets the bootloader popup over USB or the
     * install-failed popup over BLE.
     */
    private void handleUpdateFailure() {
        if (processStarted) {
            onFileDownloadFailed();
        } else if (isHolderUpdate) {
            if (isHolderUnplugged()) {
                onHolderUnplugged();
            } else {
                showDeviceUpdateFailed();
                if (device.getDevice() != null) {
                    Analytics.INSTANCE.trackEvent(new FirmwareUpgradeCompletedEvent(
                            device.getDevice(),
                            false,
                            usbConnection ? ConnectionType.USB_DEVICE_CONNECTION : ConnectionType.BLE_DEVICE_CONNECTION,
                            device.getSoftwareRevision(),
                            "Device update failed"));
                    AnalyticsTracker.Companion.getInstance().trackEvent(new DeviceFwUpgradeFailedEvent(device, false,
                            DeviceFwUpgradeFailedEvent.FwUpgradeErrorType.DEVICE_UPDATE_FAILED));
                }
            }
        } else {
            if (usbConnection) {
                showDeviceUpdateFailed();
            } else {
                showInstallFailedPopup();
            }
            Analytics.INSTANCE.trackEvent(new FirmwareUpgradeCompletedEvent(
                    device,
                    false,
                    usbConnection ? ConnectionType.USB_DEVICE_CONNECTION : ConnectionType.BLE_DEVICE_CONNECTION,
                    device.getSoftwareRevision(),
                    "Device update failed"));
            AnalyticsTracker.Companion.getInstance().trackEvent(new DeviceFwUpgradeFailedEvent(device, true,
                    DeviceFwUpgradeFailedEvent.FwUpgradeErrorType.DEVICE_UPDATE_FAILED));
        }
    }

    /**
     * A disconnect before the first progress report is handled as a failure at once.
     */
    @Override
    public void setConnected(boolean value) {
        if (!value && processStarted) {
            handleUpdateFailure();
        }
    }

    @Override
    public void onFlashStatus(Device device, @NonNull FlashStatusListener.FlashStatus status,
            @Nullable ConnectionMessage.Failure failMessage, @Nullable String finalVersion) {
        switch (status) {
            // Marks the phase before any progress; onProgressChanged clears it.
            case UPDATE_PROCESS_STARTED:
                processStarted = true;
                break;
            case FLASH_SUCCEEDED:
                // A success resets the retry budget for the next part, such as the holder after
                // the charger.
                retryCount = 0;
                onFlashSuccess(finalVersion);
                if (isHolderUpdate) {
                    if (holderDevice != null) {
                        MessageLogger.WorkManagerLogger.INSTANCE.info("End firmware process. fwuTarget: " + holderDevice.getDevicePlatform().name(),
                                holderDevice.getSerialNumber(), BusTransport.ChannelType.IOT);
                    }
                } else {
                    if (this.device != null) {
                        MessageLogger.WorkManagerLogger.INSTANCE.info("End firmware process. fwuTarget: " + this.device.getDevicePlatform().name(),
                                this.device.getSerialNumber(), BusTransport.ChannelType.IOT);
                    }
                }
                break;
            case FLASH_FAILED:
                // Retries at once only while the budget remains, the charger is connected, no loss
                // was seen, and a failure with a code other than "25" was given; otherwise the
                // delayed check decides.
                if (retryCount < MAX_RETRY_COUNT && this.device.isConnected() && !connectionLost.get()
                        && failMessage != null && !failMessage.getCode().equals("25")) {
                    if (isHolderUpdate) {
                        // Holder retries wait 8 seconds on a Handler bound to the calling thread's
                        // looper, and count the retry only when it runs.
                        new Handler().postDelayed(() -> retryFlashAfterDelay(failMessage), 8000L);
                    } else {
                        retryCount++;
                        showRetryNotification();
                        startFirmwareProcess();
                    }
                } else {
                    scheduleUpdateCheck(failMessage);
                }
                if (isHolderUpdate) {
                    if (holderDevice != null) {
                        MessageLogger.WorkManagerLogger.INSTANCE.error("End firmware process. Device update is failed. fwuTarget: " + holderDevice.getDevicePlatform().name(),
                                holderDevice.getSerialNumber(), BusTransport.ChannelType.IOT);
                    }
                } else {
                    if (this.device != null) {
                        MessageLogger.WorkManagerLogger.INSTANCE.error("End firmware process. Device update is failed. fwuTarget: " + this.device.getDevicePlatform().name(),
                                this.device.getSerialNumber(), BusTransport.ChannelType.IOT);
                    }
                }
                break;
            // A retry reported by the flash layer only shows the warning.
            case FLASH_RETRY:
                showRetryNotification();
                break;
            default:
                break;
        }
    }

    @Override
    public void onChargeInfo(DeviceCharInfo.HolderState holderState) {
        // Any holder state other than UNPLUGGED stops RetryConnectionTask along with everything
        // else queued on disconnectHandler.
        if (holderState != DeviceCharInfo.HolderState.UNPLUGGED) {
            disconnectHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onStateUpdate(Connection.ConnectionState connectionState) {
        // A disconnect before any progress while an update runs goes to the delayed failure check.
        if (connectionState.getDeviceState() == Connection.DeviceState.DISCONNECTED
                && updateProgress == 0 && updateInProgress) {
            scheduleUpdateCheck(null);
        }
    }

    @Override
    public void onStateChanged(ConnectionState connectionState, ConnectionType connectionType) {
        // Polling starts when the previously recorded USB state is DISCONNECTED and a holder
        // update is pending but not yet started. The new state is stored afterwards, so the next
        // event compares against it.
        if (connectionType == ConnectionType.USB_DEVICE_CONNECTION) {
            if (usbConnectionState == ConnectionState.STATE_DISCONNECTED
                    && holderUpdateAvailable && !isHolderUpdate) {
                disconnectHandler.postDelayed(new RetryConnectionTask(), 1_000L);
            }
            usbConnectionState = connectionState;
        }
    }

    @Override
    public void start() {
        // The arguments supply the charger, the diagnostics flag and the invocation source.
        final Bundle args = getPresenter().getArguments();
        if (args != null) {
            device = ValueConverter.cast(args.getSerializable("device"), ChargerDevice.class);
            advancedDiagnosticsUpdate = args.getBoolean("IS_ADVANCED_DIAGNOSTICS_UPDATE_KEY");
            invocationSource = ValueConverter.cast(args.getSerializable("INVOCATION_SOURCE"), FirmwareUpdateView.InvocationSource.class);
            if (invocationSource == null) {
                invocationSource = FirmwareUpdateView.InvocationSource.None;
            }
        }

        if (device != null) {
            // Read from the argument copy before it is replaced by the stored one.
            holderUpdateFlag.set(device.isLegacyFirmware());
            getPresenter().getDeviceAssets().setupDevice(device);

            if (device.getDevicePlatform() == Device.DevicePlatform.ARIANE) {
                getPresenter().getDivider().setBackgroundColor(
                        ResourcesCompat.getColor(getPresenter().getDivider().getContext().getResources(),
                                R.color.ariane_accent,
                                null)
                );
            }

            // If storage no longer has the charger, the pending serial is cleared and the screen
            // leaves.
            device = ChargerDeviceStorage.getInstance().getDeviceCopy(device.getSerialNumber());
            if (device == null) {
                AppPreferences.getInstance().setPendingSerial(null);
                updateInProgress = false;
                pressBack();
                return;
            }

            // Stays indeterminate until the first progress value arrives.
            getPresenter().getProgressBar().setProgress(0);
            getPresenter().getProgressBar().setIndeterminate(true);
            getPresenter().getTitleText().setVisibility(View.INVISIBLE);

            holderDevice = device.getDevice();
            deviceUpdateAvailable = AppPreferences.getInstance().isDeviceUpdateAvailable(device.getSerialNumber());
            deviceFwuState = AppPreferences.getInstance().getAvailableDeviceUpdates(device.getSerialNumber());
            updateHolderState();
            // Both updates pending doubles the first timeout in startFirmwareProcess.
            doubleTimeout = deviceUpdateAvailable && holderUpdateAvailable;
            startFirmwareProcess();
            DeviceConnectionHelper.getInstance().updateFlashListener(device, this);
        } else {
            AppPreferences.getInstance().setPendingSerial(null);
            updateInProgress = false;
            pressBack();
        }
    }

    @Override
    public void pressBack() {
        // Does nothing while an update runs. Otherwise it clears the activity back callback and
        // opens the diagnostic result, or the device list with a cleared stack. Settings open
        // there unless the device isRemovableOwned.
        if (!updateInProgress) {
            Bundle bundle = new Bundle();
            setActivityCallback(null);
            if (device != null) {
                bundle.putSerializable("device", device);
            }
            if (advancedDiagnosticsUpdate) {
                bundle.putBoolean("IS_RESULT_AFTER_FW_UPDATE_KEY", true);
                navigateToWithBundle("DIAGNOSTIC_RESULT", bundle);
            } else {
                bundle.putBoolean("CLEAR_STACK", true);
                bundle.putBoolean("KEY_SHOULD_OPEN_SETTINGS", !DeviceSupportRules.isRemovableOwned(device));
                navigateDeferred("DEVICE_LIST", bundle);
            }
        }
    }

    /**
     * Resetting the high-water mark lets lower progress values show again.
     */
    @Override
    public void onStatusReset(String value) {
        updateProgress = 0;
        onStatusText(value);
    }

    @Override
    public void onStatusText(String value) {
        runOnAppThread(() -> showStatusText(value));
    }

    @Override
    public void onProgressChanged(int value) {
        // Any progress report ends the processStarted phase, so later failures are no longer
        // download failures.
        processStarted = false;
        getPresenter().getProgressBar().setIndeterminate(false);

        // Progress only grows: after 40, a report of 30 is ignored and 45 is shown.
        if (updateProgress < value) {
            updateProgress = value;
            getPresenter().getProgressBar().setProgress(updateProgress);
        }
    }

    @Override
    public void onConnectionState(Connection.ConnectionState stateExtended) {
    }

    @Override
    public void onDestroy() {
        // Pending holder and reconnect callbacks are removed before the thread quits. The stored
        // in-progress flag is cleared only when no update is running.
        IQOSApplication.getInstance().setSdkReady(false);
        holderHandler.removeCallbacksAndMessages(null);
        disconnectHandler.removeCallbacksAndMessages(null);
        logThread.quitSafely();
        if (device != null) {
            DeviceConnectionHelper.getInstance().setSessionStep(device, this);
            if (!updateInProgress) {
                AppPreferences.getInstance().setFirmwareUpdateInProgress(false);
            }
        }
    }

    /**
     * Undoes the registrations made in onResume; does nothing when device is null.
     */
    @Override
    public void onPause() {
        if (device == null) {
            return;
        }
        IQOSApplication.getInstance().getJalneNorHelper().setPaused(true);
        ConnectionStateManager.getInstance().removeListener(this);
        if (device.isSupportedPlatform()) {
            DeviceConnectionHelper.getInstance().removeChargeInfoCallback(device, this);
            disposeQuietly(connectionDisposable);
        }
        getPresenter().getDeviceAssets().unregisterListeners();
        setActivityCallback(null);
        DeviceConnectionHelper.getInstance().removeListener(deviceConnectionListener);
        DeviceConnectionHelper.getInstance().removeStateCallback(device, this);
    }

    @Override
    public void onResume() {
        IQOSApplication.getInstance().setSdkReady(true);
        if (device == null) {
            return;
        }
        // A charger whose connection is not ready leaves the screen, and the registration below
        // still runs.
        if (!device.isConnectionReady()) {
            updateInProgress = false;
            pressBack();
        }
        IQOSApplication.getInstance().getJalneNorHelper().setPaused(false);
        ConnectionStateManager.getInstance().addListener(this);
        getPresenter().getDeviceAssets().register();
        setActivityCallback(this::pressBack);
        DeviceConnectionHelper.getInstance().addListener(deviceConnectionListener);
        DeviceConnectionHelper.getInstance().addStateCallback(device, this);
        // Disposes the earlier subscription first, so repeated resumes do not stack subscriptions.
        disposeQuietly(connectionDisposable);
        if (device.isSupportedPlatform()) {
            DeviceConnectionHelper.getInstance().addChargeInfoCallback(device, this);

            // Storage updates for this charger reach onDeviceEvent, which can start or resume the
            // holder update.
            connectionDisposable = IQOSApplication.getInstance().getRxBus()
                    .observe(StorageItemHolder.class)
                    .subscribeOn(Schedulers.io())
                    .map(StorageItemHolder::getItem)
                    .filter(this::isSameDevice)
                    .subscribe(this::onDeviceEvent);
        }
    }

    /**
     * The presenter is handed to DuoHolderUpdateFinishDialog in showFinishDialog; this method
     * leaves the screen through pressBack.
     */
    @Override
    public void onUpdateFinished() {
        pressBack();
    }

    // Keeps poking the USB connection every few seconds until the holder reports it is plugged in
    private class RetryConnectionTask implements Runnable {
        /**
         * First runs 1 second after onStateChanged, then every 6 seconds. A missing connection
         * skips connect() but polling continues, and only clearing disconnectHandler stops it.
         */
        @Override
        public void run() {
            final Connection connection = findConnection(device);
            if (connection != null) {
                connection.connect();
            }
            disconnectHandler.postDelayed(this, 6_000L);
        }
    }
}
