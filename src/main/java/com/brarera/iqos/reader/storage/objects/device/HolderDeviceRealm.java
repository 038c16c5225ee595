/*
 * Turns a HolderDevice into a Realm row through one constructor, with getters for every column and
 * setters for most of them. Like the charger row, it nests a MaterialInfoRealm and serializes the
 * configuration code. Unlike the charger row, it keeps the status as its enum name and stores the
 * device description under engineSoftwareRevision.
 */
package com.brarera.iqos.reader.storage.objects.device;

import com.brarera.iqos.data.consumer.MaterialInfo;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;
import com.brarera.iqossdk.sdk.scp.dto.common.ConfigurationCode;
import com.brarera.util.JsonUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Stored form of a holder (HolderDevice), keyed by its serial number. The configuration code is
 * kept as JSON text.
 */
public class HolderDeviceRealm extends RealmObject {

    /**
     * Primary key from the holder's serial number; also handed to the nested material row.
     */
    @PrimaryKey
    private String deviceSerialNumber;
    private long deviceNumber;
    private long epoch;
    private String name;
    private String codeIdentify;
    private String productId;
    private String parentCodeIdentify;
    private String parentProductId;
    private boolean BLE;
    private String assetKey;
    /**
     * Copied from isPaired at construction, not read live from the device.
     */
    private boolean wasPaired;
    private String softwareRevision;
    /**
     * Filled from the device's description.
     */
    private String engineSoftwareRevision;
    private String registrationFailureReason;
    private long registrationTime;
    /**
     * Holds the enum constant's name, whereas ChargerDeviceRealm stores the status value string;
     * setStatus must be given the name form.
     */
    private String status;
    private String consumerId;
    private String latestAvailableFwVersion;
    private String uamAssetId;
    /**
     * Null when the holder had no material; there is no setter, so within this class only the
     * constructor fills it.
     */
    private MaterialInfoRealm materialInfo;
    /**
     * Configuration code as JSON text, or null when there is none.
     */
    private String configurationCodes;

    public HolderDeviceRealm() {
    }

    public HolderDeviceRealm(HolderDevice device) {
        deviceSerialNumber = device.getSerialNumber();
        deviceNumber = device.getDeviceNumber();
        epoch = device.getEpoch();
        name = device.getName();
        codeIdentify = device.getCodeIdentify();
        productId = device.getProductId();
        parentCodeIdentify = device.getParentCodeIdentify();
        parentProductId = device.getParentProductId();
        BLE = device.isBle();
        assetKey = device.getAssetKey();
        wasPaired = device.isPaired();
        softwareRevision = device.getSoftwareRevision();
        engineSoftwareRevision = device.getDescription();
        registrationFailureReason = device.getRegistrationFailureReason();
        registrationTime = device.getRegistrationTime();
        // Uses name() of the status, or null when the holder reports none.
        status = device.getStatus() == null ? null : device.getStatus().name();
        consumerId = device.getConsumerId();
        latestAvailableFwVersion = device.getLatestAvailableFwVersion();
        uamAssetId = device.getUamAssetId();
        MaterialInfo material = device.getMaterial();
        if (material != null) {
            // The serial number was assigned above, so the material row receives the holder's own
            // key.
            materialInfo = new MaterialInfoRealm(deviceSerialNumber, material);
        }
        // Goes through the setter so that a null code stays null.
        setConfigurationCodes(device.getConfigurationCode());
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public long getDeviceNumber() {
        return deviceNumber;
    }

    public long getEpoch() {
        return epoch;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCodeIdentify() {
        return codeIdentify;
    }

    public void setCodeIdentify(String codeIdentify) {
        this.codeIdentify = codeIdentify;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getParentCodeIdentify() {
        return parentCodeIdentify;
    }

    public void setParentCodeIdentify(String parentCodeIdentify) {
        this.parentCodeIdentify = parentCodeIdentify;
    }

    public String getParentProductId() {
        return parentProductId;
    }

    public void setParentProductId(String parentProductId) {
        this.parentProductId = parentProductId;
    }

    public boolean isBLE() {
        return BLE;
    }

    public void setBLE(boolean BLE) {
        this.BLE = BLE;
    }

    public String getAssetKey() {
        return assetKey;
    }

    public void setAssetKey(String assetKey) {
        this.assetKey = assetKey;
    }

    /**
     * Named without a get or is prefix; returns the isPaired value captured at construction unless
     * setWasPaired changed it.
     */
    public boolean wasPaired() {
        return wasPaired;
    }

    public void setWasPaired(boolean wasPaired) {
        this.wasPaired = wasPaired;
    }

    public String getSoftwareRevision() {
        return softwareRevision;
    }

    public void setSoftwareRevision(String softwareRevision) {
        this.softwareRevision = softwareRevision;
    }

    /**
     * Returns the description copied in by the constructor unless it was replaced.
     */
    public String getEngineSoftwareRevision() {
        return engineSoftwareRevision;
    }

    public void setEngineSoftwareRevision(String engineSoftwareRevision) {
        this.engineSoftwareRevision = engineSoftwareRevision;
    }

    public String getRegistrationFailureReason() {
        return registrationFailureReason;
    }

    public void setRegistrationFailureReason(String registrationFailureReason) {
        this.registrationFailureReason = registrationFailureReason;
    }

    public long getRegistrationTime() {
        return registrationTime;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Expects an enum name, matching what the constructor writes.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public String getLatestAvailableFwVersion() {
        return latestAvailableFwVersion;
    }

    public void setLatestAvailableFwVersion(String latestAvailableFwVersion) {
        this.latestAvailableFwVersion = latestAvailableFwVersion;
    }

    public String getUamAssetId() {
        return uamAssetId;
    }

    public void setUamAssetId(String uamAssetId) {
        this.uamAssetId = uamAssetId;
    }

    /**
     * May be null; there is no setter.
     */
    public MaterialInfoRealm getMaterialInfo() {
        return materialInfo;
    }

    /**
     * Parses the JSON on every call; edits to the result reach the row only through
     * setConfigurationCodes.
     */
    public ConfigurationCode getConfigurationCodes() {
        return configurationCodes == null ? null : JsonUtils.fromJson(configurationCodes, ConfigurationCode.class);
    }

    /**
     * Null clears the column; anything else is stored as its JSON text.
     */
    public void setConfigurationCodes(ConfigurationCode configurationCodes) {
        this.configurationCodes = configurationCodes == null ? null : JsonUtils.toJson(configurationCodes);
    }
}
