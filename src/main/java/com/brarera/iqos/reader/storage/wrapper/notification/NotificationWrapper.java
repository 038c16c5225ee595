/*
 * Wraps one inbox notification, built from either a stored NotificationObject or
 * PushNotificationData, and derives its display title, subtitle, description and icon from its
 * source. Many results are constant strings, and the KODAK_UPDATE_AVAILABLE title is resolved
 * through ConfigManager localization. Results that depend on the device go through a DeviceLookup,
 * which fetches the charger device from ChargerDeviceStorage on first use and reuses it
 * afterwards. Only viewed and dismissed can change after construction, and neither takes part in
 * equality, hashing or the newest-first ordering.
 */
package com.brarera.iqos.reader.storage.wrapper.notification;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.objects.notification.NotificationObject;
import com.brarera.iqos.reader.storage.objects.notification.NotificationObject.NotificationLevel;
import com.brarera.iqos.reader.storage.objects.notification.NotificationObject.NotificationSource;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device.DevicePlatform;

import java.io.Serializable;
import java.util.Objects;

import app.model.state.PushNotificationData;
import app.model.state.ReadState;

public class NotificationWrapper implements Serializable, Comparable<NotificationWrapper> {
    private final int id;
    private final long timestamp;
    @Nullable
    private final String chargerDeviceSerialNumber;
    @Nullable
    private final String headline;
    @Nullable
    private final String body;
    private final NotificationSource source;
    private final NotificationLevel type;
    private final int jalneNorErrorId;
    private final String entityName;
    private final String entityId;
    private final DeviceLookup deviceLookup;
    /**
     * True only when built by the push constructor. getSubtitle checks it before it switches on
     * source.
     */
    private final boolean pushSourced;
    /**
     * groupKey and pushText are filled only from push data and stay null for stored notifications.
     */
    private final String groupKey;
    private final String pushText;

    /**
     * These two fields can change after construction but are left out of equals and hashCode, so
     * toggling them does not move a wrapper within hash-based collections.
     */
    private boolean viewed;
    private boolean dismissed;

    /**
     * Copies the stored object's values and sets the push-only fields to null with pushSourced
     * false. Each wrapper gets its own DeviceLookup, so its device is fetched at most once.
     */
    public NotificationWrapper(NotificationObject notificationObject) {
        this.id = notificationObject.getId();
        this.timestamp = notificationObject.getTimestamp();
        this.viewed = notificationObject.isViewed();
        this.dismissed = notificationObject.isDismissed();
        this.chargerDeviceSerialNumber = notificationObject.getChargerDeviceSerialNumber();
        this.headline = notificationObject.getHeadline();
        this.body = notificationObject.getBody();
        this.source = notificationObject.getSource();
        this.type = notificationObject.getType();
        this.jalneNorErrorId = notificationObject.getJalneNorErrorId();
        this.entityName = notificationObject.getEntityName();
        this.entityId = notificationObject.getEntityID();
        this.deviceLookup = new DeviceLookup();
        this.pushSourced = false;
        this.groupKey = null;
        this.pushText = null;
    }

    /**
     * Push notifications carry no stored id, device or level. id and jalneNorErrorId are -1,
     * type is null, entityName repeats the title, and dismissed starts false.
     */
    public NotificationWrapper(PushNotificationData pushNotificationData) {
        this.timestamp = pushNotificationData.getTimestamp();
        this.groupKey = pushNotificationData.getGroupKey();
        this.headline = pushNotificationData.getTitle();
        this.pushText = pushNotificationData.getText();
        this.body = pushNotificationData.getBody();
        this.source = NotificationSource.PUSH_NOTIFICATION;
        this.entityName = pushNotificationData.getTitle();
        this.entityId = pushNotificationData.getEntityId();
        // Any read state other than READ, including null, leaves the notification unviewed.
        this.viewed = (pushNotificationData.getReadState() == ReadState.READ);
        this.id = -1;
        this.chargerDeviceSerialNumber = null;
        this.type = null;
        this.jalneNorErrorId = -1;
        this.deviceLookup = new DeviceLookup();
        this.pushSourced = true;
    }


    /**
     * Maps a platform to its carousel name key, and any platform not listed falls to the ordinary
     * name key. getTitle and getSubtitle use it when a device is found.
     */
    private String deviceNameKey(DevicePlatform devicePlatform) {
        switch (devicePlatform) {
            case CORTEZ:
                return "DEVICE_CAROUSEL_CORTEZ_NAME";
            case SOYUZ:
                return "DEVICE_CAROUSEL_SOYUZ_NAME";
            case VESPUCCI:
                return "DEVICE_CAROUSEL_VESPUCCI_NAME";
            case P4:
                return "DEVICE_CAROUSEL_P4_NAME";
            case P1V40:
                return "DEVICE_CAROUSEL_P1V40_NAME";
            case P1V40M:
                return "DEVICE_CAROUSEL_P1V40M_NAME";
            case P1V40D:
                return "DEVICE_CAROUSEL_P1V40D_NAME";
            case ARIANE:
                return "DEVICE_CAROUSEL_ARIANE_NAME";
            case P1V41A:
                return "DEVICE_CAROUSEL_P1V41A_NAME";
            case P1V41J:
                return "DEVICE_CAROUSEL_P1V41J_NAME";
            case P1V41P:
                return "DEVICE_CAROUSEL_P1V41P_NAME";
            case P1V41M:
                return "DEVICE_CAROUSEL_P1V41M_NAME";
            default:
                return "DEVICE_CAROUSEL_ORDINARY_NAME";
        }
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    @Override
    public int compareTo(NotificationWrapper notificationWrapper) {
        // The arguments are swapped so that the newest sorts first. With this at 100 and the other
        // at 200, Long.compare(200, 100) is positive, so this sorts after the newer one. Equal
        // timestamps compare as 0 whatever the other fields hold.
        return Long.compare(notificationWrapper.timestamp, this.timestamp);
    }

    @Nullable
    public String getDescription() {
        // Three sources get a fixed description string. Every other source, push included, falls
        // back to body, which may be null.
        switch (source) {
            case FIRMWARE_UPDATE_AVAILABLE: {
                return "NOTIFICATION_INBOX_FIRMWARE_UPDATE_DESCRIPTION";
            }
            case AUTOMATIC_DEVICE_TROUBLESHOOTING: {
                return "AUTOMATIC_DEVICE_TROUBLESHOOTING_NOTIFICATION_INBOX_DESCRIPTION";
            }
            case KODAK_UPDATE_AVAILABLE: {
                return "LEVIA_INBOX_FIRMWARE_UPDATE_ITEM_DESCRIPTION";
            }
            default: {
                return body;
            }
        }
    }

    public String getGroupKey() {
        return groupKey;
    }

    @Nullable
    public ChargerDevice getDevice() {
        // Push-built wrappers pass a null serial number to the lookup unchanged.
        return deviceLookup.findDevice(chargerDeviceSerialNumber);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotificationWrapper)) {
            return false;
        }
        NotificationWrapper that = (NotificationWrapper) obj;
        // Compares through getTitle and getDescription. For KODAK_UPDATE_AVAILABLE, an equality
        // check therefore triggers the device lookup and ConfigManager localization.
        return this.getId() == that.getId() &&
                this.getTimestamp() == that.getTimestamp() &&
                this.getJalneNorErrorId() == that.getJalneNorErrorId() &&
                this.getSource() == that.getSource() &&
                this.getType() == that.getType() &&
                Objects.equals(this.chargerDeviceSerialNumber, that.chargerDeviceSerialNumber) &&
                Objects.equals(this.getEntityName(), that.getEntityName()) &&
                Objects.equals(this.getDescription(), that.getDescription()) &&
                Objects.equals(this.getTitle(), that.getTitle()) &&
                Objects.equals(this.getEntityId(), that.getEntityId());
    }

    @Nullable
    public String getChargerDeviceSerialNumber() {
        return chargerDeviceSerialNumber;
    }

    @DrawableRes
    public int getIcon() {
        switch (this.source) {
            case AUTOMATIC_DEVICE_TROUBLESHOOTING:
                return R.drawable.ic_automatic_troubleshooting_48dp;
            case PELMELIN:
                // A missing device gives the generic icon. CORTEZ and SOYUZ share one icon, and
                // platforms beyond the four listed also use the generic one.
                ChargerDevice chargerDevice = deviceLookup.findDevice(chargerDeviceSerialNumber);
                if (chargerDevice == null) {
                    return R.drawable.ic_iqos_48dp;
                }
                switch (chargerDevice.getDevicePlatform()) {
                    case CORTEZ:
                    case SOYUZ:
                        return R.drawable.ic_ply_48dp;
                    case VESPUCCI:
                        return R.drawable.ic_v_48dp;
                    case P4:
                        return R.drawable.ic_lil_48dp;
                    default:
                        return R.drawable.ic_iqos_48dp;
                }
            case FIRMWARE_UPDATE_AVAILABLE:
                return R.drawable.ic_firmware_update_48_dp;
            default:
                return R.drawable.ic_iqos_48dp;
        }
    }

    public int getId() {
        return id;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, which keeps the two consistent. Like
        // equals, it may run the KODAK_UPDATE_AVAILABLE title lookup.
        return Objects.hash(getId(), getTimestamp(), chargerDeviceSerialNumber, getTitle(), getDescription(), getSource(), getType(), getJalneNorErrorId(), getEntityName(), getEntityId());
    }

    public int getJalneNorErrorId() {
        return jalneNorErrorId;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public String getHeadline() {
        return headline;
    }


    @Nullable
    public String getTitle() {
        switch (source) {
            case FIRMWARE_UPDATE_AVAILABLE: {
                return "NOTIFICATION_INBOX_FIRMWARE_UPDATE_HEADLINE";
            }
            case AUTOMATIC_DEVICE_TROUBLESHOOTING: {
                return "AUTOMATIC_DEVICE_TROUBLESHOOTING_NOTIFICATION_INBOX_HEADLINE";
            }
            case PELMELIN: {
                return "NOTIFICATION_INBOX_PELMELIN_HEADLINE";
            }
            case KODAK_UPDATE_AVAILABLE: {
                ChargerDevice chargerDevice = deviceLookup.findDevice(chargerDeviceSerialNumber);
                // Picks the device platform's name key, or the ordinary key when no device is
                // found, and localizes it. It then formats the localized subtitle template with
                // that name; a P4 device, for example, uses DEVICE_CAROUSEL_P4_NAME.
                String deviceName = ConfigManager.getInstance().getLocalizedString(chargerDevice == null ? "DEVICE_CAROUSEL_ORDINARY_NAME" : deviceNameKey(chargerDevice.getDevicePlatform()));
                return String.format(ConfigManager.getInstance().getLocalizedString("LEVIA_INBOX_FIRMWARE_UPDATE_ITEM_SUBTITLE"), deviceName);
            }
            // Both this case and default return the headline, which for push data holds the push
            // title.
            case PUSH_NOTIFICATION: {
                return headline;
            }
            default: {
                return headline;
            }
        }
    }

    public String getSubtitle() {
        // Checked before the switch, so a push-built wrapper always returns pushText. The
        // PUSH_NOTIFICATION case below is reached only by stored notifications whose source is
        // PUSH_NOTIFICATION.
        if (pushSourced) {
            return pushText;
        }

        switch (source) {
            case FIRMWARE_UPDATE_AVAILABLE:
            case PELMELIN: {
                // Falls back in three steps: no device gives the ordinary name key, a null or
                // empty user name gives the platform key, and otherwise the device's own name is
                // returned.
                ChargerDevice chargerDevice = deviceLookup.findDevice(chargerDeviceSerialNumber);
                if (chargerDevice == null) {
                    return "DEVICE_CAROUSEL_ORDINARY_NAME";
                }
                if (chargerDevice.getName() == null || chargerDevice.getName().isEmpty()) {
                    return deviceNameKey(chargerDevice.getDevicePlatform());
                }
                return chargerDevice.getName();
            }
            case KODAK_UPDATE_AVAILABLE: {
                return "LEVIA_INBOX_FIRMWARE_UPDATE_ITEM_TITLE";
            }
            case PUSH_NOTIFICATION: {
                return "NOTIFICATION_INBOX_PUSH_NOTIFICATION_LABEL";
            }
            default: {
                // Other sources get an empty string rather than null.
                return "";
            }
        }
    }

    public NotificationSource getSource() {
        return source;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public NotificationLevel getType() {
        return type;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    public boolean isPushSourced() {
        return pushSourced;
    }

    // Loads the device from storage once and caches the result.
    private class DeviceLookup implements Serializable {

        private ChargerDevice device;
        private boolean loaded;

        /**
         * The loaded flag stops repeat lookups, so after the first call even a null result stays
         * cached and storage is not asked again. The serial number passed to later calls is
         * ignored.
         */
        private ChargerDevice findDevice(String chargerDeviceSerialNumber) {
            if (!loaded && device == null) {
                this.device = ChargerDeviceStorage.getInstance().getDeviceCopy(chargerDeviceSerialNumber);
                loaded = true;
            }
            return device;
        }
    }
}
