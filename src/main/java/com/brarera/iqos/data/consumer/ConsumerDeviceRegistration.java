/*
 * Gson-mapped record of one device registered to a consumer, with read-only getters and one
 * derived value: an image file name built from the nested material and product data.
 */
package com.brarera.iqos.data.consumer;

import com.google.gson.annotations.SerializedName;

public class ConsumerDeviceRegistration {
    @SerializedName("ConsumerID")
    private String consumerId;

    @SerializedName("CodentifyID")
    private String codentifyId;

    @SerializedName("DeviceSerialNumber")
    private String deviceSerialNumber;

    @SerializedName("ProductKey")
    private String productKey;

    @SerializedName("Product")
    private EnhancedDuoHolderUpdateItem product;

    @SerializedName("Material")
    private MaterialInfo material;

    @SerializedName("IsActive")
    private Boolean isActive;

    @SerializedName("ApplicationCode")
    private String applicationCode;


    /**
     * Returns the boxed value, so the result is null when the JSON had no "IsActive" key rather
     * than false.
     */
    public Boolean isActive() {
        return isActive;
    }

    public String getApplicationCode() {
        return applicationCode;
    }

    /**
     * Joins material group, brand family, model number and the product's colour (not the
     * material's) with underscores and appends ".png"; e.g. "A", "B", "1", "red" give
     * "A_B_1_red.png". Both material and product must be non-null.
     */
    public String getImageName() {
        return material.getMaterialGroup() + "_" + material.getMaterialBrandFamily() + "_" + material.getMaterialModelNumber() + "_" + product.getColor() + ".png";
    }

    public String getCodentifyId() {
        return codentifyId;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public MaterialInfo getMaterial() {
        return material;
    }

    public String getProductKey() {
        return productKey;
    }
}
