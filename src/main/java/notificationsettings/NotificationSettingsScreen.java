package notificationsettings;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Notification settings screen (NOTIFICATION_SETTINGS_SCREEN_SETTINGS): its header, its groups of
 * items, the consumer profile items naming the notification features, and the master switch
 * target.
 */
public class NotificationSettingsScreen {
    @SerializedName("HEADER_ITEM")
    private NotificationSettingsItem headerItem;
    @SerializedName("GROUPS")
    private List<NotificationSettingsGroup> groups;
    @SerializedName("ITEMS")
    private List<NotificationSettingsGroup> items;
    @SerializedName("TARGET")
    private NotificationSettingsItem target;

    public NotificationSettingsItem getHeaderItem() {
        return headerItem;
    }

    public List<NotificationSettingsGroup> getGroups() {
        return groups;
    }

    public List<NotificationSettingsGroup> getItems() {
        return items;
    }

    public NotificationSettingsItem getTarget() {
        return target;
    }
}
