package notificationsettings;

import com.google.gson.annotations.SerializedName;

/**
 * One notification setting: the preference key its switch stores and the key of its title.
 */
public class NotificationSettingsItem {

    @SerializedName("KEY")
    private String key;

    @SerializedName("TITLE_KEY")
    private String titleKey;

    public String getKey() {
        return key;
    }

    public String getTitleKey() {
        return titleKey;
    }
}
