/*
 * Presenter for the auto start switch. It keeps the value the screen opened with, taken from the
 * fragment arguments, and sends a request only when the applied value differs. A change goes out
 * as an AutoStartHeating ON or OFF body through the device's UamApi while progress is shown. On
 * success it hides progress, leaves the screen, logs analytics and asks for a review. A failure, a
 * missing device, a disconnect or a holder change put the switch back to the opening value.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.auto_start;

import app.device.callback.UamApi;

import deviceevents.AutoStartSelectedEvent;

import android.os.Bundle;

import com.annimon.stream.Optional;
import com.obdefen.support.webservices.AbstractSettingUpdateCallback;
import com.brarera.iqos.helpers.review.ReviewTrigger;
import com.brarera.iqos.main.analytics.Analytics;
import com.brarera.iqos.main.analytics.firebase.events.SettingsUpdateEvent;
import com.brarera.iqos.main.fragments.device_settings.personalise.PersonaliseBasePresenter;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.viewpresenter.AccessibleFragmentView;
import com.brarera.iqossdk.connection.uam.assets_resposne.AutoStartHeating;

import app.analytics.AnalyticsTracker;

public class AutoStartPresenterImpl extends PersonaliseBasePresenter<AutoStartView> implements AutoStartPresenter {
    /**
     * Read once from INITIAL_STATE_KEY, and false when the key or the arguments are absent. It is
     * never updated afterwards, so every comparison and revert uses the opening value.
     */
    private boolean initialState;

    public AutoStartPresenterImpl(AutoStartView view) {
        super(view);
    }

    @Override
    public void setAutoStart(boolean isAutoStartEnabled) {
        if (isAutoStartEnabled) {
            getPresenter().showEnabled();
        } else {
            getPresenter().showDisabled();
        }
    }

    @Override
    public void start() {
        // super.start runs first so device is set before any request. The opening value is then
        // drawn on the switch.
        super.start();
        readArguments();
        setAutoStart(initialState);
    }

    @Override
    protected void onDisconnected() {
        // A disconnect or holder change throws away the unsent choice: the UI goes back to
        // initialState, then pressBack.
        restoreInitialState();
        pressBack();
    }

    @Override
    protected void onDeviceStateChanged() {
        restoreInitialState();
        pressBack();
    }

    @Override
    public void onSwitchChanged(boolean checked) {
        if (checked == initialState) {
            pressBack();
        } else {
            confirmAndUpdate(checked);
        }
    }

    private void restoreInitialState() {
        getPresenter().hideProgress();
        setAutoStart(initialState);
    }

    private void finishAfterSuccess() {
        getPresenter().hideProgress();
        // Progress is hidden first, then pressBack goes through runOnAppThread.
        runOnAppThread(this::pressBack);
    }

    private AutoStartHeating buildStateBody(boolean state) {
        return state ? new AutoStartHeating(AutoStartHeating.State.ON) : new AutoStartHeating(AutoStartHeating.State.OFF);
    }

    private AbstractSettingUpdateCallback createCallback(boolean newState) {
        // The "autoStart" name and the device go to the base callback, and newState is captured
        // for the analytics in onSuccess.
        return new AbstractSettingUpdateCallback("autoStart", device) {
            @Override
            public void onFailure() {
                restoreInitialState();
            }

            @Override
            public void onSuccess() {
                finishAfterSuccess();
                Bundle bundle = new Bundle();
                bundle.putString("state", newState ? "on" : "off");
                // The deviceType parameter is "holder" for a supported-platform device and
                // "charger" otherwise.
                if (device.isSupportedPlatform()) {
                    bundle.putString("deviceType", "holder");
                } else {
                    bundle.putString("deviceType", "charger");
                }
                AnalyticsTracker.Companion.getInstance().trackEvent(
                        new SettingsUpdateEvent("autoStart",bundle,device));
                // Uses the holder from getDevice on a supported platform, otherwise the charger
                // itself. A null holder skips only the AutoStartSelectedEvent.
                Device profile = device.isSupportedPlatform() ? device.getDevice() : device;
                if (profile != null){
                    Analytics.INSTANCE.trackEvent(new AutoStartSelectedEvent(profile, newState ? "On" : "Off"));
                }
                showReview(ReviewTrigger.SETTING_CHANGE);
            }
        };
    }

    private void confirmAndUpdate(boolean newState) {
        // The first lambda receives the device's UamApi and sends the change. The fallback
        // restores the opening value on the switch.
        withDeviceOrElse(device, deviceProfile -> updateAutoStart(newState, deviceProfile), this::revertState);
    }

    private void readArguments() {
        // A null view or null arguments leaves initialState at false.
        Optional.ofNullable(getPresenter()).map(AccessibleFragmentView::getArguments).ifPresent(bundle -> readInitialState(bundle));
    }

    private void updateAutoStart(boolean newState, UamApi deviceApi) {
        // Progress is shown before sending, and every result path hides it again.
        getPresenter().showProgress();

        AutoStartHeating body = buildStateBody(newState);
        deviceApi.sendAutoStartHeating(body, createCallback(newState));
    }

    private void revertState() {
        restoreInitialState();
    }

    private void readInitialState(Bundle args) {
        initialState = args.getBoolean(INITIAL_STATE_KEY, false);
    }
}
