/*
 * Gson fills each field from the JSON key in its SerializedName; a key absent from the response
 * leaves the field null, or false for ble, and the getters return the values unchanged.
 */
package com.brarera.iqos.data;

import com.google.gson.annotations.SerializedName;

/**
 * A product registered to the consumer, as the consumer products service lists it.
 */
public class ConsumerDevice {

    @SerializedName("SerialNumber")
    private String serialNumber;

    /**
     * Gson binds by the SerializedName value, so the field can be renamed without changing the
     * JSON key CodentifyID.
     */
    @SerializedName("CodentifyID")
    private String codeIdentify;

    @SerializedName("ProductID")
    private String productId;

    @SerializedName("ParentProductID")
    private String parentProductId;

    @SerializedName("ParentCodentifyID")
    private String parentCodeIdentify;

    @SerializedName("Name")
    private String name;

    @SerializedName("Status")
    private String status;

    /**
     * Only this field is primitive, so a missing IsBle reads as false rather than null.
     */
    @SerializedName("IsBle")
    private boolean ble;

    @SerializedName("RegistrationFailureReason")
    private String registrationFailureReason;

    /**
     * Local time, "yyyy-MM-dd'T'HH:mm:ss".
     */
    @SerializedName("RegistrationTime")
    private String registrationTime;

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getCodeIdentify() {
        return codeIdentify;
    }

    public String getProductId() {
        return productId;
    }

    public String getParentProductId() {
        return parentProductId;
    }

    public String getParentCodeIdentify() {
        return parentCodeIdentify;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public boolean isBle() {
        return ble;
    }

    public String getRegistrationFailureReason() {
        return registrationFailureReason;
    }

    /**
     * The raw string; any parsing with the format noted on the field is left to the caller, and a
     * missing value comes back null.
     */
    public String getRegistrationTime() {
        return registrationTime;
    }
}
