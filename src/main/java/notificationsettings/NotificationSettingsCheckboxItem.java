package notificationsettings;

/**
 * The master row: checked turns every notification off.
 */
public class NotificationSettingsCheckboxItem extends NotificationSettingsItem {
}
