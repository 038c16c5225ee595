/*
 * Builds an analytics event from a configuration map. The name comes from the name entry, and
 * parameters come from the PARAMETERS map, keeping only values that cast to String. Any other
 * value is silently dropped.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.helpers.configuration.ValueConverter;
import com.brarera.iqos.reader.storage.wrapper.Device;

import java.util.Map;
import java.util.Set;

public class ConfigurableEvent implements AnalyticsEvent {

    private final String name;
    private Bundle parameters;

    public ConfigurableEvent(Map<String, Object> eventData) {
        this.name = ValueConverter.cast(eventData.get("name"), String.class);
        // Returning here leaves parameters null and makes isValid false, so callers can discard
        // the event.
        if (this.name == null) {
            return;
        }
        Map<String, Object> parameterMap = ValueConverter.toMap(eventData.get("PARAMETERS"));
        Set<Map.Entry<String, Object>> entries = parameterMap.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            Object val = entry.getValue();
            String strVal = ValueConverter.cast(val, String.class);
            if (strVal != null) {
                addParameter(entry.getKey(), strVal);
            }
        }
    }

    private void addParameter(String parameterName, String parameterValue) {
        // The Bundle is created only when the first parameter is kept, so getParameters returns
        // null when no value survives the cast.
        if (parameters == null) {
            parameters = new Bundle();
        }
        parameters.putString(parameterName, parameterValue);
    }

    @Override
    public String getPlatformName(Device.DevicePlatform devicePlatform) {
        return EventPlatforms.resolvePlatformName(this, devicePlatform);
    }

    public boolean isValid()
    {
        return name != null;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Bundle getParameters() {
        return parameters;
    }
}
