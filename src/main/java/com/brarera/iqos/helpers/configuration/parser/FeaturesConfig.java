/*
 * Wraps FEATURES_AVAILABILITY, a map from feature name to Boolean; the map is null when the key is
 * absent, and get returns null for an unlisted feature.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class FeaturesConfig {

    @SerializedName("FEATURES_AVAILABILITY")
    private Map<String, Boolean> featuresAvailability;

    public Map<String, Boolean> getFeaturesAvailability() {
        return featuresAvailability;
    }
}
