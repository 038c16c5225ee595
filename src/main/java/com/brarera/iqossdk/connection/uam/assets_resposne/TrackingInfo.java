/*
 * Gson-mapped wrapper around a single trackingNumber string, which is null when the key is absent.
 */
package com.brarera.iqossdk.connection.uam.assets_resposne;

import com.google.gson.annotations.SerializedName;

public class TrackingInfo {

    @SerializedName("trackingNumber")
    private String trackingNumber;

    public String getTrackingNumber() {
        return trackingNumber;
    }
}
