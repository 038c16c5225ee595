package com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils;

/**
 * Value of the Content-Type header a request sends.
 */
public enum ContentType {
    EMPTY("");

    private final String value;

    ContentType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
