/*
 * Wraps a charger of type PENDING as a Device, built either from its stored Realm row or from only
 * a serial and device number stamped with the current time. Most getters return copied or set
 * values, while the link-related ones report a fixed state: never connected, never active, always
 * removable. Stored cloud asset JSON strings are parsed again on each call rather than cached.
 * Equality and hashing rest on the device number alone, while ordering rests on the creation time.
 */
package com.brarera.iqos.reader.storage.wrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarera.iqos.data.consumer.MaterialInfo;
import com.brarera.iqos.reader.storage.objects.device.HolderDeviceRealm;
import com.brarera.iqos.reader.storage.objects.device.MaterialInfoRealm;
import com.brarera.iqos.reader.storage.objects.device.PendingChargerDeviceRealm;
import com.brarera.iqossdk.connection.uam.assets_resposne.Asset;
import com.brarera.iqossdk.connection.uam.holder_assets_response.HolderAssetsContainer;
import com.brarera.iqossdk.sdk.scp.dto.common.ConfigurationCode;
import com.brarera.util.JsonUtils;

public class PendingChargerDevice implements Device {
    /**
     * Sole identity key: equals and hashCode read only this field, so changing it through
     * setDeviceNumber changes where the object lands in a hash set.
     */
    private long         deviceNumber;
    private String       deviceSerialNumber;
    private String       parentCodeIdentify;
    private String       codeIdentify;
    private String       productId;
    private String       parentProductId;
    private boolean      ble;
    private String       name;
    private String       assetKey;
    private String       address;
    private String       uamConnectionDeviceStatus;
    private String       softwareRevision;
    private String       description;
    /**
     * Doubles as the update time and the sort key for compareTo.
     */
    private long         creationTimeStamp;
    /**
     * Raw asset JSON as stored; getAssetsResponse parses it on every call.
     */
    private String       uamAssets;
    private String       uamAssetId;
    private HolderDevice holderDevice;
    private MaterialInfo materialInfo;
    private DeviceStatus status;
    private String       registrationFailureReason;
    private long         registrationTime;
    /**
     * Raw holder asset JSON; getHolderAssets parses it on every call, and no setter exists, so
     * only the Realm-based constructor can fill it.
     */
    private String       holderUamAssets;
    private int          holderChargedVibrationMills;
    private ConfigurationCode configurationCodes;
    /**
     * Both notify flags start true; only the Realm-based constructor overwrites them, so an
     * instance from the serial constructor keeps true for both.
     */
    private boolean notifyHolderNotCharging = true;
    private boolean notifyHolderCharged = true;

    /**
     * Copies every stored field; the holder and material info are wrapped only when present, so
     * they stay null otherwise.
     */
    public PendingChargerDevice(PendingChargerDeviceRealm device) {
        this.deviceNumber = device.getDeviceNumber();
        this.deviceSerialNumber = device.getDeviceSerialNumber();
        this.parentCodeIdentify = device.getParentCodeIdentify();
        this.codeIdentify = device.getCodeIdentify();
        this.productId = device.getProductId();
        this.parentProductId = device.getParentProductId();
        this.ble = device.isBLE();
        this.name = device.getName();
        this.assetKey = device.getAssetKey();
        this.address = device.getAddress();
        this.uamConnectionDeviceStatus = device.getUamConnectionDeviceStatus();
        HolderDeviceRealm holderDeviceRealm = device.getHolderDevice();
        if(holderDeviceRealm != null) {
            this.holderDevice = new HolderDevice(holderDeviceRealm);
        }
        this.softwareRevision = device.getSoftwareRevision();
        this.notifyHolderNotCharging = device.isNotifyHolderNotCharging();
        this.notifyHolderCharged = device.isNotifyHolderCharged();
        this.holderChargedVibrationMills = device.getHolderChargedVibrationMills();
        this.status = DeviceStatus.getStatus(device.getStatus());
        this.registrationTime = device.getRegistrationTime();
        this.registrationFailureReason = device.getRegistrationFailureReason();
        this.creationTimeStamp = device.getCreationTimeStamp();
        MaterialInfoRealm materialInfoRealm = device.getMaterialInfo();
        if(materialInfoRealm != null) {
            this.materialInfo = new MaterialInfo(materialInfoRealm);
        }
        this.uamAssetId = device.getUamAssetId();
        this.uamAssets = device.getUamAssets();
        this.holderUamAssets = device.getHolderUamAssets();
        // A null code leaves the field null, so getDevicePlatform falls back to the serial number.
        ConfigurationCode config = device.getConfigurationCodes();
        if(config != null) {
            configurationCodes = config;
        }
    }

    /**
     * Every other field keeps its default: null strings and objects, null status, zero times and
     * notify flags true.
     */
    public PendingChargerDevice(String serialNumber, long deviceNumber) {
        this.deviceSerialNumber = serialNumber;
        this.deviceNumber = deviceNumber;
        this.creationTimeStamp = System.currentTimeMillis();
    }

    @Override
    public HolderDevice getDevice() {
        return this.holderDevice;
    }

    @Override
    public String getCodeIdentify() {
        // Empty or masked identifiers read as null. For example, "AB***12" gives null and "ABC123"
        // is returned. A value set through setCodeIdentifyIfValid already passes this test, but
        // one copied from the Realm row is filtered only here.
        return this.codeIdentify != null && !this.codeIdentify.isEmpty() && !this.codeIdentify.contains("***") ? this.codeIdentify : null;
    }

    @Override
    public void setStatus(DeviceStatus status) {
        this.status = status;
    }

    @Override
    public String getParentCodeIdentify() {
        return this.parentCodeIdentify;
    }

    @Override
    public boolean isConnected() {
        // No link is held for a pending charger, so this is fixed.
        return false;
    }

    @Override
    public void setUamAssetId(String assetId) {
        this.uamAssetId = assetId;
    }

    @Override
    public String getDisplayCode() {
        // Reads the same field that setDisplayCode writes, so the display code and the cloud
        // connection status are one value.
        return uamConnectionDeviceStatus;
    }

    @Override
    @Nullable
    public HolderAssetsContainer getHolderAssets() {
        return JsonUtils.fromJson(holderUamAssets,HolderAssetsContainer.class);
    }

    @Override
    public void setAssetKey(String assetKey) {
        this.assetKey = assetKey;
    }

    @Override
    public int getBatteryLevel() {
        // No battery level is tracked: this always returns -1.
        return -1;
    }

    @Override
    public void setMaterial(MaterialInfo material) {
        this.materialInfo = material;
    }

    @Override
    public boolean setCodeIdentifyIfValid(String identifier) {
        // Null, empty or masked input is refused with false and leaves the current identifier in
        // place.
        if(identifier != null && !identifier.isEmpty() && !identifier.contains("***")) {
            this.codeIdentify = identifier;
            return true;
        }
        return false;
    }

    @Override
    public boolean isLegacyFirmware() {
        return false;
    }

    @Override
    public void setProductId(String prodId) {
        this.productId = prodId;
    }

    @Override
    public void setBle(boolean ble) {
        this.ble = ble;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public String getParentProductId() {
        return this.parentProductId;
    }

    @Override
    public boolean isActive() {
        // Fixed, like isConnected.
        return false;
    }

    @Override
    public void setParentCodeIdentify(String parentCodeId) {
        this.parentCodeIdentify = parentCodeId;
    }

    @Override
    public void setRegistrationFailureReason(String failReason) {
        this.registrationFailureReason = failReason;
    }

    @Override
    public long getDeviceNumber() {
        return deviceNumber;
    }

    /**
     * Fixed: a pending charger can always be removed.
     */
    @Override
    public boolean isRemovable() {
        return true;
    }

    @Override
    public void setSblMajorVersion(int sblMajorVersion) {
        // ignored
    }

    @Override
    public void setRegistrationTime(long regTime) {
        this.registrationTime = regTime;
    }

    @Override
    public DeviceType getType() {
        return DeviceType.PENDING;
    }

    @Override
    public int getSblMajorVersion() {
        // Fixed at zero, matching the setter that ignores its argument.
        return 0;
    }

    @Override
    public int compareTo(Device chargerDevice) {
        // The argument's time comes first, so newer entries sort ahead of older ones. For example,
        // this at 100 and the other at 200 gives compare(200, 100) = 1, which places this after
        // the other.
        return Long.compare(chargerDevice.getUpdateTime(),creationTimeStamp);
    }

    public ConfigurationCode getConfigurationCode() {
        return configurationCodes;
    }

    @Override
    public long getUpdateTime() {
        return creationTimeStamp;
    }

    @Override
    public void setParentProductId(String parentProdId) {
        this.parentProductId = parentProdId;
    }

    public int getVibrationMills() {
        return holderChargedVibrationMills;
    }

    public String getHolderUamAssets() {
        return holderUamAssets;
    }

    @Override
    public String getUamAssetId() {
        return this.uamAssetId;
    }

    @Override
    public String getRegistrationFailureReason() {
        return this.registrationFailureReason;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(o == null || getClass() != o.getClass()) {
            return false;
        }
        PendingChargerDevice that = (PendingChargerDevice) o;
        // Only the device number counts, so two instances with the same number but different
        // serials are equal. This matches hashCode.
        return deviceNumber == that.deviceNumber;
    }

    public String getUamAssets() {
        return this.uamAssets;
    }

    @Override
    @Nullable
    public String getAssetKey() {
        return this.assetKey;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public DeviceStatus getStatus() {
        return this.status;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit number into 32 bits by XOR of its halves, as Long.hashCode does. For
        // example, (1L << 32) | 5 gives 1 ^ 5 = 4.
        return (int)(deviceNumber ^ (deviceNumber >>> Integer.SIZE));
    }

    public boolean isNotifyHolderCharged() {
        return this.notifyHolderCharged;
    }

    @Override
    public String getProductId() {
        return this.productId;
    }

    @Override
    public DevicePlatform getDevicePlatform() {
        DevicePlatform devicePlatform;
        // With configuration codes set, the platform comes from them. Otherwise it comes from the
        // serial number, which is the path an instance from the serial constructor takes until
        // setConfigurationCode is called.
        if (configurationCodes != null) {
            devicePlatform = DevicePlatform.getDevicePlatformByConfigurationCode(configurationCodes,true);
        } else {
            devicePlatform = DevicePlatform.getDeviceType(deviceSerialNumber);
        }
        return devicePlatform;
    }

    public boolean isNotifyHolderNotCharging() {
        return this.notifyHolderNotCharging;
    }

    public void setCreationTimeStamp(long creationTimeStamp) {
        this.creationTimeStamp = creationTimeStamp;
    }

    @Override
    @NonNull
    public Version getLatestFirmwareVersion() {
        return new Version("");
    }

    @Override
    public long getRegistrationTime() {
        return registrationTime;
    }

    public void setDeviceNumber(long deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    @Override
    public boolean isBle() {
        return this.ble;
    }

    public void setDeviceSerialNumber(String serialNumber) {
        this.deviceSerialNumber = serialNumber;
    }

    @Override
    public void setDisplayCode(String displayCode) {
        this.uamConnectionDeviceStatus = displayCode;
    }

    public void setHolderDevice(HolderDevice holder) {
        this.holderDevice = holder;
    }

    @Override
    public void setConfigurationCode(ConfigurationCode configurationCode) {
        this.configurationCodes = configurationCode;
    }

    @Override
    public MaterialInfo getMaterial() {
        return this.materialInfo;
    }

    @Override
    @Nullable
    public Asset getAssetsResponse() {
        // Parses the stored asset JSON again on each call, so the result reflects the string as
        // copied from the Realm row.
        return JsonUtils.fromJson(this.uamAssets, Asset.class);
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getSoftwareRevision() {
        return this.softwareRevision;
    }

    @Override
    public String getSerialNumber() {
        return this.deviceSerialNumber;
    }

    @Override
    public void setSoftwareRevision(String revision) {
        this.softwareRevision = revision;
    }
}
