package com.brarera.iqos.data.consumer;

import com.google.gson.annotations.SerializedName;

/**
 * Activation state of a device as the product activation service reports it.
 */
public class ConsumerProfile {

    @SerializedName("Codentify")
    private String codentify;

    @SerializedName("IsLocked")
    private boolean locked;

    public String getCodentify() {
        return codentify;
    }

    public boolean isLocked() {
        return locked;
    }
}
