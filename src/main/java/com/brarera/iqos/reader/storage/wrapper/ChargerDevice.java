/*
 * Holds one charger's state, loaded from a ChargerDeviceRealm storage object or copied from
 * another ChargerDevice, together with its optional HolderDevice and MaterialInfo. Most members
 * are plain accessors. The connection checks instead look up the live Connection through the
 * DeviceConnectionHelper singleton on each call and keep nothing from it. The platform comes from
 * the configuration code when one is set, otherwise from the serial number. The holder charging
 * and pairing checks return false for the platforms that isSupportedPlatform excludes. Two
 * instances are equal by serial number when both have one, otherwise by address.
 */
package com.brarera.iqos.reader.storage.wrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.Objects;
import com.brarera.iqos.data.consumer.MaterialInfo;
import com.brarera.iqos.helpers.DeviceStrings;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.reader.storage.objects.device.ChargerDeviceRealm;
import com.brarera.iqos.reader.storage.objects.device.HolderDeviceRealm;
import com.brarera.iqos.reader.storage.objects.device.MaterialInfoRealm;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionState;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo;
import com.brarera.iqossdk.connection.ConnectionType;
import com.brarera.iqossdk.connection.uam.assets_resposne.Asset;
import com.brarera.iqossdk.connection.uam.holder_assets_response.HolderAssetsContainer;
import com.brarera.iqossdk.sdk.scp.dto.common.ConfigurationCode;
import com.brarera.iqossdk.sdk.scp.dto.common.SerialNumber;
import com.brarera.util.JsonUtils;

import java.io.Serializable;

public class ChargerDevice implements Serializable, Device {

    public static final String CHARGER_TYPE_NAME = "CHARGER";
    private static final String TAG = "a";
    private String address;
    private String name;
    private long deviceNumber;
    /**
     * Epoch, software revision and last seen time are volatile, so a write from one thread is
     * visible to reads from another without locking.
     */
    private volatile long epoch;
    private volatile String softwareRevision;
    private String hardwareVersion;
    /**
     * Minus one means no battery reading yet; hasBatteryInfo treats any negative value as missing.
     */
    private int batteryLevel = -1;
    /**
     * Starts at minus one until a count is set or loaded.
     */
    private int remainingExperiences = -1;
    private int sblMajorVersion = 0;
    private boolean ble;
    /**
     * A value is stored only through setCodeIdentifyIfValid or the constructors, and
     * getCodeIdentify hides empty or "***"-containing values.
     */
    private String codeIdentify;
    private String productId;
    private String deviceSerialNumber;
    private String parentCodeIdentify;
    private String parentProductId;
    private String assetKey;
    private String uamAssetId;
    /** Asset json data from UAM.
     * @see Asset*/
    private String uamAssets;
    /**
     * Holder asset JSON, parsed into a HolderAssetsContainer by getHolderAssets on every call.
     */
    private String holderUamAssets;
    private boolean notification6BeReminded = true;
    /**
     * Returned by getUpdateTime and used by compareTo for ordering.
     */
    private long creationTimeStamp;
    private boolean pairing;
    /**
     * The holder paired with this charger, or null; isRegistered, isPairingRequired and the
     * getHolder* helpers each handle the null case.
     */
    private HolderDevice holderDevice;
    private DeviceStatus status;
    private String description;
    private boolean notifyHolderNotCharging = true;
    private long registrationTime;
    private boolean notifyHolderCharged = true;
    private int holderChargedVibrationMills;
    private String registrationFailureReason;
    private String consumerId;
    private long holderNumber;
    private String defaultChargerName;
    private MaterialInfo materialInfo;
    /**
     * Exposed through isRemovable and setUnpaired.
     */
    private boolean unpaired;
    private String latestAvailableFwVersion;
    /**
     * Read and written through getDisplayCode and setDisplayCode.
     */
    private String uamConnectionDeviceStatus;
    /**
     * Stored state set by callers; the connection checks below do not read it and ask the live
     * Connection instead.
     */
    private ConnectionState connectionState;
    private ConfigurationCode configurationCode;
    private volatile long lastSeenTime;

    public ChargerDevice() { };

    /**
     * Starts a charger known only by serial and address; a null SerialNumber leaves the serial
     * null, so equality then falls back to the address.
     */
    public ChargerDevice(SerialNumber deviceSerialNumber, String address) {
        this.deviceSerialNumber = deviceSerialNumber == null ? null : deviceSerialNumber.toString();
        this.address = address;
    }

    /**
     * Loads the persisted fields from the storage object; connection state, last seen time, the
     * BLE flag, holder number, description and hardware version are not read and keep their
     * defaults.
     */
    public ChargerDevice(ChargerDeviceRealm statefulDevice) {
        address = statefulDevice.getAddress();
        name = statefulDevice.getName();
        deviceNumber = statefulDevice.getDeviceNumber();
        epoch = statefulDevice.getEpoch();
        batteryLevel = statefulDevice.getBatteryLevel();
        remainingExperiences = statefulDevice.getRemainingExperiences();
        codeIdentify = statefulDevice.getCodeIdentify();
        productId = statefulDevice.getProductId();
        deviceSerialNumber = statefulDevice.getDeviceSerialNumber();
        parentCodeIdentify = statefulDevice.getParentCodeIdentify();
        parentProductId = statefulDevice.getParentProductId();
        assetKey = statefulDevice.getAssetKey();
        uamAssetId = statefulDevice.getUamAssetId();
        uamAssets = statefulDevice.getUamAssets();
        holderUamAssets = statefulDevice.getHolderUamAssets();
        notification6BeReminded = statefulDevice.isShouldNotification6BeReminded();
        creationTimeStamp = statefulDevice.getCreationTimeStamp();
        pairing = statefulDevice.isPairing();
        HolderDeviceRealm holderDeviceReal = statefulDevice.getHolderDevice();
        // A stored holder is wrapped in a new HolderDevice; without one the field stays null.
        if (holderDeviceReal != null) {
            holderDevice = new HolderDevice(holderDeviceReal);
        }
        // The stored status value is converted through DeviceStatus.getStatus, not copied as is.
        status = DeviceStatus.getStatus(statefulDevice.getStatus());
        softwareRevision = statefulDevice.getSoftwareRevision();
        notifyHolderNotCharging = statefulDevice.isNotifyHolderNotCharging();
        notifyHolderCharged = statefulDevice.isNotifyHolderCharged();
        holderChargedVibrationMills = statefulDevice.getHolderChargedVibrationMills();
        registrationTime = statefulDevice.getRegistrationTime();
        registrationFailureReason = statefulDevice.getRegistrationFailureReason();
        consumerId = statefulDevice.getConsumerId();
        defaultChargerName = statefulDevice.getDefaultChargerName();
        MaterialInfoRealm materialInfoRealm = statefulDevice.getMaterialInfo();
        // Material info is likewise built only when one is stored.
        if (materialInfoRealm != null) {
            materialInfo = new MaterialInfo(materialInfoRealm);
        }
        unpaired = statefulDevice.isUnpaired();
        latestAvailableFwVersion = statefulDevice.getLatestAvailableFwVersion();
        sblMajorVersion = statefulDevice.getSblMajorVersion();
        uamConnectionDeviceStatus = statefulDevice.getUamConnectionDeviceStatus();
        ConfigurationCode configurationCode = statefulDevice.getConfigurationCodes();
        // Assigned only when present, so a null leaves the field at its null default and
        // getDevicePlatform then falls back to the serial number.
        if (null != configurationCode) {
            this.configurationCode = configurationCode;
        }
    }

    /**
     * Copies another charger through its getters. Because getCodeIdentify masks values, a source
     * code such as "AB***" arrives here as null. The copy gets new HolderDevice and MaterialInfo
     * objects built from the source's, and the same fields as in the storage constructor keep
     * their defaults.
     */
    public ChargerDevice(ChargerDevice deviceDomain) {
        address = deviceDomain.getAddress();
        name = deviceDomain.getName();
        deviceNumber = deviceDomain.getDeviceNumber();
        epoch = deviceDomain.getEpoch();
        batteryLevel = deviceDomain.getBatteryLevel();
        remainingExperiences = deviceDomain.getRemainingExperiences();
        codeIdentify = deviceDomain.getCodeIdentify();
        productId = deviceDomain.getProductId();
        deviceSerialNumber = deviceDomain.getSerialNumber();
        parentCodeIdentify = deviceDomain.getParentCodeIdentify();
        parentProductId = deviceDomain.getParentProductId();
        assetKey = deviceDomain.getAssetKey();
        uamAssetId = deviceDomain.getUamAssetId();
        uamAssets = deviceDomain.getUamAssets();
        holderUamAssets = deviceDomain.getHolderUamAssets();
        notification6BeReminded = deviceDomain.isNotification6BeReminded();
        // getUpdateTime returns the source's creation time stamp, so the timestamp carries over
        // unchanged.
        creationTimeStamp = deviceDomain.getUpdateTime();
        pairing = deviceDomain.isPairing();
        HolderDevice holderDeviceDomain = deviceDomain.getDevice();
        if (holderDeviceDomain != null) {
            holderDevice = new HolderDevice(holderDeviceDomain);
        }
        status = deviceDomain.getStatus();
        softwareRevision = deviceDomain.getSoftwareRevision();
        notifyHolderNotCharging = deviceDomain.isNotifyHolderNotCharging();
        notifyHolderCharged = deviceDomain.isNotifyHolderCharged();
        holderChargedVibrationMills = deviceDomain.getHolderChargedVibrationMills();
        registrationTime = deviceDomain.getRegistrationTime();
        registrationFailureReason = deviceDomain.getRegistrationFailureReason();
        consumerId = deviceDomain.getConsumerId();
        defaultChargerName = deviceDomain.getDefaultChargerName();
        MaterialInfo materialInfoDomain = deviceDomain.getMaterial();
        if (materialInfoDomain != null) {
            materialInfo = new MaterialInfo(materialInfoDomain);
        }
        // isRemovable returns the source's unpaired flag.
        unpaired = deviceDomain.isRemovable();
        latestAvailableFwVersion = deviceDomain.getLatestAvailableFwVersion();
        sblMajorVersion = deviceDomain.getSblMajorVersion();
        configurationCode = deviceDomain.getConfigurationCode();
        // getDisplayCode returns the source's UAM connection status string.
        uamConnectionDeviceStatus = deviceDomain.getDisplayCode();
    }

    public long getHolderNumber() {
        return holderNumber;
    }

    @Override
    public HolderDevice getDevice() {
        return holderDevice;
    }

    public long getLastSeenTime() {
        return lastSeenTime;
    }

    @Override
    public String getCodeIdentify() {
        // A missing, empty or masked value, meaning any that contains "***", is reported as null,
        // so callers never receive a partial code.
        if (codeIdentify == null || codeIdentify.isEmpty() || codeIdentify.contains("***")) {
            return null;
        }
        return codeIdentify;
    }

    @Override
    public void setStatus(DeviceStatus status) {
        this.status = status;
    }

    public String getUamAssets() {
        return uamAssets;
    }

    @Override
    public String getParentCodeIdentify() {
        return parentCodeIdentify;
    }

    /**
     * True only when this charger is REGISTERED and it either has no holder or its holder is
     * REGISTERED too; a registered charger whose holder has any other status gives false.
     */
    public boolean isRegistered() {
        if (getStatus() == DeviceStatus.REGISTERED) {
            if (getDevice() == null) {
                return true;
            } else {
                return getDevice().getStatus() == DeviceStatus.REGISTERED;
            }
        } else {
            return false;
        }
    }

    @Override
    public void setUamAssetId(String uamAssetId) {
        this.uamAssetId = uamAssetId;
    }

    public boolean isSupportedPlatform() {
        // The listed platforms are excluded; any DevicePlatform value not listed here counts as
        // supported.
        switch (getDevicePlatform()) {
            case VESPUCCI:
            case P4:
            case P1V40D:
            case P1V41J:
            case P1V31M:
            case ARIANE:
            case P1V41A:
                return false;
            default:
                return true;
        }
    }

    @Override
    public String getDisplayCode() {
        return uamConnectionDeviceStatus;
    }

    public boolean isPairingRequired() {
        // Requires a supported platform and then any of three cases: no holder, a connection
        // reporting a holder state other than CHARGING, or a holder that is not active.
        // Short-circuiting means getDevice().isActive() runs only once getDevice() is known to be
        // non-null. With no live connection isHolderNotCharging is false, so the result then rests
        // on the holder's own isActive.
        return isSupportedPlatform() && (getDevice() == null || isHolderNotCharging() || (!getDevice().isActive()));
    }

    @Nullable
    @Override
    public HolderAssetsContainer getHolderAssets() {
        // Parses the stored holder asset JSON anew on each call; the result may be null.
        return JsonUtils.fromJson(holderUamAssets, HolderAssetsContainer.class);
    }

    @Override
    public void setAssetKey(String assetKey) {
        this.assetKey = assetKey;
    }

    public boolean isHolderCharging() {
        // Looks up the live connection on each call; true only on a supported platform whose
        // connection reports the holder state CHARGING.
        Connection connection = DeviceConnectionHelper.getInstance().findConnection(this);
        return isSupportedPlatform() && connection != null && connection.getDeviceStatus() == DeviceCharInfo.HolderState.CHARGING;
    }

    @Override
    public int getBatteryLevel() {
        return batteryLevel;
    }

    @Override
    public void setMaterial(MaterialInfo materialInfo) {
        this.materialInfo = materialInfo;
    }

    public boolean isHolderCharged() {
        // Same lookup as isHolderCharging, but matches the holder state CHARGED.
        Connection connection = DeviceConnectionHelper.getInstance().findConnection(this);
        return isSupportedPlatform() && connection != null && connection.getDeviceStatus() == DeviceCharInfo.HolderState.CHARGED;
    }

    @Override
    public boolean setCodeIdentifyIfValid(String codeIdentify) {
        // Same test as getCodeIdentify: a null, empty or "***"-containing value is refused, the
        // stored code is left unchanged and false is returned.
        if (codeIdentify == null || codeIdentify.isEmpty() || codeIdentify.contains("***")) {
            return false;
        }
        this.codeIdentify = codeIdentify;
        return true;
    }

    public boolean isHolderNotCharging() {
        // Not the negation of isHolderCharging: with no connection or an excluded platform both
        // return false. Any state other than CHARGING, CHARGED included, counts as not charging.
        Connection connection = DeviceConnectionHelper.getInstance().findConnection(this);
        return (isSupportedPlatform() && connection != null && connection.getDeviceStatus() != DeviceCharInfo.HolderState.CHARGING);
    }

    @Override
    public boolean isLegacyFirmware() {
        return "1.0.0".equals(softwareRevision);
    }

    @Override
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean isConnectionReady() {
        // True only when a live connection exists and reports itself ready.
        Connection connection = DeviceConnectionHelper.getInstance().findConnection(this);
        return (connection != null && connection.isReady());
    }

    @Override
    public void setBle(boolean ble) {
        this.ble = ble;
    }

    public boolean isSecondaryConnected() {
        // True when the live connection's state reports a secondary connection; false with no
        // connection.
        Connection connection = DeviceConnectionHelper.getInstance().findConnection(this);
        return (connection != null && connection.getConnectionState().isSecondaryConnected());
    }

    public boolean isConsumerIdle() {
        // True when the live connection's state is idle; false with no connection.
        Connection connection = DeviceConnectionHelper.getInstance().findConnection(this);
        return (connection != null && connection.getConnectionState().isIdle());
    }

    public boolean isNotifyHolderCharged() {
        return notifyHolderCharged;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public boolean isNotifyHolderNotCharging() {
        return notifyHolderNotCharging;
    }

    @Override
    public String getParentProductId() {
        return parentProductId;
    }

    public boolean isPairing() {
        return pairing;
    }

    public boolean isNotification6BeReminded() {
        return notification6BeReminded;
    }

    @Override
    public void setParentCodeIdentify(String parentCodeIdentify) {
        this.parentCodeIdentify = parentCodeIdentify;
    }

    public boolean isUsbConnected() {
        // Needs a USB connection whose callback state is ready-to-use or connected; any other
        // state, or a non-USB connection, gives false.
        Connection connection = DeviceConnectionHelper.getInstance().findConnection(this);
        return connection != null && connection.getType() == ConnectionType.USB_DEVICE_CONNECTION &&
                (connection.getCallback() == ConnectionState.STATE_READY_TO_USE || connection.getCallback() == ConnectionState.STATE_CONNECTED);
    }

    @Override
    public void setRegistrationFailureReason(String failureReason) {
        this.registrationFailureReason = failureReason;
    }

    @Override
    public long getDeviceNumber() {
        return deviceNumber;
    }

    /**
     * The id of this device's own notices (its lost connection): its device number, by which
     * they are cancelled.
     */
    public long getNotificationId() {
        return deviceNumber;
    }

    @Override
    public long getUpdateTime() {
        // Reports the creation time stamp as the update time; compareTo and the copy constructor
        // rely on this.
        return creationTimeStamp;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public void setConfigurationCode(ConfigurationCode configurationCode) {
        this.configurationCode = configurationCode;
    }

    public boolean hasBatteryInfo() {
        // Any negative level, including the default minus one, means no reading.
        return batteryLevel >= 0;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    @Override
    public void setSblMajorVersion(int sblMajorVersion) {
        this.sblMajorVersion = sblMajorVersion;
    }

    @Override
    public void setRegistrationTime(long time) {
        this.registrationTime = time;
    }

    @Override
    public DeviceType getType() {
        return DeviceType.CHARGER;
    }

    @Override
    public int getSblMajorVersion() {
        return sblMajorVersion;
    }

    public void setConnectionState(ConnectionState connectionState) {
        this.connectionState = connectionState;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public void setCreationTimeStamp(long creationTimeStamp) {
        this.creationTimeStamp = creationTimeStamp;
    }

    public void setDefaultChargerName(String defaultChargerName) {
        this.defaultChargerName = defaultChargerName;
    }

    @Override
    public int compareTo(Device another) {
        // Orders newest first because the arguments are swapped: with this charger at 100 and
        // another device at 200, Long.compare(200, 100) is positive, so the other device sorts
        // ahead.
        return Long.compare(another.getUpdateTime(), creationTimeStamp);
    }

    public ConfigurationCode getConfigurationCode() {
        return configurationCode;
    }

    public void setDeviceNumber(long deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    @Override
    public void setParentProductId(String parentProductId) {
        this.parentProductId = parentProductId;
    }

    public ConnectionState getConnectionState() {
        return connectionState;
    }

    public void setDeviceSerialNumber(String deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public void setEpoch(long epoch) {
        this.epoch = epoch;
    }

    @Override
    public String getUamAssetId() {
        return uamAssetId;
    }

    @Override
    public String getRegistrationFailureReason() {
        return registrationFailureReason;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Only an object of exactly this class can match, so a subclass instance compares unequal.
        if (o != null && getClass() == o.getClass()) {
            ChargerDevice other = (ChargerDevice) o;
            // the serial number decides when both devices have one, otherwise the address
            if (deviceSerialNumber != null && other.deviceSerialNumber != null) {
                return Objects.equals(deviceSerialNumber, other.deviceSerialNumber);
            }
            // When either serial is null, equality rests on the address alone.
            return Objects.equals(address, other.address);
        }
        return false;
    }

    public void setHolderChargedVibrationMills(int holderChargedVibrationMills) {
        this.holderChargedVibrationMills = holderChargedVibrationMills;
    }

    public String getDefaultChargerName() {
        return defaultChargerName;
    }

    public HolderDevice getHolderDevice() {
        return holderDevice;
    }

    public void setHolderDevice(HolderDevice holderDevice) {
        this.holderDevice = holderDevice;
    }

    @Nullable
    @Override
    public String getAssetKey() {
        return assetKey;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getName() {
        // A non-empty stored name wins. The one exception is a name equal to the SOYUZ platform
        // name, which is replaced with the P1V31 platform name when the derived platform is P1V31.
        // A null or empty name falls back to defaultChargerName, which may itself be null.
        if (name != null && !name.isEmpty()) {
            if (name.equals(DeviceStrings.getDevicePlatformName(DevicePlatform.SOYUZ))) {
                DevicePlatform platform = getDevicePlatform();
                if (platform == DevicePlatform.P1V31) {
                    return DeviceStrings.getDevicePlatformName(DevicePlatform.P1V31);
                }
            }
            return name;
        }
        return defaultChargerName;
    }

    @Override
    public DeviceStatus getStatus() {
        return status;
    }

    public void setLatestAvailableFwVersion(String latestAvailableFwVersion) {
        this.latestAvailableFwVersion = latestAvailableFwVersion;
    }

    @Override
    public int hashCode() {
        // Uses the serial number alone, with zero for a charger without one.
        return deviceSerialNumber != null ? deviceSerialNumber.hashCode() : 0;
    }


    public Version getSoftwareVersion() {
        // Builds a new Version from the current revision on each call.
        return new Version(softwareRevision);
    }

    public void setNotifyHolderCharged(boolean notifyHolderCharged) {
        this.notifyHolderCharged = notifyHolderCharged;
    }

    @Override
    public String getProductId() {
        return productId;
    }

    @Override
    public DevicePlatform getDevicePlatform() {
        // A configuration code takes precedence over the serial number as the source of the
        // platform.
        if (configurationCode != null) {
            return DevicePlatform.getDevicePlatformByConfigurationCode(configurationCode, true);
        } else {
            return DevicePlatform.getDeviceType(deviceSerialNumber);
        }
    }

    @Override
    public boolean isConnected() {
        Connection connection = DeviceConnectionHelper.getInstance().findConnection(this);
        // Counts as connected when the live connection is ready or is secondary-connected.
        return (connection != null && connection.isReady()) || connection != null && connection.getConnectionState().isSecondaryConnected();
    }

    public long getEpoch() {
        return epoch;
    }

    public void setNotifyHolderNotCharging(boolean notifyHolderNotCharging) {
        this.notifyHolderNotCharging = notifyHolderNotCharging;
    }

    public int getHolderChargedVibrationMills() {
        return holderChargedVibrationMills;
    }

    public void setPairing(boolean pairing) {
        this.pairing = pairing;
    }

    @NonNull
    @Override
    public Version getLatestFirmwareVersion() {
        // Wraps the latest available firmware string in a new Version on each call; the string may
        // be null.
        return new Version(latestAvailableFwVersion);
    }

    @Override
    public long getRegistrationTime() {
        return registrationTime;
    }

    public void setRemainingExperiences(int remainingExperiences) {
        this.remainingExperiences = remainingExperiences;
    }

    public String getHolderCodeIdentify() {
        // Returns an empty string, not null, when there is no holder.
        return holderDevice == null ? "" : holderDevice.getCodeIdentify();
    }

    public void setNotification6BeReminded(boolean notification6BeReminded) {
        this.notification6BeReminded = notification6BeReminded;
    }

    @Override
    public boolean isBle() {
        return ble;
    }

    public long getHolderDeviceNumber() {
        // Returns zero when there is no holder.
        return holderDevice == null ? 0l : holderDevice.getDeviceNumber();
    }

    public void setHolderNumber(long holderNumber) {
        this.holderNumber = holderNumber;
    }

    @Override
    public void setDisplayCode(String displayCode) {
        this.uamConnectionDeviceStatus = displayCode;
    }

    public String getHolderSerialNumber() {
        // Returns an empty string, not null, when there is no holder.
        return holderDevice == null ? "" : holderDevice.getSerialNumber();
    }

    public void setLastSeenTime(long lastSeenTime) {
        this.lastSeenTime = lastSeenTime;
    }

    public String getHolderSoftwareRevision() {
        // Returns an empty string, not null, when there is no holder.
        return holderDevice == null ? "" : holderDevice.getSoftwareRevision();
    }

    public void setUnpaired(boolean unpaired) {
        this.unpaired = unpaired;
    }

    @Override
    public MaterialInfo getMaterial() {
        return materialInfo;
    }

    public String getHolderUamAssets() {
        return holderUamAssets;
    }

    public String getLatestAvailableFwVersion() {
        return latestAvailableFwVersion;
    }

    @Nullable
    @Override
    public Asset getAssetsResponse() {
        // Parses the stored asset JSON anew on each call; the result may be null.
        return JsonUtils.fromJson(uamAssets, Asset.class);
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public int getRemainingExperiences() {
        return remainingExperiences;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    public Version getSoftwareVersionInfo() {
        return new Version(softwareRevision);
    }

    @Override
    public boolean isActive() {
        Connection connection = DeviceConnectionHelper.getInstance().findConnection(this);
        // Stricter than isConnectionReady, because the callback state must also be
        // STATE_READY_TO_USE.
        return connection != null && connection.getCallback() == ConnectionState.STATE_READY_TO_USE && connection.isReady();
    }

    @Override
    public synchronized String getSoftwareRevision() {
        return softwareRevision;
    }

    @Override
    public String getSerialNumber() {
        return deviceSerialNumber;
    }

    @Override
    public synchronized void setSoftwareRevision(String softwareRevision) {
        this.softwareRevision = softwareRevision;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    @Override
    public boolean isRemovable() {
        // Reports the unpaired flag.
        return unpaired;
    }


}
