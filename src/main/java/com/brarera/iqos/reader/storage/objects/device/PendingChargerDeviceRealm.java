/*
 * Persists a pending charger in Realm by flattening either a ChargerDevice or a
 * PendingChargerDevice into plain columns. Both constructors run copyDevice for the fields shared
 * through the Device interface, then copy the charger-only fields that each type exposes under
 * slightly different getter names. Holder and material data become linked HolderDeviceRealm and
 * MaterialInfoRealm objects. Status and configuration codes are stored as strings and turned back
 * into objects by PendingChargerDevice or by getConfigurationCodes. The setters let stored values
 * change after creation.
 */
package com.brarera.iqos.reader.storage.objects.device;

import com.brarera.iqos.data.consumer.MaterialInfo;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;
import com.brarera.iqos.reader.storage.wrapper.PendingChargerDevice;
import com.brarera.iqossdk.sdk.scp.dto.common.ConfigurationCode;
import com.brarera.util.JsonUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Stored form of a charger that is known to the account but not paired with this phone
 * (PendingChargerDevice), keyed by its serial number.
 */
public class PendingChargerDeviceRealm extends RealmObject {

    /**
     * Primary key, so there is one stored pending charger per serial number. It is set only by
     * copyDevice and has no setter.
     */
    @PrimaryKey
    private String deviceSerialNumber;
    private String address;
    private String name;
    private long deviceNumber;
    private String codeIdentify;
    private String productId;
    private String parentCodeIdentify;
    private String parentProductId;
    private String assetKey;
    private String uamAssetId;
    /**
     * uamAssets and holderUamAssets hold JSON text, which PendingChargerDevice parses on each
     * getAssetsResponse or getHolderAssets call.
     */
    private String uamAssets;
    private String holderUamAssets;
    /**
     * Filled from Device.getUpdateTime. For a PendingChargerDevice that getter returns its
     * creation time, so the value comes back unchanged after a round trip.
     */
    private long creationTimeStamp;
    private HolderDeviceRealm holderDevice;
    /**
     * Holds the status value string, or null when the source had no status. PendingChargerDevice
     * turns it back into a DeviceStatus through DeviceStatus.getStatus.
     */
    private String status;
    private String softwareRevision;
    /**
     * The holder notification flags and vibration time. PendingChargerDevice copies them back,
     * replacing its default of true for both flags.
     */
    private boolean notifyHolderNotCharging;
    private boolean notifyHolderCharged;
    private int holderChargedVibrationMills;
    private long registrationTime;
    private String registrationFailureReason;
    private MaterialInfoRealm materialInfo;
    /**
     * Holds the display code taken from getDisplayCode. PendingChargerDevice returns it again from
     * getDisplayCode.
     */
    private String uamConnectionDeviceStatus;
    private boolean BLE;
    /**
     * Configuration codes stored as JSON text. Only getConfigurationCodes and
     * setConfigurationCodes convert between the text and the object.
     */
    private String configurationCodes;

    /**
     * Public no-argument constructor that Realm uses to build instances when reading.
     */
    public PendingChargerDeviceRealm() {
    }

    /**
     * Copies the shared fields first, then the charger fields. The vibration time comes from
     * getHolderChargedVibrationMills here, but from getVibrationMills in the other constructor.
     */
    public PendingChargerDeviceRealm(ChargerDevice device) {
        copyDevice(device);
        uamAssets = device.getUamAssets();
        holderUamAssets = device.getHolderUamAssets();
        notifyHolderNotCharging = device.isNotifyHolderNotCharging();
        notifyHolderCharged = device.isNotifyHolderCharged();
        holderChargedVibrationMills = device.getHolderChargedVibrationMills();
        setConfigurationCodes(device.getConfigurationCode());
    }

    /**
     * Same steps as the ChargerDevice constructor, but taking its source from a charger that is
     * already pending.
     */
    public PendingChargerDeviceRealm(PendingChargerDevice device) {
        copyDevice(device);
        uamAssets = device.getUamAssets();
        holderUamAssets = device.getHolderUamAssets();
        notifyHolderNotCharging = device.isNotifyHolderNotCharging();
        notifyHolderCharged = device.isNotifyHolderCharged();
        holderChargedVibrationMills = device.getVibrationMills();
        setConfigurationCodes(device.getConfigurationCode());
    }

    /**
     * Copies what the Device interface offers; the holder and material become stored objects of
     * their own.
     */
    private void copyDevice(Device device) {
        // The serial is set first, before the material is built below, so the MaterialInfoRealm
        // gets this same serial as its key.
        deviceSerialNumber = device.getSerialNumber();
        deviceNumber = device.getDeviceNumber();
        name = device.getName();
        codeIdentify = device.getCodeIdentify();
        productId = device.getProductId();
        parentCodeIdentify = device.getParentCodeIdentify();
        parentProductId = device.getParentProductId();
        BLE = device.isBle();
        assetKey = device.getAssetKey();
        address = device.getAddress();
        uamAssetId = device.getUamAssetId();
        uamConnectionDeviceStatus = device.getDisplayCode();
        softwareRevision = device.getSoftwareRevision();
        // Takes the source's update time as the creation timestamp, as described at the field.
        creationTimeStamp = device.getUpdateTime();
        registrationTime = device.getRegistrationTime();
        registrationFailureReason = device.getRegistrationFailureReason();
        // A null status is kept as null rather than calling getValue on it, which would throw.
        status = device.getStatus() == null ? null : device.getStatus().getValue();
        HolderDevice holder = device.getDevice();
        // Holder and material are converted only when present, so a missing one leaves its link
        // null instead of creating an empty object.
        if (holder != null) {
            holderDevice = new HolderDeviceRealm(holder);
        }
        MaterialInfo material = device.getMaterial();
        if (material != null) {
            materialInfo = new MaterialInfoRealm(deviceSerialNumber, material);
        }
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(long deviceNumber) {
        this.deviceNumber = deviceNumber;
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

    public String getAssetKey() {
        return assetKey;
    }

    public void setAssetKey(String assetKey) {
        this.assetKey = assetKey;
    }

    public String getUamAssetId() {
        return uamAssetId;
    }

    public void setUamAssetId(String uamAssetId) {
        this.uamAssetId = uamAssetId;
    }

    public String getUamAssets() {
        return uamAssets;
    }

    public void setUamAssets(String uamAssets) {
        this.uamAssets = uamAssets;
    }

    public String getHolderUamAssets() {
        return holderUamAssets;
    }

    public void setHolderUamAssets(String holderUamAssets) {
        this.holderUamAssets = holderUamAssets;
    }

    public long getCreationTimeStamp() {
        return creationTimeStamp;
    }

    public void setCreationTimeStamp(long creationTimeStamp) {
        this.creationTimeStamp = creationTimeStamp;
    }

    public HolderDeviceRealm getHolderDevice() {
        return holderDevice;
    }

    public void setHolderDevice(HolderDeviceRealm holderDevice) {
        this.holderDevice = holderDevice;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSoftwareRevision() {
        return softwareRevision;
    }

    public void setSoftwareRevision(String softwareRevision) {
        this.softwareRevision = softwareRevision;
    }

    public boolean isNotifyHolderNotCharging() {
        return notifyHolderNotCharging;
    }

    public void setNotifyHolderNotCharging(boolean notifyHolderNotCharging) {
        this.notifyHolderNotCharging = notifyHolderNotCharging;
    }

    public boolean isNotifyHolderCharged() {
        return notifyHolderCharged;
    }

    public void setNotifyHolderCharged(boolean notifyHolderCharged) {
        this.notifyHolderCharged = notifyHolderCharged;
    }

    public int getHolderChargedVibrationMills() {
        return holderChargedVibrationMills;
    }

    public void setHolderChargedVibrationMills(int holderChargedVibrationMills) {
        this.holderChargedVibrationMills = holderChargedVibrationMills;
    }

    public long getRegistrationTime() {
        return registrationTime;
    }

    public void setRegistrationTime(long registrationTime) {
        this.registrationTime = registrationTime;
    }

    public String getRegistrationFailureReason() {
        return registrationFailureReason;
    }

    public void setRegistrationFailureReason(String registrationFailureReason) {
        this.registrationFailureReason = registrationFailureReason;
    }

    public MaterialInfoRealm getMaterialInfo() {
        return materialInfo;
    }

    public void setMaterialInfo(MaterialInfoRealm materialInfo) {
        this.materialInfo = materialInfo;
    }

    public String getUamConnectionDeviceStatus() {
        return uamConnectionDeviceStatus;
    }

    public void setUamConnectionDeviceStatus(String uamConnectionDeviceStatus) {
        this.uamConnectionDeviceStatus = uamConnectionDeviceStatus;
    }

    public boolean isBLE() {
        return BLE;
    }

    public void setBLE(boolean BLE) {
        this.BLE = BLE;
    }

    /**
     * Parses the JSON on each call, so every call returns a new ConfigurationCode. Null text gives
     * null without calling JsonUtils.
     */
    public ConfigurationCode getConfigurationCodes() {
        return configurationCodes == null ? null : JsonUtils.fromJson(configurationCodes, ConfigurationCode.class);
    }

    /**
     * Serializes the object to JSON, and a null argument sets the column to null.
     */
    public void setConfigurationCodes(ConfigurationCode configurationCodes) {
        this.configurationCodes = configurationCodes == null ? null : JsonUtils.toJson(configurationCodes);
    }
}
