/*
 * Gson-mapped snapshot of one device asset that groups firmware, battery, status, error counters
 * and per-feature settings under the JSON keys named in each SerializedName. A key missing from
 * the response leaves its reference field null, so callers should check each getter's result
 * before using it. Some fields also have setters, which let code build or patch an instance after
 * parsing. getExperienceDataRanges is the only getter that converts its value instead of returning
 * the stored field.
 */
package com.brarera.iqossdk.connection.uam.assets_resposne;

import annotations.Nullable;
import com.google.gson.annotations.SerializedName;
import battery.BatteryInfo;
import com.brarera.iqossdk.connection.AssociatedDevices;
import com.brarera.iqossdk.connection.uam.holder_assets_response.HolderState;
import com.brarera.iqossdk.connection.uam.holder_assets_response.HeatingVibration;
import com.brarera.iqossdk.sdk.scp.dto.common.ConfigurationCode;

public class DeviceInfo {

    @SerializedName("associatedDevices")
    @Nullable
    private AssociatedDevices associatedDevices;
    @SerializedName("autoStartHeating")
    @Nullable
    private AutoStartHeating autoStartHeating;
    @SerializedName("batteryInfo")
    @Nullable
    private BatteryInfo batteryInfo;
    /**
     * The chargerLifeData key is decoded as LocationUpdates; Gson fills it by matching that
     * class's fields against the nested JSON object.
     */
    @SerializedName("chargerLifeData")
    @Nullable
    private LocationUpdates chargerLifeData;
    @SerializedName("configurationCode")
    @Nullable
    private ConfigurationCode configurationCode;
    @SerializedName("conversionFactor")
    @Nullable
    private ConsumerProfileDto conversionFactor;
    @SerializedName("deviceGenericStats")
    @Nullable
    private Country deviceGenericStats;
    @SerializedName("deviceSystemError")
    @Nullable
    private SystemErrorCounts deviceSystemError;
    @SerializedName("deviceSystemStatus")
    @Nullable
    private DeviceSettingsScreenSettings deviceSystemStatus;
    @SerializedName("deviceTypeName")
    @Nullable
    private String deviceTypeName;
    /**
     * engineKodak and engineJoule are decoded into two different types, AssetsResponse and
     * AssetsResponse2, so each nested object is read with its own field set.
     */
    @SerializedName("engineKodak")
    @Nullable
    private AssetsResponse engineKodak;
    @SerializedName("pauseHeating")
    @Nullable
    private PauseHeating pauseHeating;
    /**
     * Kept as the raw string from the response; it is wrapped in a FilterItem only when
     * getExperienceDataRanges is called.
     */
    @SerializedName("experienceDataRanges")
    @Nullable
    private String experienceDataRanges;
    @SerializedName("firmwareVersion")
    @Nullable
    private String firmwareVersion;
    @SerializedName("adaptiveExpManagement")
    @Nullable
    private AdaptiveExpManagement adaptiveExpManagement;
    @SerializedName("engineJoule")
    @Nullable
    private AssetsResponse2 engineJoule;
    @SerializedName("heatingVibration")
    @Nullable
    private HeatingVibration heatingVibration;
    /**
     * This is a separate key from heatingVibration and is decoded as AssetFlags, not
     * HeatingVibration, so the two setters and getters must not be swapped when either is edited.
     */
    @SerializedName("uiHeatingVibration")
    @Nullable
    private AssetFlags uiHeatingVibration;
    @SerializedName("ledIntensity")
    @Nullable
    private LedIntensity ledIntensity;
    @SerializedName("parentProtection")
    @Nullable
    private FeatureStatusAssets parentProtection;
    @SerializedName("responsiveDrawProfile")
    @Nullable
    private ResponsiveFlowAssets responsiveDrawProfile;
    @SerializedName("liftUpGesture")
    @Nullable
    private LiftUpGesture liftUpGesture;
    @SerializedName("vapeCloudSize")
    @Nullable
    private VapeCloudSize vapeCloudSize;
    @SerializedName("sblMajorVersion")
    @Nullable
    private String sblMajorVersion;
    @SerializedName("serialNumber")
    @Nullable
    private String serialNumber;
    @SerializedName("systemStatus")
    @Nullable
    private SystemStatus systemStatus;
    @SerializedName("time")
    @Nullable
    private StoreLocatorContract time;
    /**
     * The codentify key is decoded into a FilterConfig object.
     */
    @SerializedName("codentify")
    @Nullable
    private FilterConfig codentify;
    /**
     * lastUpdatedTime, country, statusCode and status are stored as plain strings; no date or code
     * parsing is applied to them.
     */
    @SerializedName("lastUpdatedTime")
    @Nullable
    private String lastUpdatedTime;
    @SerializedName("country")
    @Nullable
    private String country;
    @SerializedName("statusCode")
    @Nullable
    private String statusCode;
    @SerializedName("status")
    @Nullable
    private String status;
    /**
     * As a primitive, this field reads false when the isSBLMode key is absent and can never hold
     * null.
     */
    @SerializedName("isSBLMode")
    @Nullable
    private boolean isSBLMode;
    /**
     * The JSON key is hyphenated, device-status, so SerializedName is needed to map it onto a
     * camel-case field.
     */
    @SerializedName("device-status")
    @Nullable
    private String deviceStatus;
    @SerializedName("yapActivationStatus")
    @Nullable
    private String yapActivationStatus;
    @SerializedName("sessionProfiling")
    @Nullable
    private SessionProfiling sessionProfiling;
    /**
     * The batteryChargedVibration key is decoded as the HolderState type from the holder assets
     * package.
     */
    @SerializedName("batteryChargedVibration")
    @Nullable
    private HolderState batteryChargedVibration;
    @Nullable
    public SessionProfiling getSessionProfiling() {
        return sessionProfiling;
    }

    @Nullable
    public HolderState getBatteryChargedVibration() {
        return batteryChargedVibration;
    }

    /**
     * Returns the primitive field directly, so it gives false both when the device reported false
     * and when the key was missing.
     */
    public boolean isSBLMode() {
        return isSBLMode;
    }

    /**
     * Each setter stores the reference as given, with no copy or validation, and passing null
     * clears that feature section.
     */
    public void setAutoStartHeating(AutoStartHeating autoStartHeating) {
        this.autoStartHeating = autoStartHeating;
    }

    public void setBatteryInfo(BatteryInfo batteryInfo) {
        this.batteryInfo = batteryInfo;
    }

    public void setDeviceTypeName(@Nullable String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public void setPauseHeating(PauseHeating pauseHeating) {
        this.pauseHeating = pauseHeating;
    }

    public void setAdaptiveExpManagement(AdaptiveExpManagement adaptiveExpManagement) {
        this.adaptiveExpManagement = adaptiveExpManagement;
    }

    public void setEngineJoule(AssetsResponse2 engineJoule) {
        this.engineJoule = engineJoule;
    }

    public void setHeatingVibration(HeatingVibration heatingVibration) {
        this.heatingVibration = heatingVibration;
    }

    public void setUiHeatingVibration(AssetFlags uiHeatingVibration) {
        this.uiHeatingVibration = uiHeatingVibration;
    }

    public void setLedIntensity(LedIntensity ledIntensity) {
        this.ledIntensity = ledIntensity;
    }

    public void setParentProtection(FeatureStatusAssets parentProtection) {
        this.parentProtection = parentProtection;
    }

    public void setResponsiveDrawProfile(ResponsiveFlowAssets responsiveDrawProfile) {
        this.responsiveDrawProfile = responsiveDrawProfile;
    }



    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setLiftUpGesture(LiftUpGesture liftUpGesture) {
        this.liftUpGesture = liftUpGesture;
    }

    public void setVapeCloudSize(VapeCloudSize vapeCloudSize) {
        this.vapeCloudSize = vapeCloudSize;
    }

    public void setSessionProfiling(SessionProfiling sessionProfiling) {
        this.sessionProfiling = sessionProfiling;
    }

    public void setBatteryChargedVibration(HolderState batteryChargedVibration) {
        this.batteryChargedVibration = batteryChargedVibration;
    }

    @Nullable
    public AssociatedDevices getAssociatedDevices() {
        return associatedDevices;
    }

    @Nullable
    public AutoStartHeating getAutoStartHeating() {
        return autoStartHeating;
    }

    @Nullable
    public BatteryInfo getBatteryInfo() {
        return batteryInfo;
    }

    @Nullable
    public LocationUpdates getChargerLifeData() {
        return chargerLifeData;
    }

    @Nullable
    public ConfigurationCode getConfigurationCode() {
        return configurationCode;
    }

    @Nullable
    public ConsumerProfileDto getConversionFactor() {
        return conversionFactor;
    }

    /**
     * Returns null when the deviceGenericStats key was absent from the response.
     */
    public Country getDeviceGenericStats() {
        return deviceGenericStats;
    }

    @Nullable
    public SystemErrorCounts getDeviceSystemError() {
        return deviceSystemError;
    }

    @Nullable
    public DeviceSettingsScreenSettings getDeviceSystemStatus() {
        return deviceSystemStatus;
    }

    @Nullable
    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    @Nullable
    public AssetsResponse getEngineKodak() {
        return engineKodak;
    }

    @Nullable
    public PauseHeating getPauseHeating() {
        return pauseHeating;
    }

    /**
     * Wraps the stored string in a new FilterItem on every call, so two calls give distinct
     * objects; returns null when the key was absent.
     */
    @Nullable
    public FilterItem getExperienceDataRanges() {
        if (experienceDataRanges != null) return new FilterItem(experienceDataRanges);

        return null;
    }

    @Nullable
    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    @Nullable
    public AdaptiveExpManagement getAdaptiveExpManagement() {
        return adaptiveExpManagement;
    }

    @Nullable
    public AssetsResponse2 getEngineJoule() {
        return engineJoule;
    }

    @Nullable
    public HeatingVibration getHeatingVibration() {
        return heatingVibration;
    }

    @Nullable
    public AssetFlags getUiHeatingVibration() {
        return uiHeatingVibration;
    }

    @Nullable
    public LedIntensity getLedIntensity() {
        return ledIntensity;
    }

    @Nullable
    public FeatureStatusAssets getParentProtection() {
        return parentProtection;
    }

    @Nullable
    public ResponsiveFlowAssets getResponsiveDrawProfile() {
        return responsiveDrawProfile;
    }

    @Nullable
    public String getSblMajorVersion() {
        return sblMajorVersion;
    }

    @Nullable
    public String getSerialNumber() {
        return serialNumber;
    }

    @Nullable
    public LiftUpGesture getLiftUpGesture() {
        return liftUpGesture;
    }

    @Nullable
    public SystemStatus getSystemStatus() {
        return systemStatus;
    }

    @Nullable
    public VapeCloudSize getVapeCloudSize() {
        return vapeCloudSize;
    }
}
