/*
 * Turns a ChargerDevice into a Realm row and exposes each column through plain getters and
 * setters. The constructor first copies the fields common to all devices through copyDevice, then
 * the charger-only ones. Along the way it nests the charger's holder as a HolderDeviceRealm and
 * its material as a MaterialInfoRealm. Some columns are renamed or converted on the way in: the
 * status becomes its value string, the display code lands in uamConnectionDeviceStatus, and the
 * configuration code is serialized to JSON. Readers must convert these back rather than expect the
 * wrapper's types. Every column except settingsInfo is filled by the constructor.
 */
package com.brarera.iqos.reader.storage.objects.device;

import com.brarera.iqos.data.consumer.MaterialInfo;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;
import com.brarera.iqossdk.sdk.scp.dto.common.ConfigurationCode;
import com.brarera.util.JsonUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Stored form of a charger (ChargerDevice), keyed by its serial number. The configuration code is
 * kept as JSON text.
 */
public class ChargerDeviceRealm extends RealmObject {

    /**
     * Primary key taken from the device's serial number; the same value is passed to the nested
     * MaterialInfoRealm.
     */
    @PrimaryKey
    private String deviceSerialNumber;
    private String address;
    private String name;
    private long deviceNumber;
    private long epoch;
    private int batteryLevel;
    private int remainingExperiences;
    private String codeIdentify;
    private String productId;
    private String parentCodeIdentify;
    private String parentProductId;
    private String assetKey;
    private String uamAssetId;
    private String uamAssets;
    private String holderUamAssets;
    private boolean shouldNotification6BeReminded;
    /**
     * Despite its name, filled from the device's update time.
     */
    private long creationTimeStamp;
    private boolean pairing;
    /**
     * Null when the charger had no holder at construction time.
     */
    private HolderDeviceRealm holderDevice;
    /**
     * Holds the status's value string, not the enum name, so setStatus must be given the same
     * form.
     */
    private String status;
    private String softwareRevision;
    private boolean notifyHolderNotCharging;
    private boolean notifyHolderCharged;
    private int holderChargedVibrationMills;
    private long registrationTime;
    private String registrationFailureReason;
    private String consumerId;
    private String defaultChargerName;
    /**
     * Null when the device had no material.
     */
    private MaterialInfoRealm materialInfo;
    /**
     * Filled from the wrapper's isRemovable flag.
     */
    private boolean unpaired;
    private String latestAvailableFwVersion;
    private int sblMajorVersion;
    /**
     * Filled from the device's display code.
     */
    private String uamConnectionDeviceStatus;
    private boolean BLE;
    /**
     * Not set by either constructor; stays null until setSettingsInfo is called.
     */
    private String settingsInfo;
    /**
     * Configuration code as JSON text, or null when there is none; read and written only through
     * the converting accessors at the end of the class.
     */
    private String configurationCodes;

    public ChargerDeviceRealm() {
    }

    public ChargerDeviceRealm(ChargerDevice device) {
        // Runs first so the serial number is in place before the nested material row is built from
        // it; the charger-only fields follow.
        copyDevice(device);
        epoch = device.getEpoch();
        batteryLevel = device.getBatteryLevel();
        remainingExperiences = device.getRemainingExperiences();
        uamAssets = device.getUamAssets();
        holderUamAssets = device.getHolderUamAssets();
        shouldNotification6BeReminded = device.isNotification6BeReminded();
        pairing = device.isPairing();
        notifyHolderNotCharging = device.isNotifyHolderNotCharging();
        notifyHolderCharged = device.isNotifyHolderCharged();
        holderChargedVibrationMills = device.getHolderChargedVibrationMills();
        consumerId = device.getConsumerId();
        defaultChargerName = device.getDefaultChargerName();
        unpaired = device.isRemovable();
        latestAvailableFwVersion = device.getLatestAvailableFwVersion();
        sblMajorVersion = device.getSblMajorVersion();
        // Goes through the setter so that a null code stays null rather than becoming JSON text.
        setConfigurationCodes(device.getConfigurationCode());
    }

    /**
     * Copies what the Device interface offers; the holder and material become stored objects of
     * their own.
     */
    private void copyDevice(Device device) {
        // Assigned before the material block below, which passes this field on.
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
        creationTimeStamp = device.getUpdateTime();
        registrationTime = device.getRegistrationTime();
        registrationFailureReason = device.getRegistrationFailureReason();
        // A missing status stays null instead of failing on getValue.
        status = device.getStatus() == null ? null : device.getStatus().getValue();
        // getDevice supplies the charger's holder; each construction builds a new nested
        // HolderDeviceRealm from it.
        HolderDevice holder = device.getDevice();
        if (holder != null) {
            holderDevice = new HolderDeviceRealm(holder);
        }
        MaterialInfo material = device.getMaterial();
        if (material != null) {
            // Given the charger's serial number alongside the material.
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

    public long getEpoch() {
        return epoch;
    }

    public void setEpoch(long epoch) {
        this.epoch = epoch;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public int getRemainingExperiences() {
        return remainingExperiences;
    }

    public void setRemainingExperiences(int remainingExperiences) {
        this.remainingExperiences = remainingExperiences;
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

    public boolean isShouldNotification6BeReminded() {
        return shouldNotification6BeReminded;
    }

    public void setShouldNotification6BeReminded(boolean shouldNotification6BeReminded) {
        this.shouldNotification6BeReminded = shouldNotification6BeReminded;
    }

    public long getCreationTimeStamp() {
        return creationTimeStamp;
    }

    public void setCreationTimeStamp(long creationTimeStamp) {
        this.creationTimeStamp = creationTimeStamp;
    }

    public boolean isPairing() {
        return pairing;
    }

    public void setPairing(boolean pairing) {
        this.pairing = pairing;
    }

    /**
     * May be null when no holder was present.
     */
    public HolderDeviceRealm getHolderDevice() {
        return holderDevice;
    }

    public void setHolderDevice(HolderDeviceRealm holderDevice) {
        this.holderDevice = holderDevice;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Expects the status value string that the constructor writes.
     */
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

    public String getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public String getDefaultChargerName() {
        return defaultChargerName;
    }

    public void setDefaultChargerName(String defaultChargerName) {
        this.defaultChargerName = defaultChargerName;
    }

    public MaterialInfoRealm getMaterialInfo() {
        return materialInfo;
    }

    public void setMaterialInfo(MaterialInfoRealm materialInfo) {
        this.materialInfo = materialInfo;
    }

    /**
     * True when the wrapper reported the device as removable.
     */
    public boolean isUnpaired() {
        return unpaired;
    }

    public void setUnpaired(boolean unpaired) {
        this.unpaired = unpaired;
    }

    public String getLatestAvailableFwVersion() {
        return latestAvailableFwVersion;
    }

    public void setLatestAvailableFwVersion(String latestAvailableFwVersion) {
        this.latestAvailableFwVersion = latestAvailableFwVersion;
    }

    public int getSblMajorVersion() {
        return sblMajorVersion;
    }

    public void setSblMajorVersion(int sblMajorVersion) {
        this.sblMajorVersion = sblMajorVersion;
    }

    /**
     * Holds the display code copied in by copyDevice.
     */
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
     * Null unless set through the setter below.
     */
    public String getSettingsInfo() {
        return settingsInfo;
    }

    public void setSettingsInfo(String settingsInfo) {
        this.settingsInfo = settingsInfo;
    }

    /**
     * Parses the stored JSON on every call; changing the returned object leaves the row unchanged
     * until it is passed to setConfigurationCodes.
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
