/*
 * Marks a tap on the forgot-password option as the forgotPasswordClick event, which carries no
 * parameters.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.reader.storage.wrapper.Device.DevicePlatform;

public class ForgotPasswordClickEvent implements AnalyticsEvent {
    @Override
    public String getPlatformName(final DevicePlatform platform) {
        return EventPlatforms.resolvePlatformName(this, platform);
    }

    @Override
    public String getName() {
        return "forgotPasswordClick";
    }

    @Override
    public Bundle getParameters() {
        // Returns null rather than an empty Bundle; this event carries no parameters.
        return null;
    }
}
