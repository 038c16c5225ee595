/*
 * Copies the seven fields of a BuddyNotificationObject into final fields when it is built, and
 * exposes them only through getters. Each instance is therefore a fixed Serializable snapshot, and
 * it keeps its values if the source object later changes.
 */
package com.brarera.iqos.reader.storage.wrapper.notification;

import com.brarera.iqos.reader.storage.objects.notification.BuddyNotificationObject;

import java.io.Serializable;

public class BuddyNotificationWrapper implements Serializable {

    private final int    id;
    private final long timestamp;
    private final String headline;
    private final String body;
    private final String deviceSerialNumber;
    private final String correlationId;
    private final String surveyId;

    /**
     * The argument must be non-null. Every value is read from it once here, and no setter exists
     * to change it afterwards.
     */
    public BuddyNotificationWrapper(BuddyNotificationObject buddyNotificationObject) {
        this.id = buddyNotificationObject.getId();
        this.timestamp = buddyNotificationObject.getTimestamp();
        this.headline = buddyNotificationObject.getHeadline();
        this.body = buddyNotificationObject.getBody();
        this.deviceSerialNumber = buddyNotificationObject.getDeviceSerialNumber();
        this.correlationId = buddyNotificationObject.getCorrelationId();
        this.surveyId = buddyNotificationObject.getSurveyId();
    }

    public String getBody() {
        return body;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public String getHeadline() {
        return headline;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getId() {
        return id;
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }
}
