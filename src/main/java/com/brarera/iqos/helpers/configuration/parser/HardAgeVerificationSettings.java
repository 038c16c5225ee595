/*
 * Gson model of the hard age verification switch, which is false when absent, and its website URL
 * setting, kept as an untyped map whose shape is not checked here.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class HardAgeVerificationSettings {

    @SerializedName("HARD_AGE_VERIFICATION_PRESENT")
    private boolean hardAgeVerificationPresent;

    @SerializedName("HARD_AGE_VERIFICATION_WEBSITE_URL")
    private Map<String, Object> hardAgeVerificationWebsiteUrl;

    public Map<String, Object> getHardAgeVerificationWebsiteUrl() {
        return hardAgeVerificationWebsiteUrl;
    }

    public boolean isHardAgeVerificationPresent() {
        return hardAgeVerificationPresent;
    }
}
