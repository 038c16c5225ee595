/*
 * Stores one buddy notification as a Realm row keyed by an int id, holding its headline, body,
 * timestamp, survey id, device serial number and correlation id through plain getters and setters.
 */
package com.brarera.iqos.reader.storage.objects.notification;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Class responsible for unifying buddy notification data stamped in the application.
 */
public class BuddyNotificationObject extends RealmObject {

    /**
     * These string constants must match the field names below exactly, so code that names a field
     * by string, such as a Realm query, still finds it after a field is renamed only if the
     * constant is changed too.
     */
    public static final String ID = "id";
    public static final String HEADLINE = "headline";
    public static final String BODY = "body";
    public static final String TIMESTAMP = "timestamp";
    public static final String SURVEY_ID = "surveyId";
    public static final String DEVICE_SERIAL_NUMBER = "deviceSerialNumber";
    public static final String CORRELATION_ID = "correlationId";
    /**
     * The primary key makes each id identify one row, so saving a second object with the same id
     * clashes with, or replaces, the stored one depending on the Realm call used.
     */
    @PrimaryKey
    private int id;
    private String headline;
    private String body;
    private long timestamp;
    private String surveyId;
    private String deviceSerialNumber;
    private String correlationId;

    public String getBody() {
        return body;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public String getHeadline() {
        return headline;
    }

    public int getId() {
        return id;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    public void setDeviceSerialNumber(String deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
