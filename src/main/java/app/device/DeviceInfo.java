/*
 * Describes the app, its host phone and the paired charger and holder, and Gson maps it to and
 * from JSON through the key in each field's annotation. Values come in when Gson fills a fresh
 * instance or through the setters, and they go out through the getters. The copy constructor
 * builds a second instance from another instance's getters. The four clock and epoch times are
 * primitive longs and read 0 until they are set. The two index fields are Integer and read null
 * until they are set.
 */
package app.device;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfo {
    /**
     * One terms entry made of a code and a version. Because version is an Integer, a version
     * missing from the JSON leaves it null rather than 0.
     */
    public static class TermsItem {
        @SerializedName("Code")
        private String code;
        @SerializedName("Version")
        private Integer version;

        public String getCode() {
            return code;
        }

        public Integer getVersion() {
            return version;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setVersion(Integer version) {
            this.version = version;
        }
    }

    @SerializedName("ApplicationCode")
    private String applicationCode;
    @SerializedName("DeviceFirmware")
    private String deviceFirmware;
    @SerializedName("HolderFirmware")
    private String holderFirmware;
    @SerializedName("ApplicationVersion")
    private String applicationVersion;
    @SerializedName("ApplicationHostOS")
    private String hostOs;
    @SerializedName("ApplicationHostOSModel")
    private String hostOsModel;
    @SerializedName("ApplicationHostOSManufacturer")
    private String hostOsManufacturer;
    @SerializedName("DeviceConnection")
    private String deviceConnection;
    /**
     * These longs read 0 when the JSON lacks the key or no setter was called, and that cannot be
     * told apart from a real 0.
     */
    @SerializedName("ChargerClockTime")
    private long chargerClockTime;
    @SerializedName("ChargerEpochTime")
    private long chargerEpochTime;
    @SerializedName("HolderClockTime")
    private long holderClockTime;
    @SerializedName("HolderEpochTime")
    private long holderEpochTime;
    @SerializedName("TermsAndConditions")
    private List<TermsItem> termsAndConditions;
    @SerializedName("TimeZoneId")
    private String timeZoneId;
    /**
     * Boxed, so this can be null. A caller that unboxes the getter's null result to a long gets a
     * NullPointerException.
     */
    @SerializedName("LastAvailableIndex")
    private Integer lastAvailableIndex;
    @SerializedName("OldestAvailableIndex")
    private Integer oldestAvailableIndex;

    /**
     * Leaves every field at its default: null for the objects and 0 for the long times.
     */
    public DeviceInfo() {

    }

    /**
     * Takes a primitive int and boxes it, so this setter can never put the field back to null.
     */
    public void setOldestAvailableIndex(int oldestAvailableIndex) {
        this.oldestAvailableIndex = oldestAvailableIndex;
    }

    public void setHolderClockTime(long holderClockTime) {
        this.holderClockTime = holderClockTime;
    }

    public void setHolderEpochTime(long holderEpochTime) {
        this.holderEpochTime = holderEpochTime;
    }

    public void setHolderFirmware(String holderFirmware) {
        this.holderFirmware = holderFirmware;
    }

    /**
     * A null argument is ignored and the previous list is kept. Otherwise the entries go into a
     * new ArrayList, so later adds or removes on the caller's list do not reach this object. The
     * TermsItem objects themselves are shared, so changes made through their setters show here.
     */
    public void setTermsAndConditions(List<TermsItem> termsAndConditions) {
        if (termsAndConditions != null) {
            this.termsAndConditions = new ArrayList<>(termsAndConditions);
        }
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    /**
     * @return The ApplicationCode
     */
    public String getApplicationCode() {
        return applicationCode;
    }

    /**
     * @return The HostOs
     */
    public String getHostOs() {
        return hostOs;
    }

    /**
     * @return The HostOsManufacturer
     */
    public String getHostOsManufacturer() {
        return hostOsManufacturer;
    }

    /**
     * @return The HostOsModel
     */
    public String getHostOsModel() {
        return hostOsModel;
    }

    /**
     * @return The ApplicationVersion
     */
    public String getApplicationVersion() {
        return applicationVersion;
    }

    /**
     * @return The ChargerClocktime
     */
    public long getChargerClockTime() {
        return chargerClockTime;
    }

    /**
     * @return The ChargerEpochtime
     */
    public long getChargerEpochTime() {
        return chargerEpochTime;
    }

    /**
     * @return The DeviceConnection
     */
    public String getDeviceConnection() {
        return deviceConnection;
    }

    /**
     * @return The DeviceFirmware
     */
    public String getDeviceFirmware() {
        return deviceFirmware;
    }

    /**
     * @return The LastAvailableIndex
     */
    public Integer getLastAvailableIndex() {
        return lastAvailableIndex;
    }

    public Integer getOldestAvailableIndex() {
        return oldestAvailableIndex;
    }

    /**
     * @return The HolderClockTime
     */
    public long getHolderClockTime() {
        return holderClockTime;
    }

    /**
     * @return The HolderEpochTime
     */
    public long getHolderEpochTime() {
        return holderEpochTime;
    }

    public String getHolderFirmware() {
        return holderFirmware;
    }

    /**
     * @return The TermsAndConditions
     */
    public List<TermsItem> getTermsAndConditions() {
        // Returns the stored list itself, so a caller that changes it changes this object. Returns
        // null until a list is set.
        return termsAndConditions;
    }

    /**
     * @return The TimeZoneId
     */
    public String getTimeZoneId() {
        return timeZoneId;
    }

    /**
     * @param applicationCode The ApplicationCode
     */
    public void setApplicationCode(String applicationCode) {
        this.applicationCode = applicationCode;
    }

    /**
     * @param hostOs The HostOs
     */
    public void setHostOs(String hostOs) {
        this.hostOs = hostOs;
    }

    /**
     * @param manufacturer The HostOsManufacturer
     */
    public void setHostOsManufacturer(String manufacturer) {
        this.hostOsManufacturer = manufacturer;
    }

    /**
     * @param model The HostOsModel
     */
    public void setHostOsModel(String model) {
        this.hostOsModel = model;
    }

    /**
     * @param applicationVersion The ApplicationVersion
     */
    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    /**
     * @param chargerClockTime The ChargerClocktime
     */
    public void setChargerClockTime(long chargerClockTime) {
        this.chargerClockTime = chargerClockTime;
    }

    /**
     * @param chargerEpochTime The ChargerEpochtime
     */
    public void setChargerEpochTime(long chargerEpochTime) {
        this.chargerEpochTime = chargerEpochTime;
    }

    /**
     * @param deviceConnection The DeviceConnection
     */
    public void setDeviceConnection(String deviceConnection) {
        this.deviceConnection = deviceConnection;
    }

    /**
     * @param deviceFirmware The DeviceFirmware
     */
    public void setDeviceFirmware(String deviceFirmware) {
        this.deviceFirmware = deviceFirmware;
    }

    /**
     * @param lastAvailableIndex The LastAvailableIndex
     */
    public void setLastAvailableIndex(int lastAvailableIndex) {
        // Boxes the int in the same way as setOldestAvailableIndex, so the field always ends up
        // holding a non-null Integer.
        this.lastAvailableIndex = lastAvailableIndex;
    }

    /**
     * Copies each field through the source's getters. The Strings, Integers and longs cannot
     * change, but termsAndConditions receives the source's own list. Both instances then hold the
     * same list object, so a change made through one shows in the other. A null argument throws
     * NullPointerException at the first getter call.
     */
    public DeviceInfo(DeviceInfo copy) {
        applicationCode = copy.getApplicationCode();
        deviceFirmware = copy.getDeviceFirmware();
        holderFirmware = copy.getHolderFirmware();
        applicationVersion = copy.getApplicationVersion();
        hostOs = copy.getHostOs();
        hostOsModel = copy.getHostOsModel();
        hostOsManufacturer = copy.getHostOsManufacturer();
        deviceConnection = copy.getDeviceConnection();
        chargerClockTime = copy.getChargerClockTime();
        chargerEpochTime = copy.getChargerEpochTime();
        holderClockTime = copy.getHolderClockTime();
        holderEpochTime = copy.getHolderEpochTime();
        termsAndConditions = copy.getTermsAndConditions();
        timeZoneId = copy.getTimeZoneId();
        lastAvailableIndex = copy.getLastAvailableIndex();
        oldestAvailableIndex = copy.getOldestAvailableIndex();
    }
}
