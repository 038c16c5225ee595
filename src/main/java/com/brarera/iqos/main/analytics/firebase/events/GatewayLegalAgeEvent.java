/*
 * Sends gatewayLegalAge with a single selectedLegalAgeSubmit parameter: Passed for true and
 * Unpassed for false.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.reader.storage.wrapper.Device;

public class GatewayLegalAgeEvent implements AnalyticsEvent {

    /**
     * Filled once in the constructor. getParameters returns this same instance, so any change a
     * caller makes to it persists for later calls.
     */
    private final Bundle parameters = new Bundle();

    public GatewayLegalAgeEvent(boolean isLegalAge) {
        parameters.putString("selectedLegalAgeSubmit", isLegalAge ? "Passed" : "Unpassed");
    }

    @Override
    public String getPlatformName(Device.DevicePlatform devicePlatform) {
        return EventPlatforms.resolvePlatformName(this, devicePlatform);
    }

    @Override
    public String getName() {
        return "gatewayLegalAge";
    }

    @Override
    public Bundle getParameters() {
        return parameters;
    }
}
