package registration;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Registration fail popups settings (REGISTRATION_FAIL_POPUPS_SETTINGS): the click map offered
 * when a device owned by another account cannot be registered.
 */
public class RegistrationFailPopupsSettings {
    @SerializedName("ALTERNATE_LINKS")
    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }
}
