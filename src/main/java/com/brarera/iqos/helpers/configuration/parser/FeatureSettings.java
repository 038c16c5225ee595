/*
 * Gson model of feature flags and per-device setting rules. It holds a try-feature switch with its
 * availability days and settings, lists of charging items per feature, settings availability per
 * device and firmware, and settings visibility per device. The two per-device getters look up by
 * device name and return null, rather than throwing, when any level is missing.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class FeatureSettings {


    /**
     * The enabled flag and the availability days are primitives, so a missing key leaves them at
     * false and 0.
     */
    @SerializedName("TRY_FEATURE_ENABLED")
    private boolean tryFeatureEnabled;
    @SerializedName("TRY_FEATURE_AVAILABILITY_DAYS")
    private int tryFeatureAvailabilityDays;

    @SerializedName("TRY_FEATURE_SETTINGS")
    private Map<String, Map<String, Boolean>> trySettings;

    @SerializedName("FEATURES_AVAILABILITY")
    private Map<String, List<ChargingItem>> featuresAvailability;
    @SerializedName("FEATURE_USE_GET_UI")
    private Map<String, Boolean> featureUseGetUi;
    @SerializedName("SETTINGS_AVAILABILITY_BY_DEVICE_FW")
    private Map<String, Map<String, FirmwareConfig>> settingsAvailabilityByDeviceFw;
    @SerializedName("EXPERIENCE_INSIGHT_BANNER_IMAGE")
    private String experienceInsightBannerImage;
    @SerializedName("SETTINGS_VISIBILITY_BY_DEVICE")
    private Map<String, Map<String, Boolean>> settingsVisibilityByDevice;

    /**
     * Looks up the device name first, then the setting key; a known device without that key gives
     * null, and so does a key whose stored value is null.
     */
    public FirmwareConfig getSettingsAvailability(String deviceName, String key) {
        if (settingsAvailabilityByDeviceFw == null || !settingsAvailabilityByDeviceFw.containsKey(deviceName)) {
            return null;
        }
        Map<String, FirmwareConfig> deviceSettings = settingsAvailabilityByDeviceFw.get(deviceName);
        if (deviceSettings == null || !deviceSettings.containsKey(key)) {
            return null;
        }

        return deviceSettings.get(key);
    }

    @Deprecated
    public Map<String, Boolean> getFeatureUseGetUi() {
        return this.featureUseGetUi;
    }

    public Map<String, List<ChargingItem>> getFeaturesAvailability() {
        return this.featuresAvailability;
    }

    public String getExperienceInsightBannerImage() {
        return experienceInsightBannerImage;
    }

    /**
     * Returns the whole visibility map for one device, or null when no map was parsed or the
     * device is not listed.
     */
    public Map<String, Boolean> getSettingsVisibility(String deviceName) {
        return settingsVisibilityByDevice == null ? null : settingsVisibilityByDevice.get(deviceName);
    }
    public int getTryFeatureAvailabilityDays() {
        return this.tryFeatureAvailabilityDays;
    }

    public Map<String, Map<String, Boolean>> getTrySettings() {
        return this.trySettings;
    }

    public boolean isTryFeatureEnabled() {
        return this.tryFeatureEnabled;
    }
}
