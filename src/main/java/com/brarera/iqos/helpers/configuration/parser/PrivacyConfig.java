package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Restricted market settings (RESTRICTED_MARKET_SETTINGS): per screen or element key, whether it is
 * restricted. A key with no entry is not restricted.
 */
public class PrivacyConfig {
    @SerializedName("ACCEPTED")
    private boolean accepted;
    @SerializedName("RESTRICTIONS")
    private Map<String, Boolean> restrictions;

    public boolean isAccepted() {
        return accepted;
    }

    /**
     * True only for an entry set to true.
     */
    public boolean getSettingValue(String key) {
        return restrictions != null && Boolean.TRUE.equals(restrictions.get(key));
    }

    public boolean containsScreen(String screen) {
        return getSettingValue(screen);
    }

    public boolean shouldHideLogo(String key) {
        return getSettingValue(key);
    }

    public boolean isBadgeHidden(String key) {
        return getSettingValue(key);
    }

    public boolean isLinkHidden(String key) {
        return getSettingValue(key);
    }

    public boolean isFlagSet(String key) {
        return getSettingValue(key);
    }

    /**
     * Enabled unless restricted.
     */
    public boolean isEnabled(String key) {
        return !getSettingValue(key);
    }

    public boolean isEnabledFor(String key) {
        return !getSettingValue(key);
    }

    public boolean isFeatureEnabled(String key) {
        return !getSettingValue(key);
    }

    public boolean isHidden(String key) {
        return getSettingValue(key);
    }
}
