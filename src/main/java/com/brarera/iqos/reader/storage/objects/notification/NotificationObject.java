/*
 * Stores one app notification as a Realm row keyed by an int id, with its text, its viewed and
 * dismissed flags, a timestamp and serial numbers of the devices involved. The source and level
 * are kept as the names of the nested enums: setSource and setType write the enum name as a
 * String, and getSource and getType parse it back. When the stored text is null or matches no
 * constant, they fall back to UNKNOWN and NORMAL instead of throwing.
 */
package com.brarera.iqos.reader.storage.objects.notification;

import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Class responsible for unifying all notifications stamped in the application.
 */
public class NotificationObject extends RealmObject {

    public static final String ID = "id";
    /**
     * The constant's name and its value differ, and only the value "entityID" matches the field,
     * so queries must use this constant rather than a literal such as "entryID".
     */
    public static final String ENTRY_ID = "entityID";
    public static final String ENTRY_NAME = "entityName";
    public static final String HEADLINE = "headline";
    public static final String BODY = "body";
    public static final String SOURCE = "source";
    public static final String VIEWED = "viewed";
    public static final String DISMISSED = "dismissed";
    public static final String TIMESTAMP = "timestamp";
    public static final String TYPE = "type";
    public static final String CHARGER_DEVICE_SERIAL_NUMBER = "chargerDeviceSerialNumber";
    public static final String DEVICE_WITH_ERROR_SERIAL_NUMBER = "deviceWithErrorSerialNumber";
    /**
     * The value is the stored field name jalneNorErrorId, not the constant's own name.
     */
    public static final String PELMELIN_ERROR_ID = "jalneNorErrorId";
    private static final String TAG = "NotificationObject";
    @PrimaryKey
    private int id;
    private String entityID;
    private String entityName;
    private String headline;
    private String body;
    /**
     * Holds an enum name rather than the enum, and getSource and setSource convert between the
     * two.
     */
    private String source;
    private boolean viewed;
    private boolean dismissed;
    private long timestamp;
    private String type;
    private String chargerDeviceSerialNumber;
    private String deviceWithErrorSerialNumber;
    private int jalneNorErrorId;

    public String getBody() {
        return body;
    }

    public String getChargerDeviceSerialNumber() {
        return chargerDeviceSerialNumber;
    }

    public int getJalneNorErrorId() {
        return jalneNorErrorId;
    }

    public String getDeviceWithErrorSerialNumber() {
        return deviceWithErrorSerialNumber;
    }

    public String getEntityID() {
        return entityID;
    }

    public String getEntityName() {
        return entityName;
    }

    public String getHeadline() {
        return headline;
    }

    public int getId() {
        return id;
    }

    public NotificationSource getSource() {
        try {
            // valueOf is case-sensitive and throws NullPointerException for null and
            // IllegalArgumentException for an unknown name, so a stored "PELMELIN" gives PELMELIN,
            // while "pelmelin" or a never-set source gives UNKNOWN.
            return NotificationSource.valueOf(source);
        } catch (IllegalArgumentException | NullPointerException e) {
            return NotificationSource.UNKNOWN;
        }
    }

    public long getTimestamp() {
        return timestamp;
    }

    public NotificationLevel getType() {
        try {
            // A row whose type was never set holds null, so it reads as NORMAL, not ERROR.
            return NotificationLevel.valueOf(type);
        } catch (IllegalArgumentException | NullPointerException e) {
            return NotificationLevel.NORMAL;
        }
    }

    public boolean isDismissed() {
        return dismissed;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Only the serial number is kept, not the device itself, and a null device throws
     * NullPointerException here.
     */
    public void setChargerDevice(final ChargerDevice chargerDevice) {
        this.chargerDeviceSerialNumber = chargerDevice.getSerialNumber();
    }

    public void setChargerDeviceSerialNumber(String chargerDeviceSerialNumber) {
        this.chargerDeviceSerialNumber = chargerDeviceSerialNumber;
    }

    public void setJalneNorErrorId(int jalneNorErrorId) {
        this.jalneNorErrorId = jalneNorErrorId;
    }

    public void setDeviceWithErrorSerialNumber(String deviceWithErrorSerialNumber) {
        this.deviceWithErrorSerialNumber = deviceWithErrorSerialNumber;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    public void setEntityID(String entityID) {
        this.entityID = entityID;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSource(NotificationSource source) {
        // Passing null throws NullPointerException, so a source cannot be cleared through this
        // setter.
        this.source = source.name();
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(NotificationLevel type) {
        this.type = type.name();
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    /**
     * Rows store these constant names as text, so renaming or removing one makes existing rows
     * read back as UNKNOWN.
     */
    public enum NotificationSource {
        UNKNOWN,
        PELMELIN,
        FIRMWARE_UPDATE_AVAILABLE,
        PUSH_NOTIFICATION,
        AUTOMATIC_DEVICE_TROUBLESHOOTING,
        KODAK_UPDATE_AVAILABLE
    }

    /**
     * Renaming a constant makes stored rows with the old name read back as NORMAL.
     */
    public enum NotificationLevel {
        ERROR, WARNING, NORMAL
    }
}
