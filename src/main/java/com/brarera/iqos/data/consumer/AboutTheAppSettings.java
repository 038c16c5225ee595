package com.brarera.iqos.data.consumer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One aggregated attribute of the external consumer profile, by name.
 */
public class AboutTheAppSettings implements Serializable {

    @SerializedName("Name")
    private String name;

    @SerializedName("Value")
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
