package preferences;

import com.google.gson.annotations.SerializedName;

/**
 * Preference center settings (PREFERENCE_CENTER_SETTINGS); a new instance is disabled.
 */
public class PreferenceCenterSettings {
    @SerializedName("ENABLED")
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
