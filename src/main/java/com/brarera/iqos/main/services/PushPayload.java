/*
 * Holds one push message's fields as six strings and a flag, exposed through getters only. There
 * is no setter or constructor argument, so the fields keep their defaults of null and false unless
 * code outside the class writes them.
 */
package com.brarera.iqos.main.services;

/**
 * Data of a push message, read from the message's data map.
 */
public class PushPayload {

    private String id;
    private String headline;
    private String body;
    private String entityName;
    private String correlationId;
    private String deviceSerialNumber;
    /**
     * False unless written otherwise.
     */
    private boolean buddyNotification;

    public String getId() {
        return id;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getEntityName() {
        return entityName;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public boolean isBuddyNotification() {
        return buddyNotification;
    }
}
