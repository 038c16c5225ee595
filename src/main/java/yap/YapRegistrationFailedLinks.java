package yap;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Links offered when a YAP registration fails (YAP_REGISTRATION_FAILED_LINKS): the default click
 * map and the alternate one.
 */
public class YapRegistrationFailedLinks {
    @SerializedName("DEFAULT_LINKS")
    private Map<String, Object> defaultLinks;
    @SerializedName("ALTERNATE_LINKS")
    private Map<String, Object> alternateLinks;

    public Map<String, Object> getDefaultLinks() {
        return defaultLinks;
    }

    public Map<String, Object> getAlternateLinks() {
        return alternateLinks;
    }
}
