/*
 * Gson reads the ENABLED key of the promo JSON; a missing key reads as false.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

/**
 * Promo settings (PROMO_SETTINGS).
 */
public class PromoSettings {
    @SerializedName("ENABLED")
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
