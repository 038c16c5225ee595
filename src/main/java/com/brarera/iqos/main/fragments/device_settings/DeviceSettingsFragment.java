/*
 * Drives a device settings screen: it keeps a storage copy of one ChargerDevice in the volatile
 * field device, fills a DeviceSettingsAdapter with setting rows for it, and asks the device over
 * UamApi for the current value of each row the adapter contains. Every device reply goes through
 * DeviceBoundCallback, so a result is applied only while the device it was requested for is still
 * the current one. showDeviceInfo must run first to set device and build the adapter; onResume
 * then registers connection, charge-info, event-bus, timer and AEM-warning listeners, and onPause
 * removes and disposes them. Row taps arrive in updateDeviceItem, which checks connectivity, lock
 * and busy state and then either navigates by route name with a bundle from buildSettingsBundle or
 * runs the reset, unpair, parental-lock or data-sync flows, each behind a progress popup.
 */
package com.brarera.iqos.main.fragments.device_settings;

import com.brarera.iqos.R;
import org.jetbrains.annotations.NotNull;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.device.callback.IqosCommandFailBridge;
import app.device.callback.ResultCallback;
import app.device.callback.UamApi;
import app.analytics.events.LinkEcommerceOpenedEvent;
import app.analytics.events.TradeInClickedEvent;
import deviceevents.PauseModeGuideViewedEvent;
import deviceevents.RefreshBatteryStatusClickedEvent;
import diagnostics.analytics.AdvancedDiagnosticsStartedEvent;
import diagnostics.AdvancedDiagnosticsSettings;
import diagnostics.DiagnosticsSettingsItem;
import app.support.faq.FaqCategory;
import app.ui.flow.ChargerStatusPair;
import app.ui.flow.StorageItemHolder;
import app.input.TextInputListener;
import app.analytics.kodak.LearnMoreClickedEvent;
import app.navigation.FragmentFactory;
import screens.TipsAndTutorialsEvent;
import app.analytics.AnalyticsTracker;

import com.annimon.stream.Optional;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.brarera.iqos.helpers.AccessibilityAnnouncer;
import com.brarera.iqos.helpers.DeviceStrings;
import com.brarera.iqos.helpers.SystemStatus;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.ValueConverter;
import com.brarera.iqos.helpers.configuration.parser.LeviaConfig;
import com.brarera.iqos.helpers.configuration.parser.DeviceSettings;
import com.brarera.iqos.helpers.configuration.parser.TradeInConfig;
import com.brarera.iqos.helpers.deviceSettingsHelper.parentalProtection.ParentalProtectionHelper;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionAdapter;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.helpers.device_connection.sbl.SblUpdateManager;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogContract;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs;
import com.brarera.iqos.helpers.reset_device.DeviceResetter;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.analytics.Analytics;
import com.brarera.iqos.main.analytics.amplitude.AmplitudeAnalyticsProvider;
import com.brarera.iqos.main.analytics.firebase.events.DeviceDiagnosticEvent;
import com.brarera.iqos.main.analytics.firebase.events.DeviceResetEvent;
import com.brarera.iqos.main.analytics.firebase.events.FirmwareUpgradeEvent;
import com.brarera.iqos.main.analytics.firebase.events.SettingsUpdateEvent;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.CommandSettings;
import com.brarera.iqos.main.fragments.device_settings.device_items.DeviceSettingsAdapter;
import com.brarera.iqos.main.fragments.device_settings.device_items.helper.AemBatteryWarningHelper;
import com.brarera.iqos.main.fragments.device_settings.device_items.helper.DeviceSettingItem;
import com.brarera.iqos.main.fragments.device_settings.device_items.helper.DeviceSettingType;
import com.brarera.iqos.main.fragments.device_settings.device_items.helper.DeviceSettingsDiffCallback;
import com.brarera.iqos.main.fragments.device_settings.device_items.helper.DeviceSettingsHelper;
import com.brarera.iqos.main.fragments.device_settings.personalise.led_mode.LedModeContract;
import com.brarera.iqos.main.fragments.device_settings.personalise.led_mode.LedModeLabelsKt;
import com.brarera.iqos.main.fragments.device_settings.personalise.dalsaren_session.DalsarenSessionFragment;
import com.brarera.iqos.main.fragments.device_settings.personalise.dalsaren_session.DalsarenSessionValues;
import com.brarera.iqos.main.fragments.firmware.firmware_check.FirmwareCheckController;
import com.brarera.iqos.main.fragments.firmware_update.FirmwareUpdateView;
import com.brarera.iqos.main.fragments.kodak.features_popup.FeaturePopupType;
import com.brarera.iqos.main.fragments.kodak.features_popup.KodakFeaturesPopupFragment;
import com.brarera.iqos.main.fragments.pause_popup.PausePopupFragment;
import com.brarera.iqos.main.fragments.remaining_experiences.Nbw2HomeBottomDialog;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;
import com.brarera.iqos.service.NotificationHelper;
import com.brarera.iqos.viewpresenter.BasePresenter;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionState;
import com.brarera.iqossdk.connection.ConnectionType;
import com.brarera.iqossdk.connection.uam.assets_resposne.AdaptiveExpManagement;
import com.brarera.iqossdk.connection.uam.assets_resposne.FeatureStatusAssets;
import com.brarera.iqossdk.connection.uam.assets_resposne.LedIntensity;
import com.brarera.iqossdk.connection.uam.assets_resposne.LiftUpGesture;
import com.brarera.iqossdk.connection.uam.holder_assets_response.HeatingVibration;
import com.brarera.iqossdk.connection.uam.requests.uam.firmwareUpdate.DeviceInfo;
import com.brarera.iqossdk.sdk.IqosCommandFailException;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo;

import io.reactivex.Observable;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import org.joda.time.DateTime;
import org.joda.time.Days;

/**
 * Presenter for the settings view that also serves as parental-protection listener and
 * network-connectivity listener. Most methods read the shared field device without a null check,
 * so they rely on showDeviceInfo having set it, and the row update methods rely on settingsAdapter
 * having been built by setupAdapter.
 */
public class DeviceSettingsFragment extends BasePresenter<DeviceSettingsView> implements DeviceSettingsContract,
  ParentalProtectionHelper.Listener, ConnectionStateManager.ConnectionListener {
    private static final String TAG = "j0";
    private static final String ACCESSIBILITY_TEXT_KEY = "DEVICE_SETTING_ACCESSIBILITY_TEXT_KEY";
    /**
     * Number of failed data syncs in a row after which onDataSyncResult stamps the sync time
     * anyway, so the refresh row stops offering a sync for the next two minutes.
     */
    private static final long MAX_SYNC_ATTEMPTS = 3L;
    /**
     * Heating-control state written by the vibration callback and passed, as one object, in every
     * bundle from buildSettingsBundle under KEY_DEVICE_SETTINGS, so the next screens see the
     * values last read from the device.
     */
    final CommandSettings deviceSettings = new CommandSettings();
    /**
     * Read when the AUTO_START row is tapped and forwarded as AUTO_START_INITIAL_KEY; an
     * AtomicBoolean so a device callback thread and the UI thread can share it.
     */
    final AtomicBoolean autoStartInitial = new AtomicBoolean();
    private final DeviceChargingListener chargingHelper;
    private final DeviceConnectionListener2 connectionHelper;
    private final DeviceConnectionAdapter connectionListener;
    /**
     * Read once, when the presenter is built; confirmReset uses it to choose the reset popup icon.
     */
    private final boolean kodakAvailable = ConfigManager.getInstance().hasBleSupport();
    /**
     * Volatile because it is replaced from event-bus chains on the io scheduler, from the
     * charge-info listener and from onResume, while UI code and DeviceBoundCallback read it.
     * Replacing it makes any reply still in flight for the old object fail the equals check in
     * DeviceBoundCallback.
     */
    volatile ChargerDevice device;
    DeviceSettingsAdapter settingsAdapter;
    DalsarenSessionValues dalsarenSessionValues;
    /**
     * Value passed as INITIAL_RESPONSIVE_FLOW_MODE_KEY when the RESPONSIVE row opens; it stays
     * empty until something assigns it.
     */
    String responsiveFlowMode = "";
    /**
     * Defaults to ECO until a device reply changes it; the AEM_BATTERY_MODE row passes it as
     * BATTERY_MODE_KEY.
     */
    AdaptiveExpManagement.Mode batteryMode = AdaptiveExpManagement.Mode.ECO;
    /**
     * Forwarded as ENGINE_PAUSE_HEATING_STATE_KEY only when batteryMode is PERFORMANCE; with any
     * other mode the bundle gets false whatever this holds.
     */
    Boolean enginePauseHeating = false;
    private io.reactivex.disposables.Disposable assetsSubscription;
    /**
     * Decides whether the AEM battery warning row is built into the list and whether it is
     * enabled; it changes only through onAemWarningChanged, which is fed by the
     * AemBatteryWarningHelper subscription made in onResume.
     */
    private Boolean aemWarningEnabled = false;
    /**
     * Shared progress dialog that the reset, firmware check, parental lock and data sync flows
     * each replace with a new instance; dismiss calls reach whichever instance was assigned last.
     */
    private FadeOutDialogFragment progressPopup;
    /**
     * Thirty seconds after a reset starts, the reset popup is dismissed even if the reset never
     * reports back.
     */
    private final long popupTimeoutMs = 30000L;
    private PopupDialogContract tipPopup;
    private DialogFragment pausePopup;
    /**
     * Failed syncs counted since the last success or the last forced stamp; it never gets past
     * MAX_SYNC_ATTEMPTS because reaching it resets it to 0.
     */
    private short syncAttempts = 0;
    /**
     * Starts false, so until a sync succeeds showSyncResultToast shows the try-later message.
     */
    private boolean syncSucceeded = false;
    private io.reactivex.disposables.Disposable eventSubscription;
    private io.reactivex.disposables.Disposable statusSubscription;
    /**
     * One-shot timer that re-evaluates whether the DEVICE_NAME row is enabled once two minutes
     * have passed since the last sync.
     */
    private io.reactivex.disposables.Disposable timerSubscription;

    /**
     * The three listener objects are made once so that onPause can unregister the exact instances
     * that onResume registered.
     */
    public DeviceSettingsFragment(DeviceSettingsView presenter) {
        super(presenter);
        connectionListener = new DeviceConnectionListener(this);
        connectionHelper = new DeviceConnectionListener2();
        chargingHelper = new DeviceChargingListener();
    }

    /**
     * Default branch of updateVibrateItem, for platforms not named in its switch: asks for holder
     * assets and hands the reply to HolderAssetsCallback.
     */
    private void requestPlatformDefaultAssets(UamApi api) {
        api.requestHolderAssets(new DeviceBoundCallback<>(device, new HolderAssetsCallback(this)));
    }

    /**
     * Shows a keyed progress popup, schedules its dismissal after popupTimeoutMs, then asks
     * DeviceResetter to reset the device; the success path shows a platform-formatted notification
     * and logs a DeviceResetEvent, while the failure path shows an error notification.
     */
    private void resetDevice() {
        progressPopup = new FadeOutDialogFragment();
        progressPopup.showWithKey(getHostActivity(), "MANUAL_RESET_PERFORMING_RESTART",
          R.color.progress_popup_background);
        // dismisses the popup shown above even if no result arrives
        new Handler(Looper.getMainLooper()).postDelayed(progressPopup::dismissSafely, popupTimeoutMs);

        // Captured so the success message and the analytics event name the device that was reset,
        // even if the field device is replaced before the callback arrives.
        final ChargerDevice deviceToReset = device;

        DeviceResetter.getInstance().reset(deviceToReset, new DeviceResetter.ResetCallback() {
            private void showResetSucceeded(ChargerDevice performedFor) {
                progressPopup.dismissSafely();
                String rawText = ConfigManager.getInstance()
                  .getLocalizedString("RESET_DEVICE_SUCCESS_NOTIFICATION_TEXT");
                String finalPopupText = DeviceStrings.formatWithPlatform(performedFor, rawText);
                NotificationHelper.getInstance().showSuccessNotificationWithCode(finalPopupText,
                  R.string.reset_device_success_notification_id);
                AnalyticsTracker.Companion.getInstance().trackEvent(new DeviceResetEvent(performedFor));
            }

            // The reset callback may come on another thread, so both outcomes move their popup and
            // notification work through runOnAppThread.
            @Override
            public void onSuccess() {
                runOnAppThread(() -> showResetSucceeded(deviceToReset));
            }

            private void showResetFailed() {
                progressPopup.dismissSafely();
                final String message =
                  ConfigManager.getInstance().getFormattedString("RESET_DEVICE_FAILED_NOTIFICATION_TEXT",
                    R.string.reset_device_failed_notification_arg);
                NotificationHelper.getInstance().showErrorNotification(message);
            }

            @Override
            public void onFailure() {
                runOnAppThread(() -> showResetFailed());
            }

        });

    }


    /**
     * Branch of updateVibrateItem for P1V40, P1V40M, P1V41M and P1V41P: asks for main assets and
     * hands them to HolderStatusCallback.
     */
    private void requestP1V40Assets(UamApi api) {
        api.requestMainAssets(new DeviceBoundCallback<>(device, new HolderStatusCallback(this)));
    }

    /**
     * Posting to the RecyclerView runs the rebuild on its UI thread after any pending layout;
     * submitDeviceItems then replaces the whole list.
     */
    private void refreshSettingsOnUi() {
        getPresenter().getRecyclerView().post(() -> this.submitDeviceItems());
    }

    /**
     * Branch of updateVibrateItem for P1V40D, P1V41J and P1V41A: asks for an operation result and
     * hands it to HolderBottomCallback.
     */
    private void requestP1V41Assets(UamApi api) {
        api.requestOperationResult(new DeviceBoundCallback<>(device, new HolderBottomCallback(this)));
    }

    /**
     * Like the other update methods, does nothing for a device that is not activated; otherwise
     * withDevice supplies the device's UamApi and the auto-start heating state is requested.
     */
    private void updateAutoStartItem() {
        if (DeviceSupportRules.isNotActivated(device))
            return;
        withDevice(device, this::requestVibrateAssets);
    }

    /**
     * Keeps every row except the AEM battery warning, which stays only while aemWarningEnabled is
     * true; for example, with the flag false a list of LED, VIBRATE and the warning comes back as
     * LED and VIBRATE.
     */
    private Boolean filterAemWarningItem(DeviceSettingItem item) {
        return item.getItemId() != DeviceSettingType.AEM_BATTERY_MODE_WARNING || aemWarningEnabled;
    }

    private void updateCloudItem() {
        if (DeviceSupportRules.isNotActivated(device))
            return;
        withDevice(device, this::requestCloudAssets);
    }

    /**
     * Builds the full item list again from the current device, with the warning filter applied,
     * and lets the adapter's diff callback work out what changed.
     */
    private void submitDeviceItems() {
        settingsAdapter.submitList(DeviceSettingsHelper.buildSettingsItems(device, this, this::filterAemWarningItem));
    }

    private void updateSmartGesturesItem() {
        if (DeviceSupportRules.isNotActivated(device))
            return;
        withDevice(device, this::requestLedAssets);
    }

    /**
     * Named for vibration but asks for the auto-start heating state; ToggleStateCallback receives
     * the reply.
     */
    private void requestVibrateAssets(UamApi api) {
        api.requestAutoStartHeating(new DeviceBoundCallback<>(device, new ToggleStateCallback(this)));
    }

    /**
     * Picks which device request fills the VIBRATE row: a device that needs pairing gets no
     * request at all, platforms outside the supports-basic, P1V40-family and control-device groups
     * use the heating vibration request, and inside those groups the platform picks the request.
     * For example, a P1V40D goes to updateP1V41Assets and so to requestOperationResult.
     */
    private void updateVibrateItem() {
        if (DeviceSupportRules.isNotActivated(device))
            return;

        if (device.isPairingRequired())
            return;

        if (DeviceSupportRules.supportsBasicFeatures(device) || DeviceSupportRules.isP1V40Family(device)
          || DeviceSupportRules.isControlDevice(device)) {

            switch (device.getDevicePlatform()) {
                case SOYUZ:
                case CORTEZ:
                case P1V31:
                    updateSmartGesturesAssets();
                    break;

                case ARIANE:
                case P1V31M:
                case VESPUCCI:
                    updateVibrateState();
                    break;

                case P1V40:
                case P1V40M:
                case P1V41M:
                case P1V41P:
                    updateP1V40Assets();
                    break;

                case P1V40D:
                case P1V41J:
                case P1V41A:
                    updateP1V41Assets();
                    break;

                default:
                    updateP1V31Assets();
                    break;
            }
        } else {
            updateVibrateState();
        }
    }

    private void updateSmartGesturesAssets() {
        withDevice(device, this::requestBatteryModeAssets);
    }

    private void updateP1V31Assets() {
        withDevice(device, this::requestPlatformDefaultAssets);
    }

    private void updateP1V40Assets() {
        withDevice(device, this::requestP1V40Assets);
    }

    private void updateP1V41Assets() {
        withDevice(device, this::requestP1V41Assets);
    }

    private void requestBatteryModeAssets(UamApi api) {
        api.requestExtHapticProfile(new DeviceBoundCallback<>(device, new HolderTypeCallback(this)));
    }

    /**
     * Package-visible because callbacks outside this class also call it; asks for the
     * heating-vibration state, whose reply createAssetsCallback turns into the VIBRATE row.
     */
    final void updateVibrateState() {
        if (DeviceSupportRules.isNotActivated(device))
            return;

        withDevice(device, this::requestVibrationAssets);
    }

    /**
     * Asks for the vape cloud size; CloudSizeCallback receives the reply.
     */
    private void requestCloudAssets(UamApi api) {
        api.requestVapeCloudSize(new DeviceBoundCallback<>(device, new CloudSizeCallback(this)));
    }

    private void updateLedItem() {
        if (DeviceSupportRules.isNotActivated(device))
            return;
        withDevice(device, this::requestLedMode);
    }

    /**
     * P1V41 platforms read the lift-up gesture state directly with initialStart false; other
     * platforms first ask for asset details and pass the same UamApi to SwitchStateCallback so it
     * can follow up.
     */
    private void requestLedAssets(UamApi uamApi) {
        if (device.getDevicePlatform().isP1V41Platform())
            requestSmartGesturesState(uamApi, false);
        else
            uamApi.requestAssetsDetails(new DeviceBoundCallback<>(device, new SwitchStateCallback(this, uamApi)));
    }

    /**
     * Saves the lift-up state per device in UserSettings and shows it on the SMART_GESTURES row.
     * The OFF text and icon appear only when this is not the initial start and the state is off;
     * for example, a call with initialStart true and state OFF still shows the ON text and icon.
     */
    final void requestSmartGesturesState(UamApi uamApi, boolean initialStart) {
        uamApi.requestAssetsUpdate(new DeviceBoundCallback<>(device, new ResultCallback<LiftUpGesture>() {
            @Override
            public void onError(IqosCommandFailException e1) {
                IqosCommandFailBridge.notifyFailure(this, e1);

            }

            @Override
            public void onCancelled() {

            }

            @Override
            public void onSuccess(@NonNull LiftUpGesture result) {
                boolean on = result.getState() == LiftUpGesture.State.ON;
                UserSettings.getInstance().setLiftUpEnabled(device, on);
                final int imageResId;
                final String text;
                if (!initialStart && !on) {
                    text = ConfigManager.getInstance().getLocalizedString("SMART_GESTURES_STATE_OFF");
                    imageResId = R.drawable.ic_settings_smart_gestures_off;
                } else {
                    text = ConfigManager.getInstance().getLocalizedString("SMART_GESTURES_STATE_ON");
                    imageResId = R.drawable.ic_settings_smart_gestures_on;
                }
                settingsAdapter.updateValueItem(DeviceSettingType.SMART_GESTURES, text, imageResId,
                  isItemEnabled(DeviceSettingType.SMART_GESTURES));
            }
        }));
    }

    /**
     * Devices with extended features and devices whose holder is supported both read LED
     * intensity, told apart by the flag given to DayModeCallback; any other device gets the
     * full-brightness label without a device request.
     */
    private void requestLedMode(UamApi api) {
        if (DeviceSupportRules.hasExtendedFeatures(device)) {
            api.requestLedIntensity(new DeviceBoundCallback<>(device, new DayModeCallback(true)));
        } else if (DeviceSupportRules.isHolderSupported(device.getDevice())) {
            api.requestLedIntensity(new DeviceBoundCallback<>(device, new DayModeCallback(false)));
        } else {
            updateLedModeItem(LedModeContract.LightLevel.MAX);
        }
    }

    private void updateFindItem() {
        if (DeviceSupportRules.isNotActivated(device))
            return;
        withDevice(device, this::requestResponsiveAssets);
    }

    /**
     * Despite the name, the reply updates the LOCK row. Devices matching hasVersion10_7 query the
     * record list only when a holder exists and is active, and otherwise send nothing; other
     * devices query a single record.
     */
    private void requestResponsiveAssets(UamApi api) {
        if (DeviceSupportRules.hasVersion10_7(device)) {
            if (device.getDevice() != null && device.getDevice().isActive())
                api.requestAssetsRecordList(createLockAssetsCallback());
        } else {
            api.requestAssetsRecord(createLockAssetsCallback());
        }
    }

    /**
     * Only a P4 device asks for responsive-flow assets; for every other platform the row keeps
     * whatever value it already shows.
     */
    private void updateBannerItem() {
        if (DeviceSupportRules.isNotActivated(device))
            return;
        if (device.getDevicePlatform() == Device.DevicePlatform.P4) {
            withDevice(device, this::requestFeatureAssets);
        }
    }

    /**
     * ResponsiveFlowCallback also gets the UamApi so it can send further requests with it.
     */
    private void requestFeatureAssets(UamApi api) {
        api.requestResponsiveFlowAssets(new DeviceBoundCallback<>(device, new ResponsiveFlowCallback(this, api)));
    }

    private void updateDalsarenSessionItem() {
        if (DeviceSupportRules.isNotActivated(device))
            return;
        withDevice(device, this::requestLockAssets);
    }

    /**
     * Asks for session profiling; DalsarenSessionCallback receives the values that
     * updateDalsarenSessionText later formats.
     */
    private void requestLockAssets(UamApi api) {
        api.requestSessionProfiling(new DeviceBoundCallback<>(device, new DalsarenSessionCallback(this)));
    }

    /**
     * Sets the try-feature flag to false for this platform and setting key once the user opens
     * that setting.
     */
    private void markSettingSeen(String settingKey) {
        UserSettings.getInstance().setSettingsTryFeatureForDevice(device.getDevicePlatform(), settingKey,
          false);
    }

    /**
     * Builds a cancelable, modal success popup in the given activity carrying only a message.
     */
    private static void showSuccessAlarm(final String message, final FragmentActivity activity) {
        new PopupManager.PopupBuilder(activity)
          .setCancelable(true)
          .setStyle(PopupManager.PopupStyle.SUCCESS)
          .setMessage(message)
          .setModal(true)
          .create();
    }

    /**
     * Only MID gives the 50 label and icon; every other level, MAX included, gives the 100 label
     * and icon.
     */
    private void updateLedModeItem(LedModeContract.LightLevel mode) {
        boolean isEnabled = isItemEnabled(DeviceSettingType.LED);

        if (mode == LedModeContract.LightLevel.MID) {

            final String valueLabel = LedModeLabelsKt.getLedValueText50(device);

            settingsAdapter.updateValueItem(DeviceSettingType.LED, valueLabel, R.drawable.ic_settings_led_50, isEnabled);

        } else {

            final String valueLabel = LedModeLabelsKt.getLedValueText100(device);

            settingsAdapter.updateValueItem(DeviceSettingType.LED, valueLabel, R.drawable.ic_settings_led_100, isEnabled);

        }
    }

    /**
     * Runs after the parental lock state changes: it dismisses the progress popup, refreshes rows
     * without rebuilding the list, then shows a success popup with the message received.
     */
    private void showAlarmAfterUnpair(final String message) {
        dismissPopupDeferred(progressPopup);
        refreshDeviceItems(false, true);
        withActivity(activity -> showSuccessAlarm(message, activity));
    }

    private boolean isDeviceSynced(Device device) {
        boolean deviceIsSynced = true;
        if (device instanceof ChargerDevice) {
            deviceIsSynced = !((ChargerDevice) device).isUsbConnected() && device.getDevicePlatform().isUsbOnly();
        }
        return deviceIsSynced;
    }

    /**
     * Does nothing without a host activity. Once shown, the matching preference is cleared so the
     * popup does not repeat, and LEARN_MORE and CHECK_COMPATIBILITY clear the same learn-more
     * flag.
     */
    private void showKodakPopup(FeaturePopupType popupType) {
        FragmentActivity activity = getHostActivity();
        if (activity != null) {
            new KodakFeaturesPopupFragment(popupType, device).show(activity.getSupportFragmentManager(), "KodakFeaturesPopup");
            switch (popupType) {
                case LEARN_MORE:
                case CHECK_COMPATIBILITY:
                    AppPreferences.getInstance().setShouldShowKodakLearnMorePopup(false);
                    break;

                case FIRMWARE_UPDATE:
                    AppPreferences.getInstance().setShouldShowKodakFirmwareUpdatePopup(false);
                    break;
            }
        }
    }

    /**
     * Returns true after showing the reason the action cannot go on. Being offline is checked
     * first, so an offline device that is also inactive only shows the no-internet notification;
     * callers stop when this returns true.
     */
    private boolean checkConnectionBlocked() {
        if (!ConnectionStateManager.getInstance().isOnline()) {
            NotificationHelper.getInstance().showNoInternetNotification();
            return true;
        } else if (!device.isActive()) {
            NotificationHelper.getInstance().showConnectDeviceNotification();
            return true;
        }
        return false;
    }

    /**
     * Confirmation popup for unpairing; what confirming does is left to FragmentCallback, which
     * gets this presenter and the activity.
     */
    private void showUnpairConfirm(final FragmentActivity activity) {
        new PopupDialogs.PopupBuilder()
          .setTag("UNPAIR_DEVICE_CONFIRM_POPUP")
          .setCallback(new FragmentCallback(this, activity))
          .setWarningIcon()
          .setTouchable(true)
          .setLayoutResource(R.string.unpair_device_confirm_popup_message)
          .setMaxWidth(R.string.unpair_device_confirm_popup_button)
          .show(activity);
    }

    private void showFeatureUnavailable() {
        NotificationHelper.getInstance()
          .showAlarmNotification("DEVICE_SETTINGS_FEATURE_UNAVAILABLE_NOTIFICATION_TEXT", "",
            PopupManager.PopupStyle.WARNING);
    }

    private void unpairAndNavigate(FragmentActivity activity) {
        unpairDevice(activity);
    }

    /**
     * Shows the holder popup for the device's current connection; the click handlers call it when
     * the holder reports legacy firmware.
     */
    private void showDeviceBusyMessage() {
        SblUpdateManager.getInstance().showHolderPopup(findConnection(device), device);
    }

    /**
     * Runs a firmware check only when the device is set and activated, the FW_UPDATE_ENABLED flag
     * is on, preferences allow a check and the update feature is enabled; in every other case the
     * rows are just refreshed. An outdated Cortez that is always eligible also skips the check,
     * and otherwise the holder is added only when it has a serial number.
     */
    private void refreshFirmwareCheck(final boolean initialStart) {
        ConfigManager configurationManager = ConfigManager.getInstance();
        AppPreferences appPreferences = AppPreferences.getInstance();
        if (device != null
          && configurationManager.isFlagEnabled("FW_UPDATE_ENABLED")
          && appPreferences.shouldCheckForUpdate(device)
          && UserSettings.getInstance().isFwUpdateFeatureEnabled()
          && !DeviceSupportRules.isNotActivated(device)) {
            if (DeviceSupportRules.isCortezOutdated(device) && DeviceSupportRules.isAlwaysEligible(device)) {
                postRefreshItems();
            } else {
                HolderDevice holder = device.getDevice();

                FirmwareCheckController.Builder builder =
                  FirmwareCheckController
                    .builder()
                    .withDevice(device);

                if (holder != null && holder.getSerialNumber() != null) {
                    builder = builder.withHolder(holder);
                }

                // A fresh progress popup is created on the app thread before the check starts, so
                // the onStart and onResult callbacks below have an instance to show and dismiss.
                runOnAppThread(this::createPopup);

                builder
                  .withCallback(new FirmwareCheckController.FirmwareCheckCallback() {
                      // On the initial start the check runs silently; a progress popup appears
                      // only when the user started it.
                      private void onStartShown(boolean initialStart) {
                          if (!initialStart) {
                              progressPopup.showDefault(getHostActivity());
                          }
                      }

                      @Override
                      public void onStart() {
                          runOnAppThread(() -> onStartShown(initialStart));
                      }

                      private void onResultComplete(boolean initialStart) {
                          if (!initialStart) {
                              progressPopup.dismissSafely();
                          }
                          postRefreshItems();
                      }

                      @Override
                      public void onResult(DeviceInfo device, DeviceInfo holder) {
                          // The reply's parameter named device is a DeviceInfo, so the presenter's
                          // device is reached through DeviceSettingsFragment.this; if it was
                          // cleared meanwhile the result is dropped.
                          if (DeviceSettingsFragment.this.device != null) {
                              runOnAppThread(() -> onResultComplete(initialStart));
                              if (DeviceSupportRules.needsFirmwareUpdate(DeviceSettingsFragment.this.device, device, holder)
                                && AppPreferences.getInstance().shouldShowKodakFirmwareUpdatePopup()) {
                                  showKodakPopupLater(FeaturePopupType.FIRMWARE_UPDATE);
                              }
                          }
                      }
                  })
                  .build()
                  .checkFirmware();
            }
        } else {
            postRefreshItems();
        }
    }

    private void showUnpairYapPopup(final FragmentActivity activity) {
        new PopupDialogs.PopupBuilder()
          .setTag("UNPAIR_NOT_ACTIVATED_YAP_DEVICE_POPUP")
          .setCallback(() -> unpairAndNavigate(activity))
          .show(activity);
    }

    /**
     * Only for devices supported with the config: devices eligible for config sync get the
     * learn-more popup, and the others get the compatibility popup, but only when the firmware
     * update feature is off; each case also needs the learn-more preference to still be set.
     */
    private void showKodakFeatureIfNeeded() {
        if (DeviceSupportRules.isSupportedWithConfig(device)) {
            if (DeviceSupportRules.isEligibleForConfigSync(device)) {
                if (AppPreferences.getInstance().shouldShowKodakLearnMorePopup()) {
                    showKodakPopupLater(FeaturePopupType.LEARN_MORE);
                }
            } else if (!UserSettings.getInstance().isFwUpdateFeatureEnabled()
              && AppPreferences.getInstance().shouldShowKodakLearnMorePopup()) {
                showKodakPopupLater(FeaturePopupType.CHECK_COMPATIBILITY);
            }
        }
    }

    /**
     * Shared by both heating-vibration requests. A cancelled request puts back the VIBRATE row
     * from the heating control stored earlier, and does nothing if none was stored yet.
     */
    private ResultCallback<HeatingVibration> createAssetsCallback() {
        return new ResultCallback<HeatingVibration>() {
            @Override
            public void onError(IqosCommandFailException e1) {
                IqosCommandFailBridge.notifyFailure(this, e1);
            }

            @Override
            public void onCancelled() {
                if (deviceSettings.getHeatingControl() != null) {
                    settingsAdapter.updateValueItem(DeviceSettingType.VIBRATE,
                      deviceSettings.getHeatingControl().isEnabled() ? ConfigManager.getInstance()
                        .getLocalizedString("VIBRATION_STATE_ON") : ConfigManager.getInstance()
                        .getLocalizedString("VIBRATION_STATE_OFF"),
                      DeviceSettingsHelper.getDeviceImageResIds(device.getDevicePlatform(),
                        deviceSettings.getHeatingControl().isEnabled()).getFirst(),
                      isItemEnabled(DeviceSettingType.VIBRATE));
                }
            }

            private void applyCommandState(CommandSettings.CommandState capabilities) {
                deviceSettings.setState(capabilities);
            }

            // On supported platforms a reply whose haptic profile is not 16 is rewritten to 16
            // before the state is built. The new state is stored on the app thread, while the row
            // is updated at once from the same capabilities.
            @Override
            public void onSuccess(@NonNull HeatingVibration result) {
                if (DeviceSupportRules.isSupportedPlatform(device) && result.getHapticProfile() != 16) {
                    result.setHapticProfile(16);
                }
                CommandSettings.CommandState capabilities = new CommandSettings.CommandState(result);
                runOnAppThread(() -> applyCommandState(capabilities));
                updateVibrateItemState(capabilities);
            }
        };
    }

    /**
     * Used as an event-bus filter, so it runs on the io scheduler; Objects.equals treats two nulls
     * as equal.
     */
    private boolean isSameDevice(ChargerDevice stItem) throws Exception {
        return com.annimon.stream.Objects.equals(device, stItem);
    }

    /**
     * The popup waits until the app is resumed, so a firmware check that ends while the app is in
     * the background still shows it later.
     */
    private void showKodakPopupLater(final FeaturePopupType popupType) {
        IQOSApplication.getInstance().runWhenResumed(() -> this.showKodakPopup(popupType));
    }

    /**
     * Package-visible so auto-start callbacks can set the row's ON or OFF text and icon.
     */
    final void updateAutoStartItemState(boolean isAutoStart) {
        String text = isAutoStart ? ConfigManager.getInstance().getLocalizedString("AUTO_START_STATE_ON")
          : ConfigManager.getInstance().getLocalizedString("AUTO_START_STATE_OFF");
        settingsAdapter.updateValueItem(DeviceSettingType.AUTO_START, text,
          isAutoStart ? R.drawable.ic_settings_auto_start_on : R.drawable.ic_settings_auto_start_off,
          isItemEnabled(DeviceSettingType.AUTO_START));
    }

    /**
     * Wrapping the serial lets the event chain drop items without a serial through the isPresent
     * filter.
     */
    private static Optional<String> loadDeviceHolder(ChargerDevice stItem) throws Exception {
        return Optional.ofNullable(stItem.getSerialNumber());
    }

    private void showNoGoogleServicesPopup() {
        new PopupDialogs.PopupBuilder()
          .setTag("NO_GOOGLE_SERVICES_FOR_LOCATION_POPUP")
          .setWarningIcon()
          .setTouchable(true)
          .setFullWidth(true)
          .show(getHostActivity());
    }

    /**
     * A non-zero puff count wins over the duration, and both zero shows the off text. For example,
     * 0 puffs and a duration of 300 shows the formatted duration. Requires dalsarenSessionValues to
     * be set.
     */
    final void updateDalsarenSessionText() {
        String dalsarenSessionText;

        if (dalsarenSessionValues.getPuffNumber() != 0) {
            dalsarenSessionText = String.format(
              ConfigManager.getInstance().getLocalizedString("DALSAREN_SESSION_NUMBER_OF_PUFFS_TEXT"),
              dalsarenSessionValues.getPuffNumber());
        } else if (dalsarenSessionValues.getPuffingTime() != 0) {
            dalsarenSessionText = DalsarenSessionFragment.formatPuffTime(
              dalsarenSessionValues.getPuffingTime(), true
            );
        } else {
            dalsarenSessionText = ConfigManager.getInstance().getLocalizedString("DALSAREN_SESSION_OFF_TEXT");
        }

        settingsAdapter.updateValueItem(DeviceSettingType.DALSAREN_SESSION, dalsarenSessionText, R.drawable.ic_settings_dalsaren_session,
          isItemEnabled(DeviceSettingType.DALSAREN_SESSION));
    }

    /**
     * Returns whatever handleDeviceWarnings returns; click handlers go on only when it is false,
     * which means no warning was shown.
     */
    private boolean isDeviceBusy() {
        return NotificationHelper.getInstance().handleDeviceWarnings(device);
    }

    /**
     * Runs on the io scheduler from the storage event chain. The field is replaced with a fresh
     * storage copy, but only the LED row is asked again; a serial missing from storage is logged
     * to Crashlytics and the old device is kept.
     */
    private void reloadDevice(String serialNumber) throws Exception {
        ChargerDevice device = ChargerDeviceStorage.getInstance().getDeviceCopy(serialNumber);
        if (device != null) {
            this.device = device;
            if (settingsAdapter.containsId(DeviceSettingType.LED)) {
                updateLedItem();
            }
        } else {
            FirebaseCrashlytics.getInstance().recordException(new Exception(serialNumber + " not present in DB"));
        }
    }

    /**
     * The row shows ON when the reply's capabilities are active or the stored heating control is
     * enabled, so a stored enabled control keeps it ON even when the reply is inactive.
     */
    final void updateVibrateItemState(@NonNull CommandSettings.CommandCapabilities capabilities) {
        boolean isVibrateOn = capabilities.isActive() || (deviceSettings.getHeatingControl() != null && deviceSettings.getHeatingControl().isEnabled());
        settingsAdapter.updateValueItem(DeviceSettingType.VIBRATE,
          ConfigManager.getInstance()
            .getLocalizedString(isVibrateOn ? "VIBRATION_STATE_ON" : "VIBRATION_STATE_OFF"),
          DeviceSettingsHelper.getDeviceImageResIds(device.getDevicePlatform(), isVibrateOn).getFirst(),
          isItemEnabled(DeviceSettingType.VIBRATE));

    }

    /**
     * Matches status events by serial number; while device is null nothing passes.
     */
    private boolean isStatusEventForDevice(ChargerStatusPair stItem) throws Exception {
        return device != null && stItem.getCharger().getSerialNumber().equals(device.getSerialNumber());
    }

    /**
     * Without a host activity no popup is shown and nothing happens. Both choices share the same
     * bundle, and the USB path adds the model code as KEY_DEVICE_PAIRING_TYPE.
     */
    private void startUsbPairing(Bundle args) {
        if (getHostActivity() != null) {
            PopupDialogs.showRecommendUsbUpdatePopup(getHostActivity(), new TextInputListener() {
                // Secondary choice: update wirelessly.
                @Override
                public void onInputChanged() {
                    openFirmwareUpdate(args);
                }

                // Primary choice: update over USB.
                @Override
                public void onAction() {
                    args.putString("KEY_DEVICE_PAIRING_TYPE",
                      DeviceSupportRules.getModelCode(device.getDevicePlatform()));
                    navigateToFragment("USB_PAIRING_INSTRUCTION", null, args);
                }
            });
        }
    }

    /**
     * Copies only the status onto the current device object, without reloading it or refreshing
     * rows.
     */
    private void updateDeviceStatus(ChargerStatusPair stItem) throws Exception {
        device.setStatus(stItem.getCharger().getStatus());
    }

    private void showUnpairPopup() {
        withActivity(this::showUnpairConfirm);
    }

    /**
     * Every setting screen gets the device, the shared CommandSettings and, under
     * KEY_NEED_UPDATE_FW_TO_ENABLE, the result of isSettingVisible for that row type.
     */
    @NonNull
    private Bundle buildSettingsBundle(DeviceSettingType type) {
        Bundle args = new Bundle();
        args.putSerializable("device", device);
        args.putSerializable("KEY_DEVICE_SETTINGS", deviceSettings);
        args.putBoolean("KEY_NEED_UPDATE_FW_TO_ENABLE", DeviceSettingsHelper.isSettingVisible(device, type));
        return args;
    }

    /**
     * CLEAR_STACK makes the device list the only screen left after unpairing or losing a USB-only
     * device.
     */
    private void navigateToDeviceList() {
        Bundle args = new Bundle();
        args.putBoolean("CLEAR_STACK", true);
        navigateDeferred("DEVICE_LIST", args);
    }

    private void showUnpairNotActivated() {
        withActivity(this::showUnpairYapPopup);
    }

    /**
     * Wrapped in DeviceBoundCallback. On success the LOCK switch and label follow the reported
     * status, the locked flag is saved per serial, and then every row's enabled state is checked
     * again, because most rules in isItemEnabled depend on the lock.
     */
    @NonNull
    private ResultCallback<FeatureStatusAssets> createLockAssetsCallback() {
        return new DeviceBoundCallback<>(device, new ResultCallback<FeatureStatusAssets>() {
            @Override
            public void onError(IqosCommandFailException e1) {
                IqosCommandFailBridge.notifyFailure(this, e1);
            }

            @Override
            public void onCancelled() {
            }

            @Override
            public void onSuccess(@NonNull FeatureStatusAssets responseResult) {
                boolean isEnabled = responseResult.getStatus() == FeatureStatusAssets.Status.ENABLED;
                settingsAdapter.updateSwitchItem(DeviceSettingType.LOCK, ParentalProtectionHelper
                    .getLockButtonLabel(device, isEnabled), isEnabled,
                  isItemEnabled(DeviceSettingType.LOCK));

                UserSettings.getInstance().setDeviceLocked(device.getSerialNumber(), isEnabled);
                refreshAllItems();
            }
        });
    }

    /**
     * Dismisses the unpair progress dialog and then shows a success popup naming the unpaired
     * device.
     */
    private static void showUnpairedSuccess(FadeOutDialogFragment dialog, FragmentActivity activity, ChargerDevice device) {
        dialog.dismissSafely();

        new PopupManager.PopupBuilder(activity)
          .setCancelable(true)
          .setStyle(PopupManager.PopupStyle.SUCCESS)
          .setMessage(String.format(
            ConfigManager.getInstance().getLocalizedString("DEVICE_UNPAIRED_SUCCESSFUL_TEXT"),
            DeviceStrings.getDeviceName(device)))
          .setRequestCode(R.string.device_unpaired_popup_id)
          .setModal(true)
          .create();
    }

    /**
     * Earlier subscriptions are disposed first, so a second onResume does not stack listeners.
     * Storage events for this device with a serial reload it through reloadDevice, and status
     * events for the same serial copy the new status onto it.
     */
    private void subscribeToEvents() {
        disposeQuietly(eventSubscription);
        eventSubscription = IQOSApplication.getInstance().getRxBus().observe(StorageItemHolder.class)
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .map(StorageItemHolder::getItem)
          .filter(this::isSameDevice)
          .map(DeviceSettingsFragment::loadDeviceHolder)
          .filter(Optional::isPresent)
          .map(Optional::get)
          .doOnNext(this::reloadDevice)
          .subscribe();

        disposeQuietly(statusSubscription);

        statusSubscription = IQOSApplication.getInstance().getRxBus().observe(ChargerStatusPair.class)
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .filter(this::isStatusEventForDevice)
          .subscribe(this::updateDeviceStatus);
    }


    private void loadSettingsItems() {
        withActivity(this::setupAdapter);
    }

    /**
     * Returns Unit because PausePopupFragment takes it as a Kotlin callback; clearing the field
     * lets showPausePopup open a new popup next time.
     */
    private Unit clearPausePopup() {
        pausePopup = null;
        return Unit.INSTANCE;
    }

    /**
     * Uses the device captured on entry, so later changes to the field do not matter. After
     * unpairing and unlinking it shows a progress dialog, goes to the device list at 1500 ms and
     * shows the success popup at 2000 ms; for example, the list screen is already visible for half
     * a second when the popup replaces the dialog.
     */
    final void unpairDevice(FragmentActivity activity) {
        ChargerDevice unpairedDevice = device;
        if (unpairedDevice != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            AppPreferences.getInstance().unpairDevice(unpairedDevice);
            DeviceConnectionHelper.getInstance().unlinkHolder(unpairedDevice);

            FadeOutDialogFragment dialog = FadeOutDialogFragment.newInstance();
            dialog.showDefault(activity);

            handler.postDelayed(this::navigateToDeviceList, 1500);

            handler.postDelayed(() -> showUnpairedSuccess(dialog, activity, unpairedDevice), 2000);
        }
    }

    /**
     * Uses the locally stored lock state without asking the device, and does nothing when the list
     * has no LOCK row.
     */
    private void updateLockItem() {
        if (settingsAdapter.containsId(DeviceSettingType.LOCK)) {
            boolean isLocked = ParentalProtectionHelper.isLocked(device);
            settingsAdapter.updateSwitchItem(DeviceSettingType.LOCK, ParentalProtectionHelper.getLockButtonLabel
              (device, isLocked), isLocked,
              isItemEnabled(DeviceSettingType.LOCK));
        }
    }

    /**
     * Does nothing while a pause popup is already open; clearPausePopup resets the field when the
     * popup reports back, and analytics are logged only when a device is set.
     */
    private void showPausePopup(DeviceSettings config, View view) {
        if (pausePopup == null) {
            pausePopup = new PausePopupFragment(config, this::clearPausePopup);
            pausePopup.show(getFragmentManager(), "PausePopup");

            if (device != null) {
                Analytics.INSTANCE.trackEvent(new PauseModeGuideViewedEvent(device));
                AnalyticsTracker.Companion.getInstance()
                  .trackEvent(new SettingsUpdateEvent("fab", null, device));
            }
        }
    }

    /**
     * Updates only the row's enabled state; its value text stays as it was.
     */
    private void refreshItem(DeviceSettingType settingType) {
        settingsAdapter.updateItemChecked(settingType, isItemEnabled(settingType));
    }

    /**
     * Does nothing for a null device or one with legacy firmware. updateStatus rebuilds the list
     * first; Soyuz and Cortez devices refresh UNPAIR only if present and also query the LOCK row,
     * while other platforms refresh UNPAIR directly. Then every enabled state is checked and each
     * row present asks the device again, and initialStart is passed on to decide on a silent
     * firmware check.
     */
    final void refreshDeviceItems(boolean updateStatus, boolean initialStart) {
        if (device != null && !device.isLegacyFirmware()) {
            if (updateStatus) {

                this.refreshSettingsOnUi();
            }

            if (DeviceSupportRules.isSoyuzOrCortez(device)) {

                if (settingsAdapter.containsId(DeviceSettingType.UNPAIR)) {
                    refreshItem(DeviceSettingType.UNPAIR);
                }

                updateFindItem();
            } else {
                refreshItem(DeviceSettingType.UNPAIR);
            }

            refreshAllItems();
            refreshAllSettings(initialStart);
        }
    }

    /**
     * Rebuilds the list but does not start a firmware check, because initialStart is false.
     */
    private void refreshSettingsDelayed() {
        this.refreshDeviceItems(true, false);
    }

    /**
     * Guarded because connectivity callbacks can come before setupAdapter has built the adapter;
     * every DeviceSettingType value is passed on, including types not in the current list.
     */
    private void refreshAllItems() {
        if (settingsAdapter != null) {
            for (DeviceSettingType deviceSettingType : DeviceSettingType.values()) {
                refreshItem(deviceSettingType);
            }
        }
    }

    /**
     * Decides each row's enabled state from the current device, lock state and connectivity;
     * device must not be null. For example, a locked device disables LED, CLOUD and UNPAIR, while
     * RENAME needs only an online network and REGISTERED status, and types not named here are
     * always enabled.
     */
    final boolean isItemEnabled(DeviceSettingType type) {
        boolean enabled;

        switch (type) {

            case LOCK:
            case RESET:
                enabled = device.isConnectionReady();
                break;
            case FLEX_PUFF:
            case VIBRATE:
            case AEM_BATTERY_MODE:
            case AUTO_START:
            case SMART_GESTURES:
                enabled = !ParentalProtectionHelper.isLocked(device) && device.isActive() && !device.isPairingRequired();
                break;
            // With extended features the LED row needs an active device; without them it needs the
            // holder to be paired, but not an active device.
            case LED:
                if (DeviceSupportRules.hasExtendedFeatures(device)) {
                    enabled = !ParentalProtectionHelper.isLocked(device) && device.isActive();
                } else {
                    enabled = !ParentalProtectionHelper.isLocked(device) && !device.isPairingRequired();
                }
                break;
            case CLEAN:
                enabled = !ParentalProtectionHelper.isLocked(device) && device.isActive() && !device.isPairingRequired();
                break;
            case CLOUD:
            case RESPONSIVE:
            case DALSAREN_SESSION:
            case CHECK_UPDATES:
                enabled = !ParentalProtectionHelper.isLocked(device) && device.isActive();
                break;
            case UNPAIR:
                enabled = !ParentalProtectionHelper.isLocked(device) && !device.isUsbConnected();
                break;
            // The pager's rule depends on its content: with an EXPERIENCE_INSIGHT page it follows
            // that row's registration rule, otherwise the lock and active rule.
            case BANNER_PAGER:
                if (settingsAdapter.hasPagerItem(DeviceSettingType.EXPERIENCE_INSIGHT)) {
                    enabled = device.isRegistered() && !device.isPairingRequired();
                } else {
                    enabled = !ParentalProtectionHelper.isLocked(device) && device.isActive();
                }
                break;
            case RENAME:
                enabled = ConnectionStateManager.getInstance().isOnline() && device.getStatus() == Device.DeviceStatus.REGISTERED;
                break;
            // Offline always disables FIND; when online, either a ready connection or available
            // Play services is enough.
            case FIND:
                enabled = ConnectionStateManager.getInstance().isOnline() &&
                  (device.isConnectionReady() || SystemStatus.isGooglePlayServicesAvailable());
                break;
            case ADVANCED_DIAGNOSTICS:
                enabled = device.isRegistered();
                break;
            case AEM_BATTERY_MODE_WARNING:
                enabled = aemWarningEnabled;
                break;
            case EXPERIENCE_INSIGHT:
                enabled = device.isRegistered() && !device.isPairingRequired();
                break;
            case DEVICE_NAME:
                enabled = DeviceSettingsHelper.isSyncOverdue(device);
                break;
            default:
                enabled = true;
                break;
        }
        return enabled;
    }

    /**
     * Called by the timer; the tick value is not used, and only the DEVICE_NAME row is checked
     * again.
     */
    private void refreshDeviceName(Long tick) throws Exception {
        refreshItem(DeviceSettingType.DEVICE_NAME);
    }

    /**
     * The floating action button that opens the pause guide is shown only when the holder is
     * unplugged, the connection is ready to use and the platform's pause config exists and is
     * enabled. In every other case the button is hidden and loses its listener, and an open pause
     * popup is dismissed only when the USB flag is on.
     */
    private void onDeviceChargingChanged(DeviceCharInfo.HolderState holderState, ConnectionState connectionState) {
        Device.DevicePlatform pair =
          device.getDevicePlatform();

        DeviceSettings pausePopupConfig =
          ConfigManager.getInstance().getPausePopupConfig(DeviceSupportRules.getModelCode(pair));

        boolean usbFlagEnabled =
          ConfigManager.getInstance().getUsbEnabledFlag();

        if (holderState == DeviceCharInfo.HolderState.UNPLUGGED
          && connectionState == ConnectionState.STATE_READY_TO_USE
          && pausePopupConfig != null
          && pausePopupConfig.isEnabled()) {

            getPresenter()
              .getActionButton()
              .setVisibility(View.VISIBLE);

            getPresenter()
              .getActionButton()
              .setOnClickListener(v -> showPausePopup(pausePopupConfig, v));

        } else {

            if (pausePopup != null && usbFlagEnabled) {
                pausePopup.dismiss();
                pausePopup = null;
            }

            getPresenter()
              .getActionButton()
              .setVisibility(View.GONE);

            getPresenter()
              .getActionButton()
              .setOnClickListener(null);

        }
    }

    private void createPopup() {
        progressPopup = new FadeOutDialogFragment();
    }

    /**
     * Looks up the diagnostics entry by the device's model code. A missing config or entry opens
     * ABOUT_DIAGNOSTIC directly, and a present entry picks the route from its advanced flag;
     * AdvancedDiagnosticsStartedEvent is logged either way.
     */
    private void openAdvancedDiagnostics(Bundle args) {
        final String key =
          DeviceSupportRules.getModelCode(device.getDevicePlatform());

        Optional.ofNullable(ConfigManager.getInstance().getFeatureConfig())
          .map(AdvancedDiagnosticsSettings::getDevices)
          .map(map -> getDeviceMapEntry(key, map))
          .map(DiagnosticsSettingsItem::isAdvancedEnabled)
          .ifPresentOrElse(item -> openDiagnostics(args, item), () -> openAboutDiagnostic(args));

        Analytics.INSTANCE.trackEvent(new AdvancedDiagnosticsStartedEvent(device));
    }

    /**
     * Posts a refresh that rebuilds the list without a firmware check; with no device nothing is
     * posted.
     */
    private void postRefreshItems() {
        if (device != null) {
            getPresenter().getRecyclerView()
              .post(() -> refreshSettingsDelayed());
        }
    }

    /**
     * Filters the same way as filterAemWarningItem; setupAdapter uses it for the first list.
     */
    private Boolean filterAemWarningAlt(DeviceSettingItem item) {
        if (item.getItemId() != DeviceSettingType.AEM_BATTERY_MODE_WARNING) return true;
        return aemWarningEnabled;
    }

    /**
     * Checks run in order: not activated, locked, cleaning not supported, holder missing, legacy
     * holder firmware, then a USB-only platform not plugged in, which shows a USB popup. Only when
     * all pass is the setting marked seen and AUTO_CLEAN opened.
     */
    private void handleCleanClick(DeviceSettingType type) {
        if (DeviceSupportRules.isNotActivated(device)) {
            NotificationHelper.getInstance().showActivateDeviceNotification(device);
        } else if (UserSettings.getInstance().isDeviceLocked(device.getSerialNumber())) {
            NotificationHelper.getInstance().showDeviceLockedPopup(device);
        } else {
            if (DeviceSettingsHelper.isCleaningSupported(device)) {
                if (device.isPairingRequired()) {
                    NotificationHelper.getInstance().showAlarmNotification("CLEANING_HOLDER_NOT_PRESENT_NOTIFICATION_TEXT", "", PopupManager.PopupStyle.WARNING);
                } else if (device.isSupportedPlatform() && device.getDevice().isLegacyFirmware()) {
                    showDeviceBusyMessage();
                } else {

                    if (!device.isUsbConnected() && device.getDevicePlatform().isUsbOnly()) {

                        withActivity(DeviceSettingsFragment::showAutoCleanUsbPopup);

                    } else {
                        markSettingSeen(type.getSettingsKey());
                        navigateToWithBundle("AUTO_CLEAN", buildSettingsBundle(type));
                    }
                }
            } else {
                showFeatureUnavailable();
            }
        }
    }

    /**
     * Replaces any pending timer; it starts on the io scheduler and delivers on the main thread,
     * where refreshDeviceName touches the adapter.
     */
    private void scheduleTimer(long interval) {
        disposeQuietly(timerSubscription);
        timerSubscription = Observable.timer(interval, TimeUnit.MILLISECONDS)
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(this::refreshDeviceName);
    }

    /**
     * Builds the adapter from the first item list and the device serial; clearing the item
     * animator stops the frequent value updates from animating.
     */
    private void setupAdapter(FragmentActivity activity) {
        settingsAdapter = new DeviceSettingsAdapter(new DeviceSettingsDiffCallback(
          DeviceSettingsHelper.buildSettingsItems(device, this, this::filterAemWarningAlt)
        ), this, getPresenter()
          .getImageRequest(), device.getSerialNumber());

        getPresenter().getRecyclerView().setAdapter(settingsAdapter);
        getPresenter().getRecyclerView().setItemAnimator(null);
    }

    /**
     * A success resets the counter, stamps the sync time, refreshes rows and arms the two-minute
     * (120000 ms) timer. Failures count up: the first two change nothing, and the third is stamped
     * like a success and resets the counter. The progress popup from hideLoading is then dismissed
     * and a success or failure notification shown.
     */
    final void onDataSyncResult(final boolean success) {
        syncSucceeded = success;
        if (success) {
            syncAttempts = 0;
            AppPreferences.getInstance()
              .setLastDeviceDataSyncTimestamp(device.getSerialNumber(), System.currentTimeMillis());
            refreshDeviceItems(false, false);
            scheduleTimer(120000L);

        } else if (++syncAttempts >= MAX_SYNC_ATTEMPTS) {
            syncAttempts = 0;
            AppPreferences.getInstance()
              .setLastDeviceDataSyncTimestamp(device.getSerialNumber(), System.currentTimeMillis());
            refreshDeviceItems(false, false);
            scheduleTimer(120000L);
        }

        progressPopup.dismissSafely();
        if (success) {
            NotificationHelper.getInstance().showSuccessNotification(ConfigManager.getInstance().getLocalizedString(
              "DEVICE_SETTINGS_DEVICE_DATA_SYNC_SUCCESS_NOTIFICATION"));
        } else {
            NotificationHelper.getInstance().showErrorNotification(ConfigManager.getInstance().getLocalizedString(
              "DEVICE_SETTINGS_DEVICE_DATA_SYNC_FAIL_NOTIFICATION"));
        }
    }

    /**
     * Returns null when the model code has no entry, which empties the Optional chain in
     * openAdvancedDiagnostics.
     */
    private static DiagnosticsSettingsItem getDeviceMapEntry(String key,
                                                             Map<String, DiagnosticsSettingsItem> map) {
        return map.get(key);
    }

    /**
     * Shown when a refresh is tapped while no sync is due; the message reflects only the last sync
     * result kept in syncSucceeded.
     */
    private void showSyncResultToast() {
        if (syncSucceeded) {
            NotificationHelper.getInstance().showSuccessNotification(ConfigManager.getInstance().getLocalizedString(
              "DEVICE_SETTINGS_DEVICE_DATA_SYNC_SUCCESS_NOTIFICATION"));
        } else {
            NotificationHelper.getInstance().showPopupForSerial(ConfigManager.getInstance().getLocalizedString(
              "DEVICE_SETTINGS_DEVICE_DATA_SYNC_TRY_LATER_NOTIFICATION"));
        }
    }

    /**
     * A false flag still opens ABOUT_DIAGNOSTIC, the same route as a missing config entry; both
     * routes log DeviceDiagnosticEvent.
     */
    private void openDiagnostics(Bundle args, Boolean isAdvanced) {
        String diagnosticRoute;

        if (isAdvanced) {
            diagnosticRoute = "ADVANCED_DIAGNOSTICS";
        } else {
            diagnosticRoute = "ABOUT_DIAGNOSTIC";
        }

        navigateToWithBundle(diagnosticRoute, args);

        AnalyticsTracker.Companion.getInstance().trackEvent(new DeviceDiagnosticEvent(device));
    }

    /**
     * Users who already turned the feature on go straight to the insight screen; others start on
     * the get-started screen.
     */
    private void openExperienceInsight(Bundle args) {
        if (UserSettings.getInstance().isExperienceInsightEnabled()) {
            navigateToWithBundle("EXPERIENCE_INSIGHT", args);
        } else {
            navigateToWithBundle("EXPERIENCE_INSIGHT_GET_STARTED", args);
        }
    }

    private void openAboutDiagnostic(Bundle args) {
        navigateToWithBundle("ABOUT_DIAGNOSTIC", args);

        AnalyticsTracker.Companion.getInstance().trackEvent(new DeviceDiagnosticEvent(device));
    }

    /**
     * A supported platform whose holder has legacy firmware gets the busy popup instead of the
     * screen.
     */
    private void openSmartGestures(DeviceSettingType type, Bundle args) {
        if (device.isSupportedPlatform() && device.getDevice().isLegacyFirmware()) {
            showDeviceBusyMessage();
        } else {
            markSettingSeen(type.getSettingsKey());
            navigateToWithBundle("SMART_GESTURES_SCREEN", args);
        }
    }

    private static void showAutoCleanUsbPopup(FragmentActivity activity) {
        new PopupDialogs.PopupBuilder()
          .setTag("AUTO_CLEAN_USB_CONNECTION_REQUIRED_POPUP")
          .show(activity);
    }

    /**
     * Checks run in order: not activated, then locked. Extended-feature devices are blocked only
     * by a supported holder on legacy firmware, holder-supported devices need the holder inserted
     * and current firmware, and any other device gets the feature-unavailable notice.
     */
    private void handleLedClick(DeviceSettingType type) {
        if (DeviceSupportRules.isNotActivated(device)) {
            NotificationHelper.getInstance().showActivateDeviceNotification(device);
        } else if (UserSettings.getInstance().isDeviceLocked(device.getSerialNumber())) {
            NotificationHelper.getInstance().showDeviceLockedPopup(device);
        } else {
            if (DeviceSupportRules.hasExtendedFeatures(device)) {
                if (DeviceSupportRules.isHolderSupported(device.getDevice()) && device.getDevice().isLegacyFirmware()) {
                    showDeviceBusyMessage();
                } else {
                    markSettingSeen(type.getSettingsKey());
                    navigateToWithBundle("LED_MODE", buildSettingsBundle(type));
                }
            } else if (DeviceSupportRules.isHolderSupported(device.getDevice())) {
                if (device.isPairingRequired()) {
                    NotificationHelper.getInstance().showInsertHolderNotification();
                } else if (device.isSupportedPlatform() && device.getDevice().isLegacyFirmware()) {
                    showDeviceBusyMessage();
                } else {
                    markSettingSeen(type.getSettingsKey());
                    navigateToWithBundle("LED_MODE", buildSettingsBundle(type));
                }
            } else {
                showFeatureUnavailable();
            }
        }
    }

    private void openAboutDeviceRename(Bundle args) {
        navigateToFragment("ABOUT_DEVICE", null, args);
    }

    private void showLockPopup() {
        withActivity(this::checkParentalProtection);
    }

    private void openAboutDevice(Bundle args) {
        navigateToFragment("ABOUT_DEVICE", null, args);
    }

    /**
     * USB-only platforms that are not plugged in get a popup asking for USB; otherwise a
     * confirmation popup is shown whose callback calls resetDevice.
     */
    private void confirmReset() {
        if (!device.isUsbConnected() && device.getDevicePlatform().isUsbOnly()) {
            withActivity(DeviceSettingsFragment::showResetUsbPopup);
        } else {
            String resetMessage =
              ConfigManager.getInstance().getLocalizedString("POPUP_RESTART_DEVICE_TITLE");

            String titleText = DeviceStrings.formatWithPlatform(device, resetMessage);
            Bundle args = new Bundle();
            args.putSerializable("device", device);

            new PopupDialogs.PopupBuilder()
              .setTag("RESET_DEVICE_POPUP")
              .setIconResource(kodakAvailable ? R.drawable.ic_popup_reset_device_kodak : R.drawable.ic_popup_reset_device)
              .setTitle(titleText)
              .setLayoutResource(R.string.reset_device_popup_message)
              .setMaxWidth(R.string.reset_device_popup_button)
              .setTouchable(true)
              .setFullWidth(true)
              .setCallback(() -> resetDevice())
              .withArguments(args)
              .show(getHostActivity());
        }
    }

    private void openAboutDeviceAfterRegistration(Bundle args) {
        navigateToFragment("ABOUT_DEVICE", null, args);
    }

    private void openTips(DeviceSettingType type) {
        navigateToFragment("TIPS_AND_TUTORIALS", null, buildSettingsBundle(type));
        Analytics.INSTANCE.trackEvent(new TipsAndTutorialsEvent(device));
    }

    /**
     * Shows the progress popup that checkParentalProtection created just before toggling the lock.
     */
    private void showPopupAfterCheck(FragmentActivity activity) {
        progressPopup.showDefault(activity);
    }

    /**
     * Taps are ignored while USB is connected, matching the UNPAIR enabled rule; a device that is
     * not activated gets its own popup instead of the confirmation.
     */
    private void handleUnpairClick() {
        if (device.isUsbConnected()) return;

        if (DeviceSupportRules.isNotActivated(device)) {
            showUnpairNotActivated();
        } else {
            showUnpairPopup();
        }
    }

    private void showParentalPopup(FragmentActivity a) {
        runOnAppThread(() -> showPopupAfterCheck(a));
    }

    /**
     * Inactive devices get a connect notice. When the disclaimer is not yet confirmed the
     * disclaimer route opens instead, with the same bundle, and the setting is not marked seen.
     */
    private void openDalsarenSession(DeviceSettingType type, Bundle args) {
        if (device.isActive()) {
            if (!isDeviceBusy()) {
                args.putSerializable("DALSAREN_SESSION_VALUES_KEY", dalsarenSessionValues);

                if (UserSettings.getInstance().isDalsarenDisclaimerConfirmed()) {
                    markSettingSeen(type.getSettingsKey());
                    navigateToWithBundle("DALSAREN_SESSION", args);
                } else {
                    runOnAppThread(() -> this.openDalsarenDisclaimer(args));
                }

            }
        } else {
            NotificationHelper.getInstance().showConnectDeviceNotification();
        }
    }

    /**
     * The lock can be toggled only while the device is connected and, for devices matching
     * hasVersion10_7, only while the holder is active; otherwise handleLockRequest deals with the
     * request. A new progress popup is made before toggling so the lock callbacks dismiss the
     * right one.
     */
    private void checkParentalProtection(FragmentActivity activity) {
        boolean needActivation = DeviceSupportRules.hasVersion10_7(device);
        boolean isDongleActive = device.getDevice() != null && device.getDevice().isActive();

        if ((device.isConnected() && (!needActivation || isDongleActive))) {
            progressPopup = new FadeOutDialogFragment();
            ParentalProtectionHelper.toggleLock(device, this, activity, () -> {
                showParentalPopup(activity);
            });
        } else {
            ParentalProtectionHelper.handleLockRequest(device);
        }
    }

    /**
     * A supported platform whose holder has legacy firmware gets the busy popup instead of the
     * haptic screen.
     */
    private void openHapticSettings(DeviceSettingType type, Bundle args) {
        if (device.isSupportedPlatform() && device.getDevice().isLegacyFirmware()) {
            showDeviceBusyMessage();
        } else {
            markSettingSeen(type.getSettingsKey());
            navigateToWithBundle("HAPTIC_MANAGEMENT", args);
        }
    }

    private static void showResetUsbPopup(final FragmentActivity activity) {
        new PopupDialogs.PopupBuilder()
          .setTag("RESET_DEVICE_USB_CONNECTION_REQUIRED_POPUP")
          .show(activity);
    }

    /**
     * Always logs one firmware upgrade event, and a second one when a supported platform has an
     * update available for its holder serial.
     */
    private void openFirmwareUpdate(Bundle bundle) {
        navigateToWithBundle("BEFORE_START_FIRMWARE_UPDATE", bundle);
        AnalyticsTracker.Companion analyticsTracker = AnalyticsTracker.Companion;
        analyticsTracker.getInstance().trackEvent(new FirmwareUpgradeEvent(device, true, false));
        if (device.isSupportedPlatform() && AppPreferences.getInstance().isDeviceUpdateAvailable(device.getHolderSerialNumber())) {
            analyticsTracker.getInstance().trackEvent(new FirmwareUpgradeEvent(device, true, true));
        }
    }

    /**
     * Used by onResume to decide whether any row still has a try-feature tip pending.
     */
    private boolean hasPendingTip(DeviceSettingItem item) {
        return DeviceSettingsHelper.isSettingEnabled(device, item.getItemId());
    }

    /**
     * With a web FAQ module available, the device type label goes to FAQ_WEB_MODULE; otherwise the
     * platform picks a FAQ category, and platforms not listed, such as P1V41M, put a null
     * DEVICE_TYPE in the bundle.
     */
    private void openFaq() {
        Bundle arguments = new Bundle();
        if (FragmentFactory.hasUwmUrl()) {
            arguments.putString("DEVICE_TYPE", DeviceSupportRules.getDeviceTypeLabel(device.getDevicePlatform().name()));
            navigateToFragment("FAQ_WEB_MODULE", null, arguments);
        } else {
            FaqCategory.CategoryType deviceType = null;
            switch (device.getDevicePlatform()) {
                case ORDINARY_2_4:
                    deviceType = FaqCategory.CategoryType.ORDINARY;
                    break;
                case CORTEZ:
                    deviceType = FaqCategory.CategoryType.CORTEZ;
                    break;
                case VESPUCCI:
                    deviceType = FaqCategory.CategoryType.VESPUCCI;
                    break;
                case P4:
                    deviceType = FaqCategory.CategoryType.P4;
                    break;
                case SOYUZ:
                    deviceType = FaqCategory.CategoryType.SOYUZ;
                    break;
                case P1V40:
                    deviceType = FaqCategory.CategoryType.P1V40;
                    break;
                case P1V40D:
                    deviceType = FaqCategory.CategoryType.P1V40D;
                    break;
                case P1V40M:
                    deviceType = FaqCategory.CategoryType.P1V40M;
                    break;
            }
            arguments.putSerializable("DEVICE_TYPE", deviceType);
            arguments.putString("TITLE_KEY", device.getName());
            navigateToFragment("FAQ_CATEGORY", null, arguments);
        }
    }

    /**
     * The popup carries the try-feature flag and the device serial so that onPause can dismiss
     * just the popup for this device.
     */
    private void showTryFeaturePopup(FragmentActivity activity) {
        tipPopup = new PopupManager.PopupBuilder(activity)
          .setMessage(DeviceSettingsHelper.getTryFeatureNotificationText(device))
          .setStyle(PopupManager.PopupStyle.TIP)
          .addExtra("KEY_DEVICE_SERIAL", device.getSerialNumber())
          .addFlag("KEY_TRY_FEATURE")
          .create();
    }

    private void updateAemBatteryItem() {
        if (DeviceSupportRules.isNotActivated(device))
            return;
        withDevice(device, this::requestDeviceStatus);
    }

    /**
     * Runs when the AEM warning dismissal state changes; the posted refresh rebuilds the list, so
     * the warning row is added or removed.
     */
    private void onAemWarningChanged(Boolean enabled) throws Exception {
        aemWarningEnabled = enabled;
        postRefreshItems();
    }

    private void updateFlexPuffItem() {
        if (DeviceSupportRules.isNotActivated(device))
            return;
        withDevice(device, this::requestFlexPuffAssets);
    }

    /**
     * Starts the data sync; ModeSyncCallback gets this presenter, the device and an operation
     * label.
     */
    private void requestDeviceSync(UamApi api) {
        api.requestDataSync(new ModeSyncCallback(this, "synchronizeDeviceAndGetAssets", device));
    }

    private void openDalsarenDisclaimer(Bundle args) {
        navigateToWithBundle("DALSAREN_DISCLAIMER", args);
    }

    private void requestDeviceStatus(UamApi api) {
        api.requestAdaptiveExpManagement(new DeviceBoundCallback<>(device, new AemBatteryCallback(this, api)));
    }

    private void requestFlexPuffAssets(UamApi api) {
        api.requestFlexPuff(new DeviceBoundCallback<>(device, new FlexPuffCallback(this)));
    }

    /**
     * Charger-like devices use requestHeatingVibration and all others fetchHeatingVibration, with
     * the same callback behaviour.
     */
    private void requestVibrationAssets(UamApi api) {
        ResultCallback<HeatingVibration> assetsCallback = createAssetsCallback();

        if (DeviceSupportRules.isChargerLike(device)) {
            api.requestHeatingVibration(new DeviceBoundCallback<>(device, assetsCallback));
        } else {
            api.fetchHeatingVibration(new DeviceBoundCallback<>(device, assetsCallback));
        }
    }

    /**
     * Each row is refreshed only if the adapter currently contains it. DALSAREN_SESSION also needs
     * platform support. A firmware check runs only on the initial start.
     */
    private void refreshAllSettings(boolean initial) {

        // Called with no containsId check of its own because updateLockItem already returns when
        // the LOCK row is absent.
        updateLockItem();

        if (settingsAdapter.containsId(DeviceSettingType.VIBRATE)) {
            updateVibrateItem();
        }

        if (settingsAdapter.containsId(DeviceSettingType.LED)) {
            updateLedItem();
        }

        if (settingsAdapter.containsId(DeviceSettingType.CLOUD)) {
            updateCloudItem();
        }

        if (settingsAdapter.containsId(DeviceSettingType.RESPONSIVE)) {
            updateBannerItem();
        }

        if (settingsAdapter.containsId(DeviceSettingType.UNPAIR)) {
            refreshItem(DeviceSettingType.UNPAIR);
        }

        if (settingsAdapter.containsId(DeviceSettingType.DALSAREN_SESSION)
          && DeviceSupportRules.isP4Eligible(device)) {
            updateDalsarenSessionItem();
        }

        if (settingsAdapter.containsId(DeviceSettingType.AUTO_START)) {
            updateAutoStartItem();
        }

        if (settingsAdapter.containsId(DeviceSettingType.SMART_GESTURES)) {
            updateSmartGesturesItem();
        }

        if (settingsAdapter.containsId(DeviceSettingType.FLEX_PUFF)) {
            updateFlexPuffItem();
        }

        if (settingsAdapter.containsId(DeviceSettingType.AEM_BATTERY_MODE)) {
            updateAemBatteryItem();
        }

        if (initial) {
            refreshFirmwareCheck(true);
        }
    }

    /**
     * Opens the online shop for the device's platform through the configured store URL and logs an
     * outbound click; platforms without a shop key do nothing.
     */
    @Override
    public void showLoading() {

        final String shopApiKey;

        switch (device.getDevicePlatform()) {
            case ORDINARY_2_4:
                shopApiKey = "ORDINARY_SHOP_URL";
                break;

            case CORTEZ:
                shopApiKey = "CORTEZ_SHOP_URL";
                break;

            case SOYUZ:
                shopApiKey = "SOYUZ_SHOP_URL";
                break;

            case VESPUCCI:
                shopApiKey = "VESPUCCI_SHOP_URL";
                break;

            case P4:
                shopApiKey = "P4_SHOP_URL";
                break;

            case P1V31:
                shopApiKey = "P1V31_SHOP_URL";
                break;

            case P1V31M:
                shopApiKey = "P1V31M_SHOP_URL";
                break;

            case P1V40:
                shopApiKey = "P1V40_SHOP_URL";
                break;

            case P1V40D:
                shopApiKey = "P1V40D_SHOP_URL";
                break;

            case P1V40M:
                shopApiKey = "P1V40M_SHOP_URL";
                break;

            case P1V41M:
                shopApiKey = "P1V41M_SHOP_URL";
                break;

            case P1V41P:
                shopApiKey = "P1V41P_SHOP_URL";
                break;

            case P1V41J:
                shopApiKey = "P1V41J_SHOP_URL";
                break;

            case P1V41A:
                shopApiKey = "P1V41A_SHOP_URL";
                break;

            case ARIANE:
                shopApiKey = "ARIANE_SHOP_URL";
                break;

            default:
                shopApiKey = null;
                break;
        }

        if (shopApiKey != null) {

            ConfigManager configurationManager =
              ConfigManager.getInstance();

            configurationManager.handleClick(getHostActivity(), configurationManager.getStoreUrls(shopApiKey), null);

            AnalyticsTracker.Companion.getInstance().trackOutboundClick(shopApiKey, "shopOnline");

        }

    }

    /**
     * Network changes only re-check the enabled state of every row; values are not asked again.
     */
    @Override
    public void setConnected(boolean connected) {
        refreshAllItems();
    }

    /**
     * The parental-protection listener's second argument is used as the success message shown
     * after the lock changes.
     */
    @Override
    public void onLockStatusChanged(ChargerDevice device, final String addressOrNull) {
        runOnAppThread(() -> showAlarmAfterUnpair(addressOrNull));
    }

    /**
     * The popup is dismissed and the LOCK row goes back to the stored lock state.
     */
    @Override
    public void onLockFailed(ChargerDevice device, String addressOrNull) {
        dismissPopupDeferred(progressPopup);
        this.updateLockItem();
    }

    /**
     * Handles a refresh tap: offline or inactive devices stop with a notification. When a sync is
     * due a new progress popup is shown and the sync is sent only if the device has a connection;
     * otherwise the last sync result is shown. Battery-refresh analytics are logged in either
     * case.
     */
    @Override
    public void hideLoading() {
        if (checkConnectionBlocked()) {
            return;
        }
        if (DeviceSettingsHelper.isSyncOverdue(device)) {
            progressPopup = new FadeOutDialogFragment();

            progressPopup.showWithKey(getHostActivity(), "DEVICE_SETTINGS_DEVICE_DATA_SYNC_PROGRESS_TEXT", -1);

            Optional.ofNullable(findConnection(device))
              .map(Connection::getUamApi)
              .ifPresent(this::requestDeviceSync);
        } else {
            showSyncResultToast();
        }
        if (device != null) {
            AmplitudeAnalyticsProvider.Companion.getInstance()
              .trackEvent(new RefreshBatteryStatusClickedEvent(device));
        }
    }

    @Override
    public void showDeviceInfo(Device stItem) {
        // A Device that is not a ChargerDevice ends up as null; a cast device is replaced by its
        // storage copy, and if storage has no copy the field becomes null and no list is built.
        device = ValueConverter.cast(stItem, ChargerDevice.class);
        if (device != null) {
            device = ChargerDeviceStorage.getInstance().getDeviceCopy(device.getSerialNumber());
            if (device != null) {
                loadSettingsItems();
            }
        }
    }

    public ChargerDevice getDevice() {
        return device;
    }

    /**
     * Shows the remaining-experiences info dialog, with text keys from the config and the extra
     * text from resources.
     */
    @Override
    public void refreshDevices() {
        new Nbw2HomeBottomDialog.Builder()
          .setDescriptionTextKey("DEVICE_SETTINGS_REMAINING_EXPERIENCES_INFO_TEXT")
          .setButtonTextKey("DEVICE_SETTINGS_REMAINING_EXPERIENCES_INFO_GOT_IT_BUTTON")
          .setExtraTextKey(getHostActivity().getString(R.string.remaining_experiences_info_extra_text))
          .show("REMAINING_EXPERIENCES_INFO", getFragmentManager());
    }

    /**
     * Reverses onResume: drops tip popups for this device, unregisters listeners and disposes
     * every subscription. Clearing lastHolderState makes the first charge reading after resume
     * count as a change.
     */
    @Override
    public void onPause() {
        if (device != null) {
            PopupManager.dismissMatching("KEY_TRY_FEATURE", "KEY_DEVICE_SERIAL", device.getSerialNumber());
            ConnectionStateManager.getInstance().removeListener(this);
            DeviceConnectionHelper.getInstance().removeStateCallback(device, connectionHelper);

            if (device.isSupportedPlatform()) {
                DeviceConnectionHelper.getInstance().removeChargeInfoCallback(device,
                  chargingHelper);
            }
        }

        chargingHelper.lastHolderState =
          null;

        DeviceConnectionHelper.getInstance().removeListener(connectionListener);

        disposeQuietly(eventSubscription);
        disposeQuietly(statusSubscription);

        disposeQuietly(timerSubscription);

        disposeQuietly(assetsSubscription);

        dismissPopupDeferred(progressPopup);
    }

    /**
     * Order matters: listeners are added, the device is reloaded from storage, and only then are
     * state and charge callbacks registered on it. It then sets up the event-bus chains, handles
     * the try-feature tip, arms the sync timer, may show a feature popup and subscribes to AEM
     * warning changes; with no device only the accessibility announcement runs.
     */
    @Override
    public void onResume() {
        if (device != null) {
            ConnectionStateManager.getInstance().addListener(this);
            DeviceConnectionHelper.getInstance().addListener(connectionListener);
            ChargerDevice updatedDevice = ChargerDeviceStorage.getInstance().getDeviceCopy(device.getSerialNumber());
            if (updatedDevice != null) {
                device = updatedDevice;
            }

            DeviceConnectionHelper.getInstance().addStateCallback(device, connectionHelper);

            if (device.isSupportedPlatform()) {
                DeviceConnectionHelper.getInstance().addChargeInfoCallback(device, chargingHelper);
            }

            subscribeToEvents();

            long lastTipStarted = UserSettings.getInstance().getDeviceTypeFirstPairingTimestamp(device.getDevicePlatform());

            // A timestamp of -1 skips tips. Past the configured number of days the try-feature
            // flag is turned off for the platform; within it a tip popup is shown if any row has a
            // pending tip and none is already showing.
            if (lastTipStarted != -1L) {
                int daysPassed = Days.daysBetween(new DateTime(lastTipStarted), DateTime.now()).getDays();

                if (daysPassed > ConfigManager.getInstance().getMaxDaysToShow()) {
                    UserSettings.getInstance().setSettingsTryFeature(device.getDevicePlatform(), false);
                } else if (com.annimon.stream.Stream.of(settingsAdapter.getCurrentList()).anyMatch(this::hasPendingTip)) {
                    if (tipPopup == null || !tipPopup.isShowing()) {
                        withActivity(this::showTryFeaturePopup);
                    }
                }
            }

            // Time left until two minutes after the last sync; for example, a sync 45000 ms ago
            // gives a 75000 ms timer, and a sync over two minutes ago arms no timer.
            long timeout = AppPreferences.getInstance().getLastDeviceDataSyncTimestamp(device.getSerialNumber())
              + 120000L - System.currentTimeMillis();
            if (timeout > 0) {
                scheduleTimer(timeout);
            }

            showKodakFeatureIfNeeded();

            if (assetsSubscription != null) {
                assetsSubscription.dispose();
            }
            assetsSubscription = AemBatteryWarningHelper.INSTANCE.forDevice(device.getSerialNumber()).observeDismissed().subscribe(v -> {
                onAemWarningChanged(v);
            });

        }
        AccessibilityAnnouncer.INSTANCE.announceAccessibilityKey(getHostActivity(), ACCESSIBILITY_TEXT_KEY);
    }

    /**
     * Tapping the insight row marks its banner as not shown; other types need no action here.
     */
    @Override
    public void onDeviceItemClick(@NotNull DeviceSettingType type) {
        if (type == DeviceSettingType.EXPERIENCE_INSIGHT) {
            UserSettings.getInstance().setExperienceInsightBannerShown(false);
        }
    }

    /**
     * Handles every row tap. Each case runs its own checks, such as online state, lock, busy
     * device or registration, before navigating with the settings bundle or running a flow; types
     * without a case do nothing.
     */
    @Override
    public void updateDeviceItem(DeviceSettingType settingType) {
        Bundle args = buildSettingsBundle(settingType);

        switch (settingType) {
            case REGISTER_BANNER:
                navigateToFragment("ABOUT_DEVICE", null, args);
                break;
            // showLoading is what opens the shop link here; the name does not match what it does.
            case SHOP_ONLINE:
                if (ConnectionStateManager.getInstance().isOnline()) {
                    showLoading();
                    AnalyticsTracker.Companion.getInstance().trackEvent(new SettingsUpdateEvent("shopOnline", null, device));
                    Analytics.INSTANCE.trackEvent(new LinkEcommerceOpenedEvent());
                } else {
                    NotificationHelper.getInstance().showNoInternetNotification();
                }
                break;
            case FAQ:
                if (ConnectionStateManager.getInstance().isOnline()) {
                    openFaq();
                } else {
                    NotificationHelper.getInstance().showNoInternetNotification();
                }
                break;
            case TIPS:
                if (ConnectionStateManager.getInstance().isOnline()) {
                    openTips(settingType);
                } else {
                    NotificationHelper.getInstance().showNoInternetNotification();
                }
                break;
            case NEAR_SHOP:
                if (ConnectionStateManager.getInstance().isOnline()) {
                    navigateTo("STORE_LOCATOR");
                } else {
                    NotificationHelper.getInstance().showNoInternetNotification();
                }
                break;
            case UNPAIR:
                if (ParentalProtectionHelper.isLocked(device)) {
                    NotificationHelper.getInstance().showDeviceLockedPopup(device);
                } else {
                    handleUnpairClick();
                }
                break;
            case RESET:
                if (!checkConnectionBlocked()) {
                    confirmReset();
                }
                break;
            case RESPONSIVE:
                if (!isDeviceBusy()) {
                    markSettingSeen(settingType.getSettingsKey());
                    args.putString("INITIAL_RESPONSIVE_FLOW_MODE_KEY", responsiveFlowMode);
                    navigateToWithBundle("RESPONSIVE_DRAW", args);
                }
                break;
            // The AEM screen gets the current mode, the engine-pause flag only when in PERFORMANCE
            // mode, and the two config flags for the warning row and popup.
            case AEM_BATTERY_MODE:
                if (!isDeviceBusy()) {
                    args.putSerializable("BATTERY_MODE_KEY", batteryMode);
                    args.putBoolean("ENGINE_PAUSE_HEATING_STATE_KEY",
                      enginePauseHeating && batteryMode == AdaptiveExpManagement.Mode.PERFORMANCE);
                    args.putBoolean("WARNING_ENABLED_KEY",
                      ConfigManager.getInstance().isAemBatteryWarningEnabled());
                    args.putBoolean("AEM_BATTERY_MODE_WARNING_POPUP_ENABLED_KEY",
                      ConfigManager.getInstance().isAemBatteryPopupEnabled());
                    navigateToWithBundle("AEM_BATTERY_MODE", args);
                }
                break;
            case ABOUT:
                markSettingSeen(settingType.getSettingsKey());
                navigateToFragment("ABOUT_DEVICE", null, args);
                break;
            case LOCK:
                if (ConnectionStateManager.getInstance().isOnline()) {
                    showLockPopup();
                } else {
                    NotificationHelper.getInstance().showNoInternetNotification();
                }
                break;
            case CLEAN:
                if (!checkConnectionBlocked()) {
                    handleCleanClick(settingType);
                }
                break;
            // The click opens the configured link only when the model has a banner config;
            // analytics report on the holder when there is one, otherwise on the device.
            case LEVIA_BANNER:
                LeviaConfig leviaConfig =
                  ConfigManager.getInstance().getLeviaBannerConfig(DeviceSupportRules.getModelCode(device.getDevicePlatform()));

                if (leviaConfig != null) {
                    ConfigManager.getInstance().handleClick(getHostActivity(), leviaConfig.getLink(), null);
                    Device trackInfo = device.getDevice() == null ? device : device.getDevice();
                    Analytics.INSTANCE.trackEvent(new LearnMoreClickedEvent(trackInfo));
                }
                break;
            case RENAME:
                if (ConnectionStateManager.getInstance().isOnline()) {

                    if (device.getStatus() == Device.DeviceStatus.REGISTERED) {

                        navigateToWithBundle("EDIT_DEVICE_NAME", args);

                    } else {
                        NotificationHelper.getInstance().showPopupForSerialWithAction(
                          ConfigManager.getInstance().getLocalizedString("NON_MANDATORY_REGISTRATION_NOTIFICATION_TEXT"), () -> {
                              openAboutDeviceRename(args);
                          });
                    }

                } else {
                    NotificationHelper.getInstance().showNoInternetNotification();
                }
                break;
            case VIBRATE:
                if (!isDeviceBusy()) {
                    openHapticSettings(settingType, args);
                }
                break;
            case LED:
                if (!checkConnectionBlocked()) {
                    handleLedClick(settingType);
                }
                break;
            case FIND:
                if (ConnectionStateManager.getInstance().isOnline()) {
                    if (device.isConnectionReady() || SystemStatus.isGooglePlayServicesAvailable()) {
                        markSettingSeen(settingType.getSettingsKey());
                        navigateToWithBundle("FIND_DEVICE", args);
                    } else {
                        showNoGoogleServicesPopup();
                    }
                } else {
                    NotificationHelper.getInstance().showNoInternetNotification();
                }
                break;
            case CHECK_UPDATES:
                if (!checkConnectionBlocked() && !NotificationHelper.getInstance().handleDevicePopups(device)) {
                    navigateToWithBundle("CHECK_UPDATES", args);
                    AnalyticsTracker.Companion.getInstance().trackEvent(new SettingsUpdateEvent("checkFwUpgrade", null, device));
                }
                break;
            case CLOUD:
                if (!isDeviceBusy()) {
                    markSettingSeen(settingType.getSettingsKey());
                    navigateToWithBundle("CLOUD_SIZE", args);
                }
                break;
            case DALSAREN_SESSION:
                if (DeviceSupportRules.isP4Eligible(device)) {
                    if (!isDeviceBusy()) {
                        // Nothing opens until dalsaren-session values have arrived from the device.
                        if (dalsarenSessionValues != null) {
                            openDalsarenSession(settingType, args);
                        }
                    }
                } else {
                    showFeatureUnavailable();
                }
                break;
            case AUTO_START:
                if (!isDeviceBusy()) {
                    markSettingSeen(settingType.getSettingsKey());
                    args.putBoolean("AUTO_START_INITIAL_KEY", autoStartInitial.get());
                    navigateToWithBundle("AUTO_START_SCREEN", args);
                }
                break;
            case SMART_GESTURES:
                if (!isDeviceBusy()) {
                    openSmartGestures(settingType, args);
                }
                break;
            case EXPERIENCE_INSIGHT:
                if (!checkConnectionBlocked()) {
                    if (device.isPairingRequired()) {
                        NotificationHelper.getInstance().showInsertHolderNotification();
                    } else if (device.isRegistered()) {
                        openExperienceInsight(args);
                    } else {
                        NotificationHelper.getInstance().showPopupForSerialWithAction(
                          ConfigManager.getInstance().getLocalizedString("NON_MANDATORY_REGISTRATION_NOTIFICATION_TEXT"), () -> {
                              openAboutDeviceAfterRegistration(args);
                          });
                    }
                }
                break;
            // A firmware invitation source that was saved is used once and reset to None; without
            // one the source depends on whether the firmware update feature is on. The USB update
            // route is offered only when that screen is enabled and the device is connected over
            // BLE.
            case BANNER_PAGER:
                if (!checkConnectionBlocked() && !NotificationHelper.getInstance().handleDevicePopups(device)) {
                    FirmwareUpdateView.InvocationSource source =
                      AppPreferences.getInstance().getFwInvitationSource(device.getSerialNumber());
                    if (source == FirmwareUpdateView.InvocationSource.None) {
                        if (UserSettings.getInstance().isFwUpdateFeatureEnabled()) {
                            args.putSerializable("INVOCATION_SOURCE", FirmwareUpdateView.InvocationSource.DeviceSettingsAuto);
                        } else {
                            args.putSerializable("INVOCATION_SOURCE", FirmwareUpdateView.InvocationSource.DeviceSettingsManual);
                        }
                    } else {
                        args.putSerializable("INVOCATION_SOURCE", source);
                        AppPreferences.getInstance().setFwInvitationSource(device.getSerialNumber(), FirmwareUpdateView.InvocationSource.None);
                    }

                    if (ConfigManager.getInstance().isUsbUpdateScreenEnabled()
                      && DeviceConnectionHelper.getInstance().isBleConnected(device)) {
                        startUsbPairing(args);
                    } else {
                        openFirmwareUpdate(args);
                    }
                }
                break;
            // The link opens only when the model has a trade-in rule, and the codentify is added
            // only when the config allows it; analytics are logged even without a rule.
            case TRADE_IN:
                TradeInConfig tradeInConfig =
                  ConfigManager.getInstance().getDeviceRule(DeviceSupportRules.getModelCode(device.getDevicePlatform()));
                if (tradeInConfig != null) {
                    Bundle additionalInfo = new Bundle();
                    if (ConfigManager.getInstance().shouldSendCodentify()) {
                        additionalInfo.putString("codentify", device.getCodeIdentify());
                    }
                    ConfigManager.getInstance().handleClick(getHostActivity(), tradeInConfig.getLink(), additionalInfo);
                }
                Analytics.INSTANCE.trackEvent(new TradeInClickedEvent(device));
                AnalyticsTracker.Companion.getInstance().trackEvent(new SettingsUpdateEvent("tradeInBanner", device));
                break;
            case ADVANCED_DIAGNOSTICS:
                if (device.isRegistered()) {
                    openAdvancedDiagnostics(args);
                } else {
                    NotificationHelper.getInstance().showPopupForSerialWithAction(
                      ConfigManager.getInstance().getLocalizedString("NON_MANDATORY_REGISTRATION_NOTIFICATION_TEXT"), () -> {
                          openAboutDevice(args);
                      });
                }
                break;
            case FLEX_PUFF:
                if (!isDeviceBusy()) {
                    markSettingSeen(settingType.getSettingsKey());
                    navigateToWithBundle("FLEX_PUFF", args);
                }
                break;
        }
    }


    /**
     * Acts only when the holder state differs from the last one seen: it reloads the device from
     * storage, refreshes rows for the new state and then passes the state and the current
     * connection state to onDeviceChargingChanged on the app thread.
     */
    private class DeviceChargingListener implements DeviceConnectionHelper.ChargeInfoCallback {

        private DeviceCharInfo.HolderState lastHolderState = null;

        @Override
        public void onChargeInfo(DeviceCharInfo.HolderState v) {
            if (lastHolderState != v) {
                ChargerDevice updatedDevice =
                  ChargerDeviceStorage.getInstance().getDeviceCopy(device.getSerialNumber());
                if (updatedDevice != null) {
                    device = updatedDevice;
                }
                switch (v) {
                    case UNPLUGGED:
                        postRefreshItems();
                        break;

                    // The CLEAN row is refreshed first when coming from any state other than
                    // READY_TO_USE; the full refresh with initialStart true then runs each time,
                    // which can also start a silent firmware check.
                    case CHARGED:
                    case READY_TO_USE:
                        if (lastHolderState != DeviceCharInfo.HolderState.READY_TO_USE &&
                          settingsAdapter.containsId(DeviceSettingType.CLEAN)) {
                            refreshItem(DeviceSettingType.CLEAN);
                        }
                        refreshDeviceItems(true, true);
                        break;

                    case CLEANING:
                        break;

                    case CONNECTING_TO_IOT:
                        break;

                    default:
                        refreshAllItems();
                        break;
                }

                lastHolderState = v;

                Connection sink = DeviceConnectionHelper.getInstance().findConnection(device);

                ConnectionState state = sink != null ? sink.getCallback() : null;

                runOnAppThread(() -> applyChargingState(v, state));
            }
        }

        private void applyChargingState(DeviceCharInfo.HolderState v, ConnectionState s) {
            onDeviceChargingChanged(v, s);
        }

        @Override
        public void onConnectionState(Connection.ConnectionState state) {
        }
    }

    /**
     * Forwards a success only when its bound device equals the presenter's current device, so
     * replies for a replaced device are dropped; cancellations are always forwarded, and errors go
     * to IqosCommandFailBridge with this wrapper.
     */
    class DeviceBoundCallback<T> implements ResultCallback<T> {

        private final ChargerDevice boundDevice;

        private final ResultCallback<T> callback;

        @Override
        public void onError(IqosCommandFailException e1) {
            IqosCommandFailBridge.notifyFailure(this, e1);
        }

        @Override
        public void onCancelled() {
            callback.onCancelled();
        }

        @Override
        public void onSuccess(@NonNull T result) {
            if (boundDevice.equals(device)) {
                callback.onSuccess(result);
            }
        }

        DeviceBoundCallback(ChargerDevice stItem, ResultCallback<T> callback) {
            boundDevice = stItem;
            this.callback = callback;
        }
    }

    /**
     * A USB disconnect of an unregistered, USB-only device sends the user back to the device list.
     * Ready-to-use runs a full refresh and any other state rebuilds the list; when ready and the
     * holder is unplugged, the pause button state is updated too.
     */
    private class DeviceConnectionListener2 implements DeviceConnectionHelper.StateCallback {

        @Override
        public void onStateChanged(ConnectionState state, ConnectionType type) {
            if (state == ConnectionState.STATE_DISCONNECTED && type == ConnectionType.USB_DEVICE_CONNECTION &&
              device.getStatus() != Device.DeviceStatus.REGISTERED && device.getDevicePlatform().isUsbOnly()) {
                Bundle args = new Bundle();
                args.putBoolean("CLEAR_STACK", true);
                navigateDeferred("DEVICE_LIST", args);
            } else if (state == ConnectionState.STATE_READY_TO_USE) {
                DeviceSettingsFragment.this.refreshDeviceItems(true, true);
            } else {
                runOnAppThread(DeviceSettingsFragment.this::refreshSettingsOnUi);
            }
            if (state == ConnectionState.STATE_READY_TO_USE) {
                Connection sink = DeviceConnectionHelper.getInstance().findConnection(device);

                if (sink != null) {
                    if (sink.getDeviceStatus() == DeviceCharInfo.HolderState.UNPLUGGED) {
                        runOnAppThread(() -> onChargingStateReady(state));
                    }
                }
            }
        }

        private void onChargingStateReady(ConnectionState connectionState) {
            onDeviceChargingChanged(DeviceCharInfo.HolderState.UNPLUGGED, connectionState);
        }

        @Override
        public void onStateUpdate(Connection.ConnectionState callback) {
        }

    }

    /**
     * Maps LED intensity to the LED row: DAY_MODE gives MAX and any other mode gives MID. The
     * level name is saved as the device label before the row is updated.
     */
    private class DayModeCallback implements ResultCallback<LedIntensity> {

        private final boolean isChargerRequest;

        DayModeCallback(boolean isChargerRequest) {
            this.isChargerRequest = isChargerRequest;
        }

        @Override
        public void onError(IqosCommandFailException e1) {
            IqosCommandFailBridge.notifyFailure(this, e1);
        }

        @Override
        public void onCancelled() {

        }

        @Override
        public void onSuccess(@NonNull LedIntensity result) {

            LedModeContract.LightLevel mode =
              result.getMode() == LedIntensity.Mode.DAY_MODE ? LedModeContract.LightLevel.MAX : LedModeContract.LightLevel.MID;

            DeviceSupportRules.saveDeviceLabel(device, mode.name());

            updateLedModeItem(mode);
        }
    }

}
