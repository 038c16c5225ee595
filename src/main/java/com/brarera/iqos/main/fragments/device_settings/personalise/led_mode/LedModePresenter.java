/*
 * Drives the LED mode screen: it reads the device from the screen arguments and keeps the user's
 * pending choice in currentLevel. On apply it sends an LED intensity command over UamApi, mapping
 * MID to NIGHT_MODE and MAX to DAY_MODE. A holder success may chain into a charger command, and
 * whichever success ends the chain saves the label, tracks analytics, asks for a review and leaves
 * the screen. Failures and disconnects restore the stored level. While resumed on a supported
 * platform, a bus subscription refreshes the device copy.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.led_mode;

import android.app.Activity;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.analytics.AnalyticsTracker;
import app.device.callback.UamApi;
import app.ui.flow.StorageItemHolder;
import com.annimon.stream.Objects;
import com.obdefen.support.webservices.AbstractSettingUpdateCallback;
import com.brarera.iqos.helpers.configuration.ValueConverter;
import com.brarera.iqos.helpers.review.ReviewTrigger;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.main.analytics.Analytics;
import com.brarera.iqos.main.analytics.firebase.events.SettingsUpdateEvent;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.main.fragments.device_settings.personalise.PersonaliseBasePresenter;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqossdk.connection.uam.assets_resposne.LedIntensity;
import deviceevents.IlluminationModeSelectedEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class LedModePresenter extends PersonaliseBasePresenter<LedModeView> implements LedModeContract {

    private Disposable lightModeSubscription;
    /**
     * Pending level. It stays null if start sees no host activity, and every restore resets it to
     * the stored setting.
     */
    private LightLevel currentLevel;

    /**
     * The argument is the view; getPresenter() hands it back for the callbacks below.
     */
    LedModePresenter(LedModeView presenter) {
        super(presenter);
    }

    /**
     * LightLevel.valueOf throws IllegalArgumentException unless the stored setting is exactly MID
     * or MAX, the same names saveDeviceLabel receives from level.name().
     */
    private void restoreHolderLevel() {
        showNotification("LED_HOLDER_NOT_CHANGED_NOTIFICATION_TEXT");
        currentLevel = LightLevel.valueOf(DeviceSupportRules.getUserMaxSetting(device));
        getPresenter().showLightLevel(currentLevel);
        getPresenter().hideLoading();
    }

    private void sendHolderLevel(@NonNull LightLevel level, @NonNull UamApi uamApi) {
        final LedIntensity cmd = new LedIntensity(
                level == LightLevel.MID
                        ? LedIntensity.Mode.NIGHT_MODE
                        : LedIntensity.Mode.DAY_MODE);
        uamApi.sendLedIntensity(cmd, buildHolderCallback(level));
    }

    private void retryChargerRestore() {
        scheduleChargerRestore();
    }

    /**
     * Uses the same level mapping as sendHolderLevel, but sends through sendFindMyDeviceState with
     * the charger callback, which carries the toast flag.
     */
    private void sendChargerLevel(@NonNull LightLevel level, boolean showToastNotification, @NonNull UamApi uamApi) {
        final LedIntensity cmd = new LedIntensity(
                level == LightLevel.MID
                        ? LedIntensity.Mode.NIGHT_MODE
                        : LedIntensity.Mode.DAY_MODE);
        uamApi.sendFindMyDeviceState(cmd, buildChargerCallback(level, showToastNotification));
    }

    private void retryHolderRestore() {
        scheduleHolderRestore();
    }

    /**
     * Bus filter that keeps only items equal to the held device, using a null-safe equals; it
     * declares Exception to fit RxJava's Predicate.
     */
    private boolean isLevelSupported(@NonNull ChargerDevice device) throws Exception {
        return Objects.equals(this.device, device);
    }

    /**
     * Swaps in a fresh storage copy looked up by serial number, so later commands use the latest
     * stored state.
     */
    private void storeDevice(@NonNull ChargerDevice device) throws Exception {
        this.device = ChargerDeviceStorage.getInstance().getDeviceCopy(device.getSerialNumber());
    }

    private void scheduleChargerRestore() {
        runOnAppThread(() -> restoreChargerLevel());
    }

    private void scheduleHolderRestore() {
        runOnAppThread(() -> restoreHolderLevel());
    }

    /**
     * If applyIfConnected starts a follow-up charger command, that command's callback finishes the
     * flow and this method returns early.
     */
    private void onHolderLevelApplied(@NonNull LightLevel level) {
        if (applyIfConnected(level)) {
            return;
        }

        getPresenter().hideLoading();
        if (level == LightLevel.MID) {
            trackLightMode(MID_LABEL);
        } else {
            trackLightMode(MAX_LABEL);
        }
        DeviceSupportRules.saveDeviceLabel(device, level.name());
        showReview(ReviewTrigger.SETTING_CHANGE);
        runOnAppThread(this::pressBack);
    }

    /**
     * showToastNotification is true when applyCurrentLevel starts the command and false when the
     * command is chained from a holder success.
     */
    private void onChargerLevelApplied(@NonNull LightLevel level, boolean showToastNotification) {
        getPresenter().hideLoading();
        DeviceSupportRules.saveDeviceLabel(device, level.name());
        if (showToastNotification) {
            showNotification("LED_CHARGER_NOT_CHANGED_NOTIFICATION_TEXT");
        }
        if (level == LightLevel.MID) {
            trackLightMode(MID_LABEL);
        } else {
            trackLightMode(MAX_LABEL);
        }
        showReview(ReviewTrigger.SETTING_CHANGE);
        runOnAppThread(this::pressBack);
    }

    /**
     * Sends one label to two trackers; for example, MID yields "50%" in the lightMode bundle
     * entry.
     */
    private void trackLightMode(@NonNull String label) {
        Bundle params = new Bundle();
        params.putString("lightMode", label);
        AnalyticsTracker.Companion.getInstance().trackEvent(new SettingsUpdateEvent("LightMode", params,device));
        Analytics.INSTANCE.trackEvent(new IlluminationModeSelectedEvent(device, label));
    }

    /**
     * retryChargerRestore is the alternative branch handed to withDeviceOrElse.
     */
    private void sendHolderLevelCommand(@NonNull LightLevel level) {
        withDeviceOrElse(
                device,
                uamApi -> sendHolderLevel(level, uamApi),
                this::retryChargerRestore
        );
    }

    /**
     * Branch order matters. Devices with extended features go straight to the holder command. An
     * unsupported platform or holder ends with the feature-unavailable warning. A charging holder
     * gets the charger command with the toast. Example: MID, no extended features, holder charging
     * sends NIGHT_MODE via sendFindMyDeviceState, and the charger warning appears on success.
     */
    private void applyCurrentLevel() {
        getPresenter().showLoading();
        if (DeviceSupportRules.hasExtendedFeatures(device)) {
            sendHolderLevelCommand(currentLevel);
            return;
        }
        if (!device.isSupportedPlatform()) {
            getPresenter().hideLoading();
            showNotification("DEVICE_SETTINGS_FEATURE_UNAVAILABLE_NOTIFICATION_TEXT");
            return;
        }
        if (DeviceSupportRules.isHolderSupported(device.getDevice())) {
            if (device.isHolderCharging()) {
                sendChargerLevelCommand(currentLevel, true);
            } else {
                getPresenter().hideLoading();
                // Loading is cleared before sending, and the holder warning shows without waiting
                // for the result.
                sendHolderLevelCommand(currentLevel);
                showNotification("LED_HOLDER_NOT_CHANGED_NOTIFICATION_TEXT");
            }
        } else {
            getPresenter().hideLoading();
            showNotification("DEVICE_SETTINGS_FEATURE_UNAVAILABLE_NOTIFICATION_TEXT");
        }
    }

    private void sendChargerLevelCommand(@NonNull LightLevel level, boolean showToastNotification) {
        withDeviceOrElse(
                device,
                uamApi -> sendChargerLevel(level, showToastNotification, uamApi),
                this::retryHolderRestore
        );
    }

    /**
     * Disposes any earlier subscription first, so repeated resumes keep one listener. Items are
     * delivered on the main thread, where storeDevice replaces device.
     */
    private void subscribeDevice() {
        disposeQuietly(lightModeSubscription);
        lightModeSubscription = IQOSApplication.getInstance().getRxBus()
                .observe(StorageItemHolder.class)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(StorageItemHolder::getItem)
                .filter(this::isLevelSupported)
                .doOnNext(this::storeDevice)
                .subscribe();
    }

    /**
     * Returns true only for a supported platform with a supported, charging holder, after starting
     * a charger command without the toast. Other supported-platform cases show the holder warning;
     * an unsupported platform returns false silently.
     */
    private boolean applyIfConnected(@NonNull LightLevel level) {
        if (device.isSupportedPlatform()) {
            if (DeviceSupportRules.isHolderSupported(device.getDevice())) {
                if (device.isHolderCharging()) {
                    sendChargerLevelCommand(level, false);
                    return true;
                }
            }
            showNotification("LED_HOLDER_NOT_CHANGED_NOTIFICATION_TEXT");
        }
        return false;
    }

    /**
     * Does nothing without a host activity; the activity is captured now and the dialog is built
     * on the app thread.
     */
    private void showNotification(@NonNull String strRes) {
        Activity activity = getHostActivity();
        if (activity != null) {
            runOnAppThread(() -> showWarningDialog(activity, strRes));
        }
    }

    @NonNull
    private AbstractSettingUpdateCallback buildHolderCallback(@NonNull LightLevel level) {
        // This callback is tagged with device, while the charger callback uses device.getDevice().
        return new AbstractSettingUpdateCallback("ledMode", device) {
            @Override public void onFailure() { scheduleChargerRestore(); }
            @Override public void onSuccess() { onHolderLevelApplied(level); }
        };
    }

    @NonNull
    private AbstractSettingUpdateCallback buildChargerCallback(
            @NonNull LightLevel level, boolean showToastNotification) {
        return new AbstractSettingUpdateCallback("ledMode", device.getDevice()) {
            @Override public void onFailure() { scheduleHolderRestore(); }
            @Override public void onSuccess() { onChargerLevelApplied(level, showToastNotification); }
        };
    }

    /**
     * The text key becomes the title of a modal, cancelable warning popup.
     */
    private static void showWarningDialog(@NonNull Activity activity, @NonNull String strRes) {
        new PopupManager.PopupBuilder(activity)
                .setStyle(PopupManager.PopupStyle.WARNING)
                .setCancelable(true)
                .setTitle(strRes)
                .setModal(true)
                .create();
    }

    private void restoreChargerLevel() {
        showNotification("LED_CHARGER_NOT_CHANGED_NOTIFICATION_TEXT");
        currentLevel = LightLevel.valueOf(DeviceSupportRules.getUserMaxSetting(device));
        getPresenter().showLightLevel(currentLevel);
        getPresenter().hideLoading();
    }

    @Override
    public void setMaxLevel() {
        // Ignored until start has a device; only the display changes here.
        if (device != null) {
            currentLevel = LightLevel.MAX;
            getPresenter().showLightLevel(currentLevel);
        }
    }

    @Override
    public void start() {
        BaseBundle data = getPresenter().getArguments();
        // Without a "device" argument the screen closes before any label or level is drawn.
        if (data != null && data.containsKey("device")) {
            device = ValueConverter.cast(data.get("device"), ChargerDevice.class);
        }
        if (device == null) {
            pressBack();
            return;
        }

        getPresenter().setLabels(LedModeLabelsKt.getLedControlTitle50(device),
                LedModeLabelsKt.getLedControlTitle100(device));
        if (getHostActivity() != null) {
            currentLevel = LightLevel.valueOf(DeviceSupportRules.getUserMaxSetting(device));
            getPresenter().showLightLevel(currentLevel);
        }
    }

    @Override
    protected void onDisconnected() {
        scheduleChargerRestore();
        pressBack();
    }

    @Override
    protected void onDeviceStateChanged() {
        scheduleHolderRestore();
        pressBack();
    }

    @Override
    public void applyLevel() {
        applyCurrentLevel();
    }

    @Override
    public void setMidLevel() {
        if (device != null) {
            currentLevel = LightLevel.MID;
            getPresenter().showLightLevel(currentLevel);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // device is dereferenced without a null check here, so start must have set it.
        if (device.isSupportedPlatform())
            disposeQuietly(lightModeSubscription);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (device.isSupportedPlatform())
            subscribeDevice();
    }
}
