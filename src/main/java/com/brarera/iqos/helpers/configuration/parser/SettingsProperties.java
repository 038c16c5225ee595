/*
 * Gson fills the device settings screen configuration: a title, a day limit, a feature switch for
 * section flags, and nested maps and lists of sections, fields, section flags, popups and device
 * features. getSection and getField look up one entry and guard against absent maps. The other
 * getters return the parsed maps as they are, which may be null.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Device settings screen settings (DEVICE_SETTINGS_SCREEN_SETTINGS).
 */
public class SettingsProperties {
    @SerializedName("TITLE")
    private String title;
    /**
     * Stays 0 when the JSON has no MAX_DAYS.
     */
    @SerializedName("MAX_DAYS")
    private int maxDays;
    @SerializedName("SECTIONS")
    private Map<String, Map<String, Object>> sections;
    @SerializedName("FIELDS")
    private Map<String, Map<String, FieldConfig>> fields;
    @SerializedName("SECTION_FLAGS_ENABLED")
    private boolean sectionFlagsEnabled;
    @SerializedName("SECTION_FLAGS")
    private Map<String, Map<String, Boolean>> sectionFlags;
    @SerializedName("POPUPS")
    private Map<String, Object> popups;
    @SerializedName("DEVICE_FEATURES")
    private Map<String, List<DeviceFeatureItem>> deviceFeatures;

    public String getTitle() {
        return title;
    }

    public int getMaxDays() {
        return maxDays;
    }

    /**
     * Returns null both when the JSON had no SECTIONS and when the named section is not among
     * them.
     */
    public Map<String, Object> getSection(String section) {
        return sections != null ? sections.get(section) : null;
    }

    /**
     * Two-level lookup, first the section and then the key. For example, FIELDS {"a":{}} gives
     * null for getField("a", "b"), and so does a section that is absent.
     */
    public FieldConfig getField(String section, String key) {
        Map<String, FieldConfig> sectionFields = fields != null ? fields.get(section) : null;
        return sectionFields != null ? sectionFields.get(key) : null;
    }

    public boolean isSectionFlagsEnabled() {
        return sectionFlagsEnabled;
    }

    public Map<String, Map<String, Boolean>> getSectionFlags() {
        return sectionFlags;
    }

    public Map<String, Object> getPopups() {
        return popups;
    }

    public Map<String, List<DeviceFeatureItem>> getDeviceFeatures() {
        return deviceFeatures;
    }
}
