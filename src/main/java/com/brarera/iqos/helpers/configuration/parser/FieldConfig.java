package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

/**
 * One configured field of a settings section: the minimum firmware version it needs, read from
 * the charger itself (appliesToDevice) or from its holder.
 */
public class FieldConfig {
    @SerializedName("MIN_VERSION")
    private String minVersion;
    @SerializedName("APPLIES_TO_DEVICE")
    private boolean appliesToDevice;

    public String getMinVersion() {
        return minVersion;
    }

    public boolean getAppliesToDevice() {
        return appliesToDevice;
    }
}
