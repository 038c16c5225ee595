package notificationsettings;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of notification settings, shown as a header above its items.
 */
public class NotificationSettingsGroup extends NotificationSettingsItem {

    @SerializedName("ITEMS")
    private List<NotificationSettingsItem> items;

    public List<NotificationSettingsItem> getItems() {
        return items != null ? items : new ArrayList<>();
    }
}
