/*
 * Drives the screen from configuration and device state. initialize checks the configured ranges,
 * leaving through pressBack if they fail. It then reads the opening values from the fragment
 * arguments and derives the mode from them; UI calls go through runOnAppThread. On confirm it maps
 * the mode to a SessionProfiling and sends it over the device's UamApi through withDeviceOrElse.
 * The callback then ends in success (review prompt and analytics) or cancel (restore). Every
 * confirm outcome, and any disconnect or device state change, ends with pressBack.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.dalsaren_session;

import android.os.Bundle;

import app.analytics.AnalyticsTracker;
import app.device.callback.UamApi;
import deviceevents.DalsarenSessionSelectedEvent;

import com.annimon.stream.Optional;
import com.obdefen.support.webservices.AbstractSettingUpdateCallback;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.parser.DalsarenSessionRanges;
import com.brarera.iqos.helpers.review.ReviewTrigger;
import com.brarera.iqos.main.analytics.Analytics;
import com.brarera.iqos.main.analytics.firebase.events.SettingsUpdateEvent;
import com.brarera.iqos.main.fragments.device_settings.personalise.PersonaliseBasePresenter;
import com.brarera.iqossdk.connection.uam.assets_resposne.SessionProfiling;

/**
 * Presenter for the dalsaren session screen. It keeps the values the screen was opened with and the
 * mode chosen in the view, and sends a new SessionProfiling to the device only when the selection
 * differs.
 */
public class DalsarenSessionPresenterImpl extends PersonaliseBasePresenter<DalsarenSessionView>
        implements DalsarenSessionPresenter {

    private static final String TAG = "C";

    /**
     * Values the screen opened with, taken from the arguments. It is null when none were passed,
     * and then every confirm counts as a change.
     */
    private DalsarenSessionValues currentValues;
    /**
     * Set from the opening values or by the view through setMode. It must be set before
     * onValuesSelected, whose switch throws on null.
     */
    private DalsarenSessionPresenter.Mode mode;

    /**
     * The argument is the screen's view, reached later through getPresenter().
     */
    public DalsarenSessionPresenterImpl(DalsarenSessionView presenter) {
        super(presenter);
    }

    @Override
    public void setMode(DalsarenSessionPresenter.Mode mode) {
        this.mode = mode;
    }

    /**
     * Ranges are checked first. If they are absent or invalid, pressBack runs, but the opening
     * values are still read. No arguments, or no values under the key, lead to the off state.
     */
    @Override
    public void initialize() {
        subscribeRanges();
        Optional.ofNullable(getPresenter().getArguments())
                .map(DalsarenSessionPresenterImpl::valuesFrom)
                .ifPresentOrElse(this::setValues, this::postShowOff);
    }

    /** The view exists now: start following the device (PersonaliseBasePresenter.start). */
    @Override
    public void onViewCreated() {
        start();
    }

    @Override
    protected void onDisconnected() {
        // A lost connection abandons any pending update: the view goes back to the opening values,
        // progress is hidden, and the screen ends through pressBack.
        onUpdateCancelled();
        pressBack();
    }

    @Override
    protected void onDeviceStateChanged() {
        // A device state change is handled exactly like a lost connection.
        onUpdateCancelled();
        pressBack();
    }

    private void postApplyRanges(final DalsarenSessionRanges ranges) {
        // setRanges touches views, so it runs through runOnAppThread.
        runOnAppThread(() -> applyRanges(ranges));
    }

    private void applyRanges(DalsarenSessionRanges ranges) {
        getPresenter().setRanges(ranges);
    }

    private void subscribeRanges() {
        // A null config, or any maximum or step not above zero, leaves the screen through
        // pressBack.
        Optional.ofNullable(ConfigManager.getInstance().getRegistrationConfig())
                .filter(DalsarenSessionPresenterImpl::isValidRanges)
                .ifPresentOrElse(this::postApplyRanges, this::pressBack);
    }

    private void setValues(DalsarenSessionValues values) {
        currentValues = values;
        updateModeAndShow(currentValues);
    }

    private void postShowOff() {
        runOnAppThread(this::showOff);
    }

    private void showOff() {
        getPresenter().setOff();
    }

    private void updateModeAndShow(DalsarenSessionValues values) {
        // Both zero means off. Otherwise a non-zero time wins even if a number is also set, so
        // (time 30, number 5) gives TIME and (0, 5) gives NUMBER. The mode is set at once, but the
        // view is updated later on the app thread.
        if (values.getPuffingTime() == 0 && values.getPuffNumber() == 0) {
            mode = DalsarenSessionPresenter.Mode.OFF;
        } else {
            if (values.getPuffingTime() != 0) {
                mode = DalsarenSessionPresenter.Mode.TIME;
            } else {
                mode = DalsarenSessionPresenter.Mode.NUMBER;
            }
        }
        runOnAppThread(() -> showState(values));
    }

    private void showState(DalsarenSessionValues values) {
        getPresenter().setState(mode, values);
    }

    @Override
    public void onValuesSelected(int timeValue, int numberValue) {
        SessionProfiling profiling = null;
        // Only the value for the active mode is kept: the time goes in the second argument and the
        // number in the first. Mode NUMBER with number 5 gives SessionProfiling(5, 0).
        switch (mode) {
            case OFF:
                profiling = new SessionProfiling(0, 0);
                break;
            case TIME:
                profiling = new SessionProfiling(0, timeValue);
                break;
            case NUMBER:
                profiling = new SessionProfiling(numberValue, 0);
                break;
        }
        // An unchanged selection leaves without contacting the device. Otherwise progress stays
        // visible until the callback or the fallback hides it.
        if (hasChanged(profiling)) {
            getPresenter().showProgress();
            updateSettings(profiling);
        } else {
            pressBack();
        }
    }

    private void updateSettings(SessionProfiling profiling) {
        // When withDeviceOrElse takes its fallback, the update counts as cancelled: the view is
        // restored and the screen left.
        withDeviceOrElse(device,
                uam -> sendAssets(profiling, uam),
                this::onUpdateCancelled);
    }

    // Without known current values any selection counts as a change
    private boolean hasChanged(final SessionProfiling values) {
        return currentValues == null
                || values != null && (values.getPuffingTime() != currentValues.getPuffingTime()
                || values.getPuffNumber() != currentValues.getPuffNumber());
    }

    private void sendAssets(SessionProfiling profiling, UamApi uam) {
        uam.sendSessionProfiling(profiling, createCallback(profiling));
    }

    private AbstractSettingUpdateCallback createCallback(final SessionProfiling profiling) {
        // onSuccess finishes the UI first, then reports the profiling that was sent.
        return new AbstractSettingUpdateCallback("dalsarenSession", device) {
            @Override
            public void onCancelled() {
                onUpdateCancelled();
            }

            @Override
            public void onSuccess() {
                onUpdateSuccess();
                trackSelection(profiling);
            }
        };
    }

    private void trackSelection(SessionProfiling profiling) {
        final String amplitudeType;
        Bundle params = new Bundle();
        // Same precedence as the mode rule: (number 5, time 0) reports Puffs, sessionType number
        // and value 5.
        if (profiling.getPuffingTime() == 0 && profiling.getPuffNumber() == 0) {
            amplitudeType = "Off";
            params.putString("sessionType", "off");
            params.putString("value", "0");
        } else if (profiling.getPuffingTime() > 0) {
            amplitudeType = "Seconds";
            params.putString("sessionType", "time");
            params.putString("value", String.valueOf(profiling.getPuffingTime()));
        } else {
            amplitudeType = "Puffs";
            params.putString("sessionType", "number");
            params.putString("value", String.valueOf(profiling.getPuffNumber()));
        }
        params.putString("deviceType", "charger");
        AnalyticsTracker.Companion.getInstance().trackEvent(new SettingsUpdateEvent("deviceDalsarenSession", params, device));
        Analytics.INSTANCE.trackEvent(new DalsarenSessionSelectedEvent(device, amplitudeType));
    }

    private void onUpdateCancelled() {
        restoreCurrentState();
    }

    private void restoreCurrentState() {
        // On cancel the view returns to the values the screen was opened with, or to off without them.
        if (currentValues != null) {
            updateModeAndShow(currentValues);
        } else {
            postShowOff();
        }
        // Hiding progress and pressBack run immediately, while the view restore is posted to the
        // app thread.
        getPresenter().hideProgress();
        pressBack();
    }

    private void onUpdateSuccess() {
        // A review prompt keyed to a setting change comes before progress is hidden and the screen
        // is left.
        showReview(ReviewTrigger.SETTING_CHANGE);
        getPresenter().hideProgress();
        pressBack();
    }

    private static boolean isValidRanges(DalsarenSessionRanges ranges) {
        // All four must be above zero; a zero step would keep the fragment's picker loops from
        // ending.
        return ranges.getMaxPuffNumber() > 0
                && ranges.getMaxPuffingTime() > 0
                && ranges.getPuffNumberStep() > 0
                && ranges.getPuffingTimeStep() > 0;
    }

    private static DalsarenSessionValues valuesFrom(final Bundle args) {
        // The cast expects the argument to hold DalsarenSessionValues. A missing key gives null.
        return (DalsarenSessionValues) args.getSerializable(VALUES_KEY);
    }
}
