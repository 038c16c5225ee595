package com.obdefen.support.webservices;

/**
 * Content types a request can declare for its body.
 */
public enum RequestHeader {
    JSON("application/json");

    private final String value;

    RequestHeader(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
