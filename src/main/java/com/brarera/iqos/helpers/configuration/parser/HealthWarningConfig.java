/*
 * Gson model pairing a default health warning with per-locale overrides; getWarningText chooses
 * between them.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class HealthWarningConfig {
    @SerializedName("default_hw")
    private HealthWarning defaultHw;

    /**
     * The class declares no constructor, so Gson uses the implicit one and this map starts empty
     * when the JSON omits the key.
     */
    @SerializedName("hw_localizations")
    private final Map<String, HealthWarning> hwLocalizations = new HashMap<>();

    public HealthWarning getDefaultHw() {
        return defaultHw;
    }

    /**
     * Returns the warning text for the locale, falling back to the default warning.
     */
    @annotations.Nullable
    public String getWarningText(@annotations.Nullable String locale) {
        // Needs an exact key match; a locale "fr" with no "fr" entry, or a null locale, falls back
        // to the default, and with no default the result is null.
        if (locale != null) {
            HealthWarning healthWarning = hwLocalizations.get(locale);
            if (healthWarning != null) {
                return healthWarning.getText();
            }
        }

        if (defaultHw != null) {
            return defaultHw.getText();
        }

        return null;
    }

    public Map<String, HealthWarning> getHwLocalizations() {
        return hwLocalizations;
    }
}
