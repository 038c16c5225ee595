/*
 * Gson-mapped asset record in which type and subType classify the asset, assetId identifies it and
 * parentId holds another asset's id. The tracking, material and device sections are separate
 * objects, and each stays null when its key is missing from the response.
 */
package com.brarera.iqossdk.connection.uam.assets_resposne;

import com.google.gson.annotations.SerializedName;

public class Asset {

    @SerializedName("type")
    private String type;
    @SerializedName("subType")
    private String subType;
    @SerializedName("assetId")
    private String assetId;
    @SerializedName("parentId")
    private String parentId;
    @SerializedName("tracking")
    private TrackingInfo tracking;
    @SerializedName("material")
    private MaterialAsset material;
    @SerializedName("device")
    private DeviceInfo device;

    public String getAssetId() {
        return assetId;
    }

    public DeviceInfo getDevice() {
        return device;
    }

    public MaterialAsset getMaterial() {
        return material;
    }

    public String getParentId() {
        return parentId;
    }

    public String getSubType() {
        return subType;
    }

    public TrackingInfo getTracking() {
        return tracking;
    }

    public String getType() {
        return type;
    }

}
