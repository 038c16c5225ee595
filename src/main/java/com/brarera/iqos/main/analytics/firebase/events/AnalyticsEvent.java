package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.reader.storage.wrapper.Device;

/**
 * getParameters may return null, as ContactSubmitEvent does and as ConfigurableEvent does when no
 * string parameter was added.
 */
public interface AnalyticsEvent {

    /**
     * Returns proper platform name depending on analytics events,
     * in order to separate P1, P4 and P1v4 devices.
     * @param devicePlatform platform which will be used as platform_name param.
     * @return String with resolved platform name.
     */
    String getPlatformName(Device.DevicePlatform devicePlatform);

    /**
     * Returns the name of the event.
     * @return name of event
     */
    String getName();

    /**
     * Returns the parameters of the event.
     * @return parameters of event
     */
    Bundle getParameters();
}
