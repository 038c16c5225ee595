/*
 * Sends storeLocatorClick with the clicked store's id, name and location type code, plus the view
 * the click came from.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.data.StoreLocation;
import com.brarera.iqos.reader.storage.wrapper.Device;

public class StoreLocatorClickEvent implements AnalyticsEvent {

    /**
     * Values a caller can pass as viewType. The constructor stores whatever string it receives.
     */
    public static final String MAP_VIEW = "map";
    public static final String LIST_VIEW = "list";

    private final Bundle parameters = new Bundle();

    public StoreLocatorClickEvent(StoreLocation store, String viewType) {
        // A null store leaves the bundle empty, so getParameters returns an empty Bundle rather
        // than null.
        if (store != null) {
            parameters.putString("storeLocatorStoreID", store.getGuid());
            parameters.putString("storeLocatorStoreNames", store.getName());
            parameters.putString("storeLocatorStoreClickSource", viewType);
            parameters.putString("storeLocatorStoreType", store.getLocationTypeCode());
        }
    }

    @Override
    public String getPlatformName(Device.DevicePlatform devicePlatform) {
        return EventPlatforms.resolvePlatformName(this, devicePlatform);
    }

    @Override
    public String getName() {
        return "storeLocatorClick";
    }

    @Override
    public Bundle getParameters() {
        return parameters;
    }
}
