/*
 * Gson fills three booleans from the registration features JSON. Any key the JSON lacks keeps
 * Java's default of false, so a freshly constructed object reports every feature off.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

/**
 * Registration features (REGISTRATION_FEATURES); a new instance stands for none configured.
 */
public class RegistrationFeatures {
    @SerializedName("ENABLED")
    private boolean enabled;
    @SerializedName("ENABLED_FOR_SETUP")
    private boolean enabledForSetup;
    @SerializedName("ALLOW_LONG_TEXT")
    private boolean allowLongText;

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isEnabledForSetup() {
        return enabledForSetup;
    }

    public boolean allowsLongText() {
        return allowLongText;
    }
}
