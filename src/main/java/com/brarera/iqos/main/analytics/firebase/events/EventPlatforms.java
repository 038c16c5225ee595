package com.brarera.iqos.main.analytics.firebase.events;

import com.brarera.iqos.reader.storage.wrapper.Device;

public final class EventPlatforms {

    /**
     * Resolves the reported platform name.
     * @param event via events interface instance.
     * @param platform via device platform.
     * @return String with resolved platform name.
     */
    public static String resolvePlatformName(AnalyticsEvent event, Device.DevicePlatform platform) {

        String retPlatform;
        // A null platform throws NullPointerException from this switch. All P1V40 and P1V41
        // variants collapse to P1_V4 and P4 stays P4. Every other platform, including new ones, is
        // reported as P1.
        switch (platform) {
            case P1V40:
            case P1V40M:
            case P1V40D:
            case P1V41M:
            case P1V41J:
            case P1V41P:
            case P1V41A:
                retPlatform = "P1_V4";
                break;
            case P4:
                retPlatform = "P4";
                break;
            default:
                retPlatform = "P1";
                break;
        }
        return retPlatform;
    }
}
