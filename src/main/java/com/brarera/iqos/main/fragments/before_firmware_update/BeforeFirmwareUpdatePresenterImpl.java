/*
 * Presenter for the pre-update dialog. It decides whether a firmware update may start. initialize
 * loads the device, the advanced-diagnostics flag and the invocation source, and logs an entry
 * event. startUpdate checks connectivity, asks the device's connection for its battery level, and
 * compares both phone and device against MIN_BATTERY_LEVEL. It then dismisses the dialog and
 * either opens the firmware update screen or shows an error popup. On resume it may show a
 * USB-required popup, which is kept in a field so onPause can dismiss it.
 */
package com.brarera.iqos.main.fragments.before_firmware_update;

import app.analytics.AnalyticsTracker;
import app.device.callback.IqosCommandFailBridge;
import app.device.callback.ResultCallback;
import app.analytics.firmware.StartUpdateClickedEvent;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.annimon.stream.Optional;
import com.brarera.iqos.helpers.SystemStatus;
import com.brarera.iqos.helpers.configuration.ValueConverter;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.main.analytics.amplitude.AmplitudeAnalyticsProvider;
import com.brarera.iqos.main.analytics.firebase.events.DeviceFwUpgradeEntryEvent;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.main.fragments.firmware_update.FirmwareUpdateView.InvocationSource;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.viewpresenter.BasePresenter;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.uam.assets_resposne.AssetsResponse;
import com.brarera.iqossdk.sdk.IqosCommandFailException;

import java.io.Serializable;

public class BeforeFirmwareUpdatePresenterImpl extends BasePresenter<BeforeFirmwareUpdateView> implements BeforeFirmwareUpdatePresenter {
    /**
     * Holds the USB-required popup from the last resume so onPause can dismiss it.
     */
    private PopupDialogFragment popup;
    private ChargerDevice device;
    /**
     * Defaults apply when the fragment has no arguments or they lack these values.
     */
    private boolean advancedDiagnostics = false;
    private InvocationSource invocationSource = InvocationSource.None;

    public BeforeFirmwareUpdatePresenterImpl(BeforeFirmwareUpdateView view) {
        super(view);
    }

    /**
     * The guards run in a fixed order. With no host activity nothing happens. Offline shows the
     * no-internet popup and leaves the dialog open. A missing connection or UAM API dismisses the
     * dialog. Only then is the battery level requested asynchronously.
     */
    private void checkBatteryLevels() {
        Connection connection = DeviceConnectionHelper.getInstance().findConnection(device);
        final Activity activity = getHostActivity();

        if (activity == null) {
            return;
        }

        if (!ConnectionStateManager.getInstance().isOnline()) {
            PopupManager.showNoInternetPopupSimple(activity, false);
            return;
        }


        if (connection == null || connection.getUamApi() == null) {
            getPresenter().dismiss();
            return;
        }

        connection.getUamApi()
                .requestAssetsResponse(new ResultCallback<AssetsResponse>() {

                    @Override
                    public void onSuccess(@NonNull AssetsResponse assetsResponse) {
                        int batteryLevel = assetsResponse.getBatteryLevel();
                        // Software revision "1.0.0" is always treated as a full device battery,
                        // whatever the response reports.
                        if ("1.0.0".equals(device.getSoftwareRevision())) {
                            batteryLevel = 100;
                        }

                        onBatteryLevelsChecked(SystemStatus.getBatteryPercentage(activity), batteryLevel);
                    }

                    @Override
                    public void onCancelled() {
                        // A cancelled request counts as an empty device battery, which fails the
                        // threshold unless the revision is "1.0.0".
                        int batteryLevel = 0;
                        if ("1.0.0".equals(device.getSoftwareRevision())) {
                            batteryLevel = 100;
                        }
                        onBatteryLevelsChecked(SystemStatus.getBatteryPercentage(activity), batteryLevel);
                    }

                    @Override
                    public void onError(IqosCommandFailException throwable) {
                        // The error path hands off to the failure bridge, and this callback does
                        // not go on to onBatteryLevelsChecked.
                        IqosCommandFailBridge.notifyFailure(this, throwable);
                    }
                });
    }

    /**
     * Both levels must be at least MIN_BATTERY_LEVEL, so 25 passes and 24 fails. The result is
     * handed on through runOnAppThread.
     */
    private void onBatteryLevelsChecked(int phoneBatteryLevel, int deviceBatteryLevel) {
        final boolean phoneBatteryOk = phoneBatteryLevel >= MIN_BATTERY_LEVEL;
        final boolean deviceBatteryOk = deviceBatteryLevel >= MIN_BATTERY_LEVEL;
        final Activity activity = getHostActivity();

        if (activity == null) {
            return;
        }

        runOnAppThread(() -> showBatteryWarning(deviceBatteryOk, phoneBatteryOk, phoneBatteryLevel, activity));
    }

    private void showBatteryWarning(boolean deviceBatteryOk, boolean phoneBatteryOk, int phoneBatteryLevel, Activity activity) {

        // The dialog is dismissed before the outcome, so it is closed whether the update opens or
        // a warning appears.
        getPresenter().dismiss();

        if (deviceBatteryOk && phoneBatteryOk) {
            openFirmwareUpdate();
        } else {
            // A phone level of -1 means the phone battery could not be read. That shows only the
            // generic unable-to-start popup, even when the device is fine. For example, phone -1
            // and device 80 gives the unable-to-start popup. Phone 20 and device 80 gives only the
            // phone-low popup. Phone 20 and device 10 gives both popups.
            if (phoneBatteryLevel != -1) {
                if (!phoneBatteryOk) {
                    new PopupManager.PopupBuilder(activity)
                            .setCancelable(true)
                            .setStyle(PopupManager.PopupStyle.ERROR)
                            .setTitle("FIRMWARE_UPDATE_PHONE_BATTERY_LOW_NOTIFICATION_TEXT")
                            .setModal(true)
                            .create();
                }
                if (!deviceBatteryOk) {
                    new PopupManager.PopupBuilder(activity)
                            .setCancelable(true)
                            .setStyle(PopupManager.PopupStyle.ERROR)
                            .setTitle("FIRMWARE_UPDATE_DEVICE_BATTERY_LOW_NOTIFICATION_TEXT")
                            .setModal(true)
                            .create();
                }
            } else {
                new PopupManager.PopupBuilder(activity)
                        .setCancelable(true)
                        .setStyle(PopupManager.PopupStyle.ERROR)
                        .setTitle("FIRMWARE_UPDATE_UNABLE_TO_START_NOTIFICATION_TEXT")
                        .setModal(true)
                        .create();
            }
        }
    }

    /**
     * Assumes the observed device is a ChargerDevice; the cast throws otherwise.
     */
    private void setDevice(Device device) {
        this.device = (ChargerDevice) device;
    }

    private void setAdvancedDiagnostics(Boolean advancedDiagnostics) {
        this.advancedDiagnostics = advancedDiagnostics;
    }

    private void setInvocationSource(InvocationSource invocationSource) {
        this.invocationSource = invocationSource;
    }

    private void closeDialog() {
        getPresenter().dismiss();
    }

    /**
     * Shown only when there is a host activity and DeviceSupportRules accepts the device. Its
     * callback closes this dialog.
     */
    private void showUsbRequiredPopup() {
        final FragmentActivity activity = getHostActivity();
        if(activity != null && DeviceSupportRules.shouldShowDevice(device)) {
            PopupDialogs.PopupBuilder b = new PopupDialogs.PopupBuilder();
            b.setTag("FIRMWARE_UPDATE_USB_CONNECTION_REQUIRED_POPUP");
            b.setCallback(this::closeDialog);
            popup = b.show(activity);
        }
    }

    /**
     * The bundle keys must match what the FIRMWARE_UPDATE screen reads. The advanced flag reuses
     * the fragment's public key.
     */
    private void openFirmwareUpdate() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", device);
        bundle.putBoolean(BeforeFirmwareUpdateFragment.ADVANCED_DIAGNOSTICS_UPDATE_KEY, advancedDiagnostics);
        bundle.putSerializable("INVOCATION_SOURCE", invocationSource);
        navigateToFragment("FIRMWARE_UPDATE", null, bundle);
    }

    //-----------------------------------------------------------------------------------------
    // BeforeFirmwareUpdatePresenter
    //-----------------------------------------------------------------------------------------

    @Override
    public void startUpdate() {
        // The battery check is asynchronous, so the analytics event is tracked as soon as the
        // request starts, whatever its outcome, and only when a device is known.
        checkBatteryLevels();
        if (device != null) {
            AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new StartUpdateClickedEvent(device));
        }
    }

    @Override
    public void initialize() {
        observeDeviceInfo().ifPresent(this::setDevice);
        // Null arguments leave the defaults in place.
        Optional.ofNullable(getPresenter().getArguments()).map(BeforeFirmwareUpdatePresenterImpl::readAdvancedDiagnosticsFlag).ifPresent(this::setAdvancedDiagnostics);
        // If the stored value is missing or not an InvocationSource, the cast gives null and the
        // source stays None.
        Optional.ofNullable(getPresenter().getArguments()).map(BeforeFirmwareUpdatePresenterImpl::readInvocationSource).ifPresent(this::setInvocationSource);
        if (device != null) {
            // Each flag asks, by serial number, whether an update is available for the charger or
            // for its holder; both go into the entry event.
            boolean hasCharger = AppPreferences.getInstance().isDeviceUpdateAvailable(device.getSerialNumber());
            boolean hasHolder = AppPreferences.getInstance().isDeviceUpdateAvailable(device.getHolderSerialNumber());
            AnalyticsTracker.Companion.getInstance().trackEvent(new DeviceFwUpgradeEntryEvent(device, hasCharger, hasHolder));
        }
    }

    @Override
    public void onPause() {
        dismissPopupDeferred(popup);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the popup can reappear after each pause.
        showUsbRequiredPopup();

    }

    private static Boolean readAdvancedDiagnosticsFlag(Bundle bundle) {
        // Bundle.getBoolean returns false when the key is absent.
        return bundle.getBoolean(BeforeFirmwareUpdateFragment.ADVANCED_DIAGNOSTICS_UPDATE_KEY);
    }

    private static InvocationSource readInvocationSource(Bundle bundle) {
        Serializable serializable = bundle.getSerializable("INVOCATION_SOURCE");
        return ValueConverter.cast(serializable, InvocationSource.class);
    }
}
