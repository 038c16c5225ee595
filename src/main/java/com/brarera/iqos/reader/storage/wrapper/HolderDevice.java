/*
 * Holds the stored state of one holder device and implements Device over it, with most members
 * reading or writing plain fields. An instance is built from a Realm record, copied from another
 * HolderDevice, or created from just a serial and a device number, and equality rests on
 * deviceNumber alone. Live state is not kept here: the connection queries find the charger in
 * AppPreferences whose held device equals this one, then ask that charger or
 * DeviceConnectionHelper. Platform and firmware questions are answered through
 * Device.DevicePlatform and Device.Version.
 */
package com.brarera.iqos.reader.storage.wrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarera.iqos.data.consumer.MaterialInfo;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.objects.device.HolderDeviceRealm;
import com.brarera.iqos.reader.storage.objects.device.MaterialInfoRealm;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.uam.assets_resposne.Asset;
import com.brarera.iqossdk.connection.uam.holder_assets_response.HolderAssetsContainer;
import com.brarera.iqossdk.sdk.scp.dto.common.ConfigurationCode;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo;

import java.io.Serializable;

public class HolderDevice implements Serializable, Device {
    public static final String HOLDER_TYPE_NAME = "HOLDER";

    private long deviceNumber;
    /**
     * Volatile so that a write from one thread is seen by readers on other threads.
     */
    private volatile long epoch;
    private String name;
    private String codeIdentify;
    private String productId;
    private String serialNumber;
    private String parentCodeIdentify;
    private String parentProductId;
    private boolean ble;
    private String assetKey;
    private boolean paired;
    /**
     * Also guarded by the synchronized getter and setter, so a revision written by one thread is
     * visible to any thread that later reads it.
     */
    private volatile String softwareRevision;
    private String registrationFailureReason;
    private long registrationTime;
    @Nullable
    private Connection findConnection() {
        for (ChargerDevice d : AppPreferences.getInstance().getChargerDevices()) {
            if (equals(d.getDevice())) {
                return DeviceConnectionHelper.getInstance().findConnection(d);
            }
        }
        return null;
    }

    /**
     * True when a connection exists and its transport is connected, without the plug and pending
     * checks that isActive adds.
     */
    public boolean isSessionActive() {
        Connection connection = findConnection();
        return connection != null && connection.getTransportState().isConnected();
    }

    public HolderDevice() {}

    @Override
    public String getRegistrationFailureReason() {
        return registrationFailureReason;
    }

    private MaterialInfo material;
    private String consumerId;
    private String latestAvailableFwVersion;


    private String uamAssetId;

    private ConfigurationCode configurationCode;
    /**
     * New instances start as UNREGISTERED unless a constructor or setStatus changes it.
     */
    private DeviceStatus status = DeviceStatus.UNREGISTERED;
    private String displayCode;
    private String description;

    public ConfigurationCode getConfigurationCode() {
        return configurationCode;
    }

    @Override
    public void setConfigurationCode(ConfigurationCode configurationCode) {
        this.configurationCode = configurationCode;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    /**
     * The status is rebuilt with DeviceStatus.valueOf, which throws when the stored string is null
     * or not an exact constant name, unlike the case-insensitive DeviceStatus.getStatus.
     */
    public HolderDevice(HolderDeviceRealm object) {
        deviceNumber = object.getDeviceNumber();
        epoch = object.getEpoch();
        name = object.getName();
        codeIdentify = object.getCodeIdentify();
        productId = object.getProductId();
        serialNumber = object.getDeviceSerialNumber();
        parentCodeIdentify = object.getParentCodeIdentify();
        parentProductId = object.getParentProductId();
        ble = object.isBLE();
        assetKey = object.getAssetKey();
        paired = object.wasPaired();
        softwareRevision = object.getSoftwareRevision();
        registrationFailureReason = object.getRegistrationFailureReason();
        registrationTime = object.getRegistrationTime();
        status = DeviceStatus.valueOf(object.getStatus());
        consumerId = object.getConsumerId();
        latestAvailableFwVersion = object.getLatestAvailableFwVersion();
        uamAssetId = object.getUamAssetId();

        // Realm material is turned into a fresh MaterialInfo so this object does not hold the
        // Realm instance.
        updateMaterial(object.getMaterialInfo());

        final ConfigurationCode configurationCodes = object.getConfigurationCodes();
        // Assigned only when the record has a code, so the field otherwise stays null and
        // getDevicePlatform falls back to the serial number.
        if (configurationCodes != null) {
            this.configurationCode = configurationCodes;
        }

    }

    /**
     * Copies every field one by one through the getters; getName turns a null name into "", so the
     * copy never carries a null name.
     */
    public HolderDevice(HolderDevice object) {
        deviceNumber = object.getDeviceNumber();
        epoch = object.getEpoch();
        name = object.getName();
        codeIdentify = object.getCodeIdentify();
        productId = object.getProductId();
        serialNumber = object.getSerialNumber();
        parentCodeIdentify = object.getParentCodeIdentify();
        parentProductId = object.getParentProductId();
        ble = object.isBle();
        assetKey = object.getAssetKey();
        paired = object.isPaired();
        softwareRevision = object.getSoftwareRevision();
        registrationFailureReason = object.getRegistrationFailureReason();
        registrationTime = object.getRegistrationTime();
        status = object.getStatus();
        consumerId = object.getConsumerId();
        latestAvailableFwVersion = object.getLatestAvailableFwVersion();
        uamAssetId = object.getUamAssetId();
        configurationCode = object.getConfigurationCode();
        displayCode = object.getDisplayCode();
        description = object.getDescription();

        // Material is rebuilt as a new MaterialInfo rather than shared with the source.
        updateMaterial(object.getMaterial());
    }

    @Override
    public DeviceType getType() {
        return DeviceType.HOLDER;
    }

    /**
     * Parses softwareRevision anew on each call; a null or malformed revision gives 0 for the
     * parts that fail.
     */
    public Version getVersion() {
        return new Version(softwareRevision);
    }

    @Override
    public void setAssetKey(String assetKey) {
        this.assetKey = assetKey;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    @Override
    public synchronized void setSoftwareRevision(String softwareRevision) {
        this.softwareRevision = softwareRevision;
    }

    public void setDeviceNumber(long deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setEpoch(long epoch) {
        this.epoch = epoch;
    }

    public void setPaired(boolean paired) {
        this.paired = paired;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public void setParentProductId(String parentProductId) {
        this.parentProductId = parentProductId;
    }

    @Override
    public void setParentCodeIdentify(String parentCodeIdentify) {
        this.parentCodeIdentify = parentCodeIdentify;
    }

    @Override
    public void setBle(boolean ble) {
        this.ble = ble;
    }

    @Override
    public void setRegistrationFailureReason(String registrationFailureReason) {
        this.registrationFailureReason = registrationFailureReason;
    }

    @Override
    public void setRegistrationTime(long registrationTime) {
        this.registrationTime = registrationTime;
    }

    @Override
    public void setStatus(DeviceStatus status) {
        this.status = status;
    }

    @Override
    public void setDisplayCode(String displayCode) {
        this.displayCode = displayCode;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public long getDeviceNumber() {
        return deviceNumber;
    }

    public long getEpoch() {
        return epoch;
    }

    @Override
    public String getAssetKey() {
        return assetKey;
    }

    @Override
    public MaterialInfo getMaterial() {
        return material;
    }

    @Override
    public String getName() {
        // Null is reported as the empty string, so callers can display or compare the name without
        // a null check.
        return name == null ? "" : name;
    }

    // Masked codes (containing "***") are not treated as valid
    @Override
    public String getCodeIdentify() {
        // Null and empty values are reported as null, so callers see one "no code" value.
        return codeIdentify != null && !codeIdentify.isEmpty() && !codeIdentify.contains("***") ? codeIdentify : null;
    }

    @Override
    public String getProductId() {
        return productId;
    }

    @Nullable
    @Override
    public HolderAssetsContainer getHolderAssets() {
        return null;
    }

    @Nullable
    @Override
    public Asset getAssetsResponse() {
        return null;
    }

    @Override
    public String getParentProductId() {
        return parentProductId;
    }

    @Override
    public String getParentCodeIdentify() {
        return parentCodeIdentify;
    }

    @Override
    public String getAddress() {
        return null;
    }

    @Override
    public String getSerialNumber() {
        return serialNumber;
    }

    @Override
    public DevicePlatform getDevicePlatform() {
        // A stored configuration code takes precedence over the serial number, and isCharger is
        // passed as false, so a product type other than 1 or 2 gives HOLDER_3_0_SOYUZ.
        if (configurationCode != null) {
            return DevicePlatform.getDevicePlatformByConfigurationCode(configurationCode, false);
        } else {
            return DevicePlatform.getDeviceType(serialNumber);
        }
    }

    @Override
    public boolean isConnected() {
        // Defers to the first charger whose held device equals this holder; with no such charger
        // the holder is reported as disconnected.
        for (ChargerDevice d : AppPreferences.getInstance().getChargerDevices()) {
            if (equals(d.getDevice())) {
                return d.isConnected();
            }
        }
        return false;
    }

    @Override
    public boolean isBle() {
        return ble;
    }

    @Override
    public DeviceStatus getStatus() {
        return status;
    }

    @Override
    public String getUamAssetId() {
        return uamAssetId;
    }

    @Override
    public void setUamAssetId(String uamAssetId) {
        this.uamAssetId = uamAssetId;
    }

    @Override
    public String getDisplayCode() {
        return displayCode;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public Version getFirmwareVersion() {
        return new Version(softwareRevision);
    }

    public String getLatestAvailableFwVersion() {
        return latestAvailableFwVersion;
    }

    @Override
    public long getRegistrationTime() {
        return registrationTime;
    }

    public boolean isPaired() {
        return paired;
    }

    @Override
    public synchronized String getSoftwareRevision() {
        return softwareRevision;
    }

    @NonNull
    @Override
    public Version getLatestFirmwareVersion() {
        // A null latest version yields 0.0.0 instead of null, which keeps the @NonNull promise.
        return new Version(latestAvailableFwVersion);
    }

    @Override
    public boolean isLegacyFirmware() {
        // Only an exact "1.0.0" counts; a null revision, or "1.0", returns false.
        return DEFAULT_VERSION.equals(softwareRevision);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HolderDevice that = (HolderDevice) o;
        // Identity is deviceNumber alone, so two records with different names or serials but the
        // same number are equal; the charger lookups rely on this.
        return deviceNumber == that.deviceNumber;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits of the long into the low ones, the same value Long.hashCode
        // gives, which keeps it consistent with equals.
        return (int) (deviceNumber ^ (deviceNumber >>> 32));
    }

    @Override
    public long getUpdateTime() {
        return 0;
    }

    @Override
    public boolean setCodeIdentifyIfValid(String newCodeIdentify) {
        // Applies the rule getCodeIdentify uses, so a value accepted here is always returned by
        // that getter.
        if (newCodeIdentify != null && !newCodeIdentify.isEmpty() && !newCodeIdentify.contains("***")){
            this.codeIdentify = newCodeIdentify;
            return true;
        }
        return false;
    }

    @Override
    public HolderDevice getDevice() {
        return this;
    }

    @Override
    public boolean isActive() {
        // Stricter than isSessionActive: the transport must be connected, the holder must not
        // report UNPLUGGED, and the connection must no longer be pending; if any one fails the
        // result is false.
        Connection connection = findConnection();
        return connection != null && connection.getTransportState().isConnected() && connection.getDeviceStatus() != DeviceCharInfo.HolderState.UNPLUGGED && !connection.isPending();
    }

    @Override
    public int getSblMajorVersion() {
        return 0;
    }

    @Override
    public boolean isRemovable() {
        return false;
    }

    @Override
    public int compareTo(@NonNull Device device) {
        // Every holder compares equal to any device, so a stable sort leaves holders in their
        // existing order.
        return 0;
    }

    @Override
    public void setMaterial(MaterialInfo material) {
        this.material = material;
    }

    @Override
    public int getBatteryLevel() {
        // Holders always report a battery level of -1 (none known).
        return -1;
    }

    @Override
    public void setSblMajorVersion(int sblMajorVersion) { }

    /**
     * Takes Object so that both constructors can pass either a domain or a Realm material; null or
     * any other type leaves material unchanged.
     */
    private void updateMaterial(Object materialObj) {
        if (materialObj instanceof MaterialInfo) {
            material = new MaterialInfo((MaterialInfo) materialObj);
        } else if (materialObj instanceof MaterialInfoRealm) {
            material = new MaterialInfo((MaterialInfoRealm) materialObj);
        }
    }

    /**
     * Sets only the serial and the device number; all other fields keep their defaults, and status
     * is UNREGISTERED.
     */
    public HolderDevice(String serialNumber, long deviceNumber) {
        this.serialNumber = serialNumber;
        this.deviceNumber = deviceNumber;
    }
}
