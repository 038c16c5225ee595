/*
 * Holds the selected heating profile and rewrites it for EnvelopeSource as a vape_cloud_size
 * Envelope whose heating_profile property is the profile's string value.
 */
package com.brarera.iqossdk.connection.uam.assets_resposne;

import com.google.gson.annotations.SerializedName;
import com.brarera.iqossdk.connection.uam.Envelope;
import com.brarera.iqossdk.connection.uam.EnvelopeSource;

import java.util.HashMap;
import java.util.Map;

public class VapeCloudSize extends EnvelopeSource {

    @SerializedName("heatingProfile")
    private HeatingProfile heatingProfile;

    public VapeCloudSize(HeatingProfile heatingProfile) {
        this.heatingProfile = heatingProfile;
    }

    /**
     * heatingProfile must be set here, because a null profile throws NullPointerException when
     * value is read.
     */
    @Override
    protected Object toEnvelope() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("heating_profile", heatingProfile.value);
        return new Envelope("vape_cloud_size", properties);
    }

    public HeatingProfile getHeatingProfile() {
        return heatingProfile;
    }

    /**
     * Each constant's SerializedName and value equal its own name, so both the JSON and the
     * envelope carry NORMAL or REDUCED.
     */
    public enum HeatingProfile {
        @SerializedName("NORMAL")
        NORMAL ("NORMAL"),
        @SerializedName("REDUCED")
        REDUCED ("REDUCED");


        String value;

        HeatingProfile(String value) {
            this.value = value;
        }
    }
}
