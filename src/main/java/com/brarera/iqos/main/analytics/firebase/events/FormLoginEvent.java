/*
 * Reports the outcome of a form login as the formLogin event, with formLoginResult set to success
 * or failed.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.reader.storage.wrapper.Device.DevicePlatform;

public class FormLoginEvent implements AnalyticsEvent {
    /**
     * Filled once in the constructor and returned as the same instance on every getParameters
     * call.
     */
    private final Bundle bundle = new Bundle();

    public FormLoginEvent(final boolean isSuccessful) {
        bundle.putString("formLoginResult", isSuccessful ? "success" : "failed");
    }

    @Override
    public String getPlatformName(final DevicePlatform platform) {
        return EventPlatforms.resolvePlatformName(this, platform);
    }

    @Override
    public String getName() {
        return "formLogin";
    }

    @Override
    public Bundle getParameters() {
        return bundle;
    }
}
