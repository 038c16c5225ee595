package com.brarera.iqos.data.consumer;

import com.google.gson.annotations.SerializedName;

/**
 * The product of a device registration, as the consumer service describes it.
 */
public class EnhancedDuoHolderUpdateItem {

    @SerializedName("Color")
    private String color;

    public String getColor() {
        return color;
    }
}
