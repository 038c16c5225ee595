/*
 * Loads the stored double tap and lift up settings, shows them on the switches, and on apply sends
 * only the settings that differ from those initial values to the device over a UamApi. When both
 * gestures changed, double tap is sent first and lift up follows 2 seconds after its success, so
 * the two sends run in order; a single change sends just that setting. The last successful send
 * tracks analytics, offers a review, hides loading and navigates back. A failed send or missing
 * device restores the affected switch or switches, and a disconnection or a device state change
 * restores both switches and leaves the screen.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.smart_gestures;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.device.callback.UamApi;
import app.analytics.AnalyticsTracker;
import deviceevents.SmartGesturesSelectedEvent;
import com.obdefen.support.webservices.AbstractSettingUpdateCallback;
import com.brarera.iqos.helpers.DeviceStrings;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.review.ReviewTrigger;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.analytics.Analytics;
import com.brarera.iqos.main.analytics.firebase.events.SettingsUpdateEvent;
import com.brarera.iqos.main.fragments.device_settings.personalise.PersonaliseBasePresenter;
import com.brarera.iqossdk.connection.uam.assets_resposne.DoubleTapGesture;
import com.brarera.iqossdk.connection.uam.assets_resposne.LiftUpGesture;

public class SmartGesturesPresenterImpl extends PersonaliseBasePresenter<SmartGesturesView> implements SmartGesturesPresenter {

    /**
     * Values read from UserSettings at start; applyChanges compares the switches against them, and
     * failures restore the switches to them.
     */
    private boolean doubleTapInitial;
    private boolean liftUpInitial;

    /**
     * Hold the checked states of both switches captured in applyChanges; trackAnalytics reports
     * them as on or off.
     */
    private boolean doubleTapChanged;
    private boolean liftUpChanged;

    /**
     * Main-looper handler used to delay the lift-up send after a double tap success.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SmartGesturesPresenterImpl(SmartGesturesView view) {
        super(view);
    }

    private void loadInitialState() {

        if (device.getDevicePlatform().isP1V41Platform()) {
            // On P1V41 platforms the double tap row is hidden and doubleTapInitial is not read
            // from settings, so it keeps its prior value, which is false on a fresh presenter.
            getPresenter().getDoubleTapRow().setVisibility(View.GONE);
        } else {
            doubleTapInitial = UserSettings.getInstance().isDoubleTapEnabled(device);
        }

        liftUpInitial = UserSettings.getInstance().isLiftUpEnabled(device);
    }

    private void saveDoubleTap(boolean retryOnSuccess, UamApi api) {
        // Loading is shown unconditionally here, because in applyChanges double tap is the first
        // send whenever it is sent.
        getPresenter().showLoading();

        api.sendAssetsDetails(
                toAssetState(getPresenter().isDoubleTapChecked()),
                createDoubleTapCallback(retryOnSuccess)
        );
    }

    private void onDoubleTapSaveFailed() {
        restoreSwitches();
    }

    private void saveLiftUp(boolean retryOnSuccess, UamApi api) {
        // With retryOnSuccess false, this send is the second half of a double-tap-then-lift-up
        // sequence, and loading is already showing.
        if (retryOnSuccess) {
            getPresenter().showLoading();
        }

        api.sendAssetsUpdate(
                toResponseState(getPresenter().isLiftUpChecked()),
                createLiftUpCallback()
        );
    }

    private void onLiftUpSaveFailed() {
        restoreLiftUpSwitch();
    }

    private void resumeDoubleTapSaving() {
        // Runs 2 seconds after a double tap success and sends lift up as the final step.
        saveLiftUpAsync(false);
    }

    private void restoreSwitches() {
        getPresenter().hideLoading();

        // Going through the change handlers resets each switch and also reselects the header image
        // from the restored values.
        onDoubleTapChanged(doubleTapInitial);
        onLiftUpChanged(liftUpInitial);
    }

    private void restoreLiftUpSwitch() {
        getPresenter().hideLoading();
        onLiftUpChanged(liftUpInitial);
    }

    private void onDoubleTapSaved(boolean retryOnSuccess) {
        if (retryOnSuccess) {
            // the lift-up setting is sent after a short pause once double tap is saved
            handler.postDelayed(this::resumeDoubleTapSaving, 2000L);
        } else {
            // Double tap was the only change, so this success completes the apply.
            trackAnalytics();
            showReview(ReviewTrigger.SETTING_CHANGE);
            getPresenter().hideLoading();
            runOnAppThread(this::pressBack);
        }
    }

    private void onLiftUpSaved() {
        trackAnalytics();
        showReview(ReviewTrigger.SETTING_CHANGE);
        getPresenter().hideLoading();
        runOnAppThread(this::pressBack);
    }

    private void bindTexts() {
        String description =
                ConfigManager.getInstance()
                        .getLocalizedString(getDescriptionKey());

        String doubleTap =
                ConfigManager.getInstance()
                        .getLocalizedString("SMART_GESTURES_DOUBLE_TAP_TEXT");

        String liftUp =
                ConfigManager.getInstance()
                        .getLocalizedString(getLiftUpKey());

        description = DeviceStrings.formatWithPlatform(device, description);
        doubleTap = DeviceStrings.formatWithPlatform(device, doubleTap);
        liftUp = DeviceStrings.formatWithPlatform(device, liftUp);

        getPresenter().setDescriptionText(description);
        getPresenter().setDoubleTapText(doubleTap);
        getPresenter().setLiftUpText(liftUp);
    }

    private void updateButtons() {
        // Example: double tap off and lift up on gives the charger image.
        if (getPresenter().isDoubleTapChecked() || getPresenter().isLiftUpChecked()) {
            getPresenter().showChargerImage();
        } else {
            getPresenter().showHolderImage();
        }
    }

    private void trackAnalytics() {
        final Bundle bundle = new Bundle();

        bundle.putString("doubleTap", doubleTapChanged ? "on" : "off");
        bundle.putString("liftUp", liftUpChanged ? "on" : "off");

        // Example: double tap on and lift up off gives bundle values on and off, and a summary
        // event value of On.
        boolean atLeastOneEnabled = doubleTapChanged || liftUpChanged;

        // deviceType reports holder for any platform that is not a charger.
        if (!device.getDevicePlatform().isCharger()) {
            bundle.putString("deviceType", "holder");
        } else {
            bundle.putString("deviceType", "charger");
        }

        AnalyticsTracker.Companion.getInstance()
                .trackEvent(new SettingsUpdateEvent("smartGestures", bundle, device));

        Analytics.INSTANCE.trackEvent(
                new SmartGesturesSelectedEvent(
                        device,
                        atLeastOneEnabled ? "On" : "Off"
                )
        );
    }

    private AbstractSettingUpdateCallback createDoubleTapCallback(boolean retryOnSuccess) {
        return new AbstractSettingUpdateCallback("doubleTap", device) {

            @Override
            public void onFailure() {
                // A double tap failure resets both switches, even though lift up has not been sent
                // yet.
                restoreSwitches();
            }

            @Override
            public void onSuccess() {
                onDoubleTapSaved(retryOnSuccess);
            }
        };
    }

    private AbstractSettingUpdateCallback createLiftUpCallback() {
        return new AbstractSettingUpdateCallback("liftUp", device) {

            @Override
            public void onFailure() {
                // A lift-up failure resets only the lift-up switch, so a double tap that already
                // succeeded keeps its new switch state.
                restoreLiftUpSwitch();
            }

            @Override
            public void onSuccess() {
                onLiftUpSaved();
            }
        };
    }

    private DoubleTapGesture toAssetState(boolean checked) {
        return checked ?
                new DoubleTapGesture(DoubleTapGesture.State.ON) :
                new DoubleTapGesture(DoubleTapGesture.State.OFF);
    }

    private LiftUpGesture toResponseState(boolean checked) {
        return checked ?
                new LiftUpGesture(LiftUpGesture.State.ON) :
                new LiftUpGesture(LiftUpGesture.State.OFF);
    }

    private void saveDoubleTapAsync(boolean retryOnSuccess) {
        withDeviceOrElse(
                device,
                api -> saveDoubleTap(retryOnSuccess, api),
                this::onDoubleTapSaveFailed
        );
    }

    private void saveLiftUpAsync(boolean retryOnSuccess) {
        withDeviceOrElse(
                device,
                api -> saveLiftUp(retryOnSuccess, api),
                this::onLiftUpSaveFailed
        );
    }

    private String getDescriptionKey() {
        // The P1V41 variants M, P, A and J share the 4.1 description key.
        switch (device.getDevicePlatform()) {
            case P1V41M:
            case P1V41P:
            case P1V41A:
            case P1V41J:
                return "SMART_GESTURES_4_1_DESCRIPTION";
            default:
                return "SMART_GESTURES_DESCRIPTION";
        }
    }

    private String getLiftUpKey() {
        // The M and P variants use one lift-up text, A and J use another, and every other platform
        // uses the default.
        switch (device.getDevicePlatform()) {
            case P1V41M:
            case P1V41P:
                return "SMART_GESTURES_LIFT_UP_4_1_TEXT";
            case P1V41A:
            case P1V41J:
                return "SMART_GESTURES_LIFT_UP_4_1_JUNO_TEXT";
            default:
                return "SMART_GESTURES_LIFT_UP_TEXT";
        }
    }

    @Override
    public void start() {
        super.start();
        // The initial state must load before the switches are set below; the texts are formatted
        // with the device platform.
        loadInitialState();
        bindTexts();

        onDoubleTapChanged(doubleTapInitial);
        onLiftUpChanged(liftUpInitial);
    }

    @Override
    protected void onDisconnected() {
        // A disconnection discards unsaved switch changes before leaving the screen.
        restoreSwitches();
        pressBack();
    }

    @Override
    protected void onDeviceStateChanged() {
        restoreSwitches();
        pressBack();
    }

    @Override
    public void applyChanges() {
        boolean changed = true;

        // If neither switch differs from its initial value, nothing is sent and the screen just
        // closes.
        if (getPresenter().isDoubleTapChecked() == doubleTapInitial
                && getPresenter().isLiftUpChecked() == liftUpInitial) {
            runOnAppThread(this::pressBack);
        } else {
            if (getPresenter().isDoubleTapChecked() != doubleTapInitial) {
                doubleTapChanged = getPresenter().isDoubleTapChecked();
                // Example: if double tap and lift up both changed, changed is true, so double tap
                // is sent and lift up follows after its success. If only double tap changed,
                // changed is false, and the double tap success completes the apply.
                changed = getPresenter().isLiftUpChecked() != liftUpInitial;

                liftUpChanged = getPresenter().isLiftUpChecked();
                saveDoubleTapAsync(changed);
            } else {
                doubleTapChanged = getPresenter().isDoubleTapChecked();
                liftUpChanged = getPresenter().isLiftUpChecked();
                // Only lift up changed, so it is sent alone, and saveLiftUp shows loading.
                saveLiftUpAsync(true);
            }
        }
    }

    @Override
    public void onLiftUpChanged(boolean checked) {
        getPresenter().setLiftUpChecked(checked);
        updateButtons();
    }

    @Override
    public void onDoubleTapChanged(boolean checked) {
        getPresenter().setDoubleTapChecked(checked);
        updateButtons();
    }
}
