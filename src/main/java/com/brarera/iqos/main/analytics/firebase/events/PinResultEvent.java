/*
 * Reports a PIN entry outcome as the PINResult event, mapping the boolean status to success or
 * failed under pinStatus.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.reader.storage.wrapper.Device.DevicePlatform;

public class PinResultEvent implements AnalyticsEvent {
    /**
     * Built once at construction and returned unchanged by every getParameters call.
     */
    private final Bundle bundle = new Bundle();

    public PinResultEvent(final boolean status) {
        bundle.putString("pinStatus", status ? "success" : "failed");
    }

    @Override
    public String getPlatformName(final DevicePlatform platform) {
        return EventPlatforms.resolvePlatformName(this, platform);
    }

    @Override
    public String getName() {
        return "PINResult";
    }

    @Override
    public Bundle getParameters() {
        return bundle;
    }
}
