package com.brarera.iqossdk.connection.uam;

import java.util.Map;

/**
 * A named set of properties, the form in which a setting is sent to a device.
 */
public class Envelope {
    private final String name;
    private final Map<String, Object> properties;

    public Envelope(String name, Map<String, Object> properties) {
        this.name = name;
        this.properties = properties;
    }
}
