/*
 * Gson-mapped switches for the health warning: a master flag, plus flags for the warning being
 * shown, colored, replaced by the alternative one, and scrollable, read through getters only.
 */
package warning;

import com.google.gson.annotations.SerializedName;

/**
 * Health warning settings (HEALTH_WARNING_SETTINGS). A new instance, used when none is configured,
 * has every switch off.
 */
public class HealthWarningSettings {
    /**
     * A key absent from the JSON leaves its field false, since Gson sets only the keys it finds
     * and there are no setters.
     */
    @SerializedName("ENABLED")
    private boolean enabled;
    @SerializedName("HEALTH_WARNING_ENABLED")
    private boolean healthWarningEnabled;
    @SerializedName("HEALTH_WARNING_COLORED")
    private boolean healthWarningColored;
    @SerializedName("ALTERNATIVE_WARNING_ENABLED")
    private boolean alternativeWarningEnabled;
    @SerializedName("SCROLLABLE")
    private boolean scrollable;

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isHealthWarningEnabled() {
        return healthWarningEnabled;
    }

    public boolean isHealthWarningColored() {
        return healthWarningColored;
    }

    public boolean isAlternativeWarningEnabled() {
        return alternativeWarningEnabled;
    }

    public boolean isScrollable() {
        return scrollable;
    }
}
