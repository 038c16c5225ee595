/*
 * Gson maps the service's JSON onto these fields by their SerializedName keys; the class only
 * exposes them through getters and derives nothing.
 */
package com.brarera.iqos.data.consumer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The consumer's aggregated settings as the consumer service returns them: the switches, the
 * refresh and submission timeouts, the terms state and the integration token.
 */
public class ConsumerSettings {

    /**
     * Null, not empty, when the response has no Settings key.
     */
    @SerializedName("Settings")
    private List<ConsumerSetting> settings;

    /**
     * The three timeouts are plain ints read as sent; a missing key gives 0, and no unit or
     * conversion is applied here.
     */
    @SerializedName("SettingsRefreshTimeout")
    private int settingsRefreshTimeout;

    @SerializedName("DataSubmissionTimeout")
    private int dataSubmissionTimeout;

    @SerializedName("NewExperiencePuffDataReadingTimeout")
    private int newExperiencePuffDataReadingTimeout;

    /**
     * Missing term flags read as false.
     */
    @SerializedName("MandatoryTermsApproved")
    private boolean mandatoryTermsApproved;

    @SerializedName("NonMandatoryTermsReviewed")
    private boolean nonMandatoryTermsReviewed;

    /**
     * Null when the response carries no IntToken.
     */
    @SerializedName("IntToken")
    private String intToken;

    public List<ConsumerSetting> getSettings() {
        return settings;
    }

    public int getSettingsRefreshTimeout() {
        return settingsRefreshTimeout;
    }

    public int getDataSubmissionTimeout() {
        return dataSubmissionTimeout;
    }

    public int getNewExperiencePuffDataReadingTimeout() {
        return newExperiencePuffDataReadingTimeout;
    }

    public boolean isMandatoryTermsApproved() {
        return mandatoryTermsApproved;
    }

    public boolean isNonMandatoryTermsReviewed() {
        return nonMandatoryTermsReviewed;
    }

    public String getIntToken() {
        return intToken;
    }
}
