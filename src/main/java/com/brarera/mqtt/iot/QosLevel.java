package com.brarera.mqtt.iot;

/**
 * MQTT delivery guarantee of a subscription or publication.
 */
public enum QosLevel {
    QOS0(0),
    QOS1(1);

    private final int value;

    QosLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
