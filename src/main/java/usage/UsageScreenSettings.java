package usage;

import com.google.gson.annotations.SerializedName;

/**
 * Usage screen settings (USAGE_SCREEN_SETTINGS): whether consumption is read from its own config,
 * and the usage key to fall back to.
 */
public class UsageScreenSettings {
    @SerializedName("ENABLED")
    private boolean enabled;
    @SerializedName("FALLBACK_USAGE_KEY")
    private String fallbackUsageKey;

    public boolean isEnabled() {
        return enabled;
    }

    public String getFallbackUsageKey() {
        return fallbackUsageKey;
    }
}
