/*
 * Sends the contactSubmit event with no device data. getParameters returns null rather than an
 * empty Bundle, so callers must accept a null bundle.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.reader.storage.wrapper.Device;

public class ContactSubmitEvent implements AnalyticsEvent {

    @Override
    public String getPlatformName(Device.DevicePlatform devicePlatform) {
        return EventPlatforms.resolvePlatformName(this, devicePlatform);
    }

    @Override
    public String getName() {
        return "contactSubmit";
    }

    @Override
    public Bundle getParameters() {
        return null;
    }
}
