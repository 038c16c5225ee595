package com.brarera.iqos.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A named property of a store location, such as its display name or a service it offers.
 */
public class LocationAttribute implements Serializable {

    @SerializedName("Key")
    private String key;

    @SerializedName("Value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
