package com.brarera.iqos.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One key/value attribute of a store location, such as its amenities or a service flag.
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
