/*
 * Reports whether the user allowed a permission as the permissionsAccess event. The permission
 * name is passed through as permissionsType and the answer is sent as yes or no.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.reader.storage.wrapper.Device.DevicePlatform;

public class PermissionsAccessEvent implements AnalyticsEvent {
    /**
     * Filled once in the constructor; getParameters returns this same instance each time.
     */
    private final Bundle bundle = new Bundle();

    public PermissionsAccessEvent(String permissionsType, boolean permissionAllowed) {
        bundle.putString("permissionsType", permissionsType);
        bundle.putString("permissionsInput", permissionAllowed ? "yes" : "no");
    }

    @Override
    public String getPlatformName(final DevicePlatform platform) {
        return EventPlatforms.resolvePlatformName(this, platform);
    }

    @Override
    public String getName() {
        return "permissionsAccess";
    }

    @Override
    public Bundle getParameters() {
        return bundle;
    }
}
