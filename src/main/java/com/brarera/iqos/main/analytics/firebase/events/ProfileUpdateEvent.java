/*
 * Records a profile update as the profileUpdate event, which has no parameters.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.reader.storage.wrapper.Device.DevicePlatform;

public class ProfileUpdateEvent implements AnalyticsEvent {
    @Override
    public String getPlatformName(final DevicePlatform platform) {
        return EventPlatforms.resolvePlatformName(this, platform);
    }

    @Override
    public String getName() {
        return "profileUpdate";
    }

    @Override
    public Bundle getParameters() {
        // Returns null rather than an empty Bundle, because this event carries no data.
        return null;
    }
}
