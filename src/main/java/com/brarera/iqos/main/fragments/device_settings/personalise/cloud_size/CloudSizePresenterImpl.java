/*
 * Presenter for the cloud size screen. On start it draws the size last saved for this device, if
 * any. Applying sends a VapeCloudSize request through the device's UamApi while progress is shown,
 * even when the choice matches the saved size. On success it logs the choice, stores the profile
 * name, hides progress, asks for a review and goes back. A failure, a missing device, a disconnect
 * or a holder change hide progress and redraw the selection from the radios.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.cloud_size;

import app.device.callback.UamApi;

import deviceevents.VapeCloudSizeSelectedEvent;

import app.analytics.AnalyticsTracker;

import com.obdefen.support.webservices.AbstractSettingUpdateCallback;
import com.brarera.iqos.helpers.review.ReviewTrigger;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.analytics.Analytics;
import com.brarera.iqos.main.analytics.firebase.events.SettingsUpdateEvent;
import com.brarera.iqos.main.fragments.device_settings.personalise.PersonaliseBasePresenter;
import com.brarera.iqossdk.connection.uam.assets_resposne.VapeCloudSize;
import com.brarera.iqossdk.connection.uam.assets_resposne.VapeCloudSize.HeatingProfile;

public class CloudSizePresenterImpl extends PersonaliseBasePresenter<CloudSizeView> implements CloudSizePresenter {
    public CloudSizePresenterImpl(CloudSizeView view) {
        super(view);
    }

    @Override
    public void start() {
        super.start();
        // super.start must run first so device is set before the per-device setting is read. An
        // empty setting leaves the layout's initial selection.
        if (!UserSettings.getInstance().getCloudSizeSettings(device).isEmpty()) {
            // The stored text is the name() written by onSizeSaved. Any other non-empty text makes
            // valueOf throw IllegalArgumentException.
            final HeatingProfile previousSize = HeatingProfile.valueOf(UserSettings.getInstance().getCloudSizeSettings(device));
            runOnAppThread(() -> applySize(previousSize));
        }
    }

    @Override
    protected void onDisconnected() {
        // A disconnect or holder change drops the pending choice: progress is hidden, the
        // selection is refreshed, then pressBack.
        refreshFragment();
        pressBack();
    }

    @Override
    protected void onDeviceStateChanged() {
        refreshFragment();
        pressBack();
    }

    @Override
    public void setNormalSize(boolean isNormal) {
        // There is no comparison with the stored size: each apply sends a request.
        confirmSize(isNormal);
    }

    private AbstractSettingUpdateCallback createCallback(boolean isNormal, VapeCloudSize vapeCloudSize) {
        // The request object is captured so the name stored on success matches exactly what was
        // sent.
        return new AbstractSettingUpdateCallback("cloudSize", device) {
            @Override
            public void onFailure() {
                refreshFragment();
            }

            @Override
            public void onSuccess() {
                onSizeSaved(isNormal, vapeCloudSize);
            }
        };
    }

    private VapeCloudSize buildSizeRequest(boolean isNormal) {
        return new VapeCloudSize(isNormal ? HeatingProfile.NORMAL : HeatingProfile.REDUCED);
    }

    private void confirmSize(boolean isNormal) {
        // The first lambda receives the device's UamApi and sends the request. The fallback hides
        // progress and redraws.
        withDeviceOrElse(device, deviceProfile -> updateSize(isNormal, deviceProfile), this::revertSize);
    }

    private void updateSize(boolean isNormal, UamApi deviceApi) {
        // Progress is shown before sending; success, failure and disconnect all hide it.
        getPresenter().showProgress();

        final VapeCloudSize vapeCloudSize = buildSizeRequest(isNormal);
        deviceApi.sendVapeCloudSize(vapeCloudSize, createCallback(isNormal, vapeCloudSize));
    }

    private void revertSize() {
        refreshFragment();
    }

    private void applySize(HeatingProfile heatingProfile) {
        getPresenter().setCloudSize(heatingProfile);
    }

    private void refreshFragment() {
        // The selection is redrawn from the radios' current state, not reloaded from the stored
        // setting, so an unsent choice remains checked.
        getPresenter().hideProgress();
        getPresenter().refreshSelectionOnUi();
    }

    private void onSizeSaved(boolean isNormal, VapeCloudSize vapeCloudSize) {
        logSizeChange(isNormal ? SIZE_NORMAL : SIZE_REDUCED);
        // The setting is stored only after a successful response, keyed by device, which start
        // reads again.
        UserSettings.getInstance().setCloudSizeSettings(device, vapeCloudSize.getHeatingProfile().name());
        getPresenter().hideProgress();
        showReview(ReviewTrigger.SETTING_CHANGE);
        // pressBack runs last, after logging, storing, hiding progress and asking for a review.
        runOnAppThread(this::pressBack);
    }

    private void logSizeChange(String newSize) {
        SettingsUpdateEvent event = new SettingsUpdateEvent("vapeCloud");
        event.putParameter("cloudSize", newSize);
        AnalyticsTracker.Companion.getInstance().trackEvent(event);
        // Analytics maps SIZE_NORMAL to "Regular" and any other value to "Reduced".
        if(newSize.equals(SIZE_NORMAL)){
            Analytics.INSTANCE.trackEvent(new VapeCloudSizeSelectedEvent(device,"Regular"));
        }else{
            Analytics.INSTANCE.trackEvent(new VapeCloudSizeSelectedEvent(device,"Reduced"));
        }
    }
}
