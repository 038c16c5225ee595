/*
 * Gson model of the asset data reported for one holder device, such as firmware, serial number,
 * engine data, gesture and vibration settings and error counts, each read from the JSON key named
 * in its annotation. Any object field stays null when its key is absent, so callers must check
 * getter results. Only a subset of entries has setters, which let code swap in changed settings
 * objects such as a HeatingVibration. Getters and setters hand over the stored reference itself,
 * so changing a returned object changes this holder too.
 */
package com.brarera.iqossdk.connection.uam.holder_assets_response;

import com.google.gson.annotations.SerializedName;
import annotations.Nullable;
import com.brarera.iqossdk.connection.AssociatedDevices;
import com.brarera.iqossdk.connection.uam.assets_resposne.AdaptiveExpManagement;
import com.brarera.iqossdk.connection.uam.assets_resposne.AssetsResponse;
import com.brarera.iqossdk.connection.uam.assets_resposne.AutoStartHeating;
import com.brarera.iqossdk.connection.uam.assets_resposne.DoubleTapGesture;
import com.brarera.iqossdk.connection.uam.assets_resposne.AssetsResponse2;
import com.brarera.iqossdk.connection.uam.assets_resposne.FeatureStatusAssets;
import com.brarera.iqossdk.connection.uam.assets_resposne.LedIntensity;
import com.brarera.iqossdk.connection.uam.assets_resposne.LiftUpGesture;
import com.brarera.iqossdk.connection.uam.assets_resposne.PauseHeating;
import com.brarera.iqossdk.connection.uam.assets_resposne.SystemErrorCounts;
import com.brarera.iqossdk.sdk.scp.dto.common.ConfigurationCode;

public class HolderAssets {
    @SerializedName("adaptiveExpManagement")
    @Nullable
    private AdaptiveExpManagement adaptiveExpManagement;

    @SerializedName("holderHapticFeedback")
    @Nullable
    private HolderHapticFeedback holderHapticFeedback;

    @SerializedName("extHapticProfile")
    @Nullable
    private ExtHapticProfile extHapticProfile;

    @SerializedName("associatedDevices")
    @Nullable
    private AssociatedDevices associatedDevices;

    /**
     * Activation status arrives as raw text, with no parsing into a typed value.
     */
    @SerializedName("yapActivationStatus")
    @Nullable
    private String yapActivationStatus;

    @SerializedName("configurationCode")
    @Nullable
    private ConfigurationCode configurationCode;

    @SerializedName("time")
    @Nullable
    private Time time;

    @SerializedName("deviceSystemError")
    @Nullable
    private SystemErrorCounts deviceSystemError;

    @SerializedName("deviceTypeName")
    @Nullable
    private String deviceTypeName;

    /**
     * engineKodak and engineJoule are read into two different response types, AssetsResponse and
     * AssetsResponse2, so each keeps its own structure.
     */
    @SerializedName("engineKodak")
    @Nullable
    private AssetsResponse engineKodak;

    @SerializedName("engineJoule")
    @Nullable
    private AssetsResponse2 engineJoule;

    @SerializedName("pauseHeating")
    @Nullable
    private PauseHeating pauseHeating;

    @SerializedName("firmwareVersion")
    @Nullable
    private String firmwareVersion;

    @SerializedName("serialNumber")
    @Nullable
    private String serialNumber;

    @SerializedName("holderLifeData")
    @Nullable
    private HolderLifeDataInfo holderLifeData;

    /**
     * status and statusCode are separate keys, and both are kept as raw strings.
     */
    @SerializedName("status")
    @Nullable
    private String status;

    /**
     * Primitive boolean, so it cannot be null: a missing isSBLMode key leaves it false, and the
     * JSON key differs from the field name only in case.
     */
    @SerializedName("isSBLMode")
    @Nullable
    private boolean isSblMode;

    @SerializedName("liftUpGesture")
    @Nullable
    private LiftUpGesture liftUpGesture;

    @SerializedName("parentProtection")
    @Nullable
    private FeatureStatusAssets parentProtection;

    /**
     * The value under this key is read as a HolderMainAssets object, and its accessors below keep
     * that type.
     */
    @SerializedName("uiBatteryChargedVibration")
    @Nullable
    private HolderMainAssets uiBatteryChargedVibration;

    /**
     * Kept as a string, not a number, so the value is exposed exactly as received.
     */
    @SerializedName("sblMajorVersion")
    @Nullable
    private String sblMajorVersion;

    @SerializedName("doubleTapGesture")
    @Nullable
    private DoubleTapGesture doubleTapGesture;

    @SerializedName("statusCode")
    @Nullable
    private String statusCode;

    /**
     * The JSON key contains a hyphen, which a Java field name cannot, so the annotation maps
     * device-status onto deviceStatus.
     */
    @SerializedName("device-status")
    @Nullable
    private String deviceStatus;

    @SerializedName("country")
    @Nullable
    private String country;

    @SerializedName("ledIntensity")
    @Nullable
    private LedIntensity ledIntensity;

    @SerializedName("autoStartHeating")
    @Nullable
    private AutoStartHeating autoStartHeating;

    /**
     * The JSON value is expected to be an object with its own codentify key, read through
     * CodentifyInfo.
     */
    @SerializedName("codentify")
    @Nullable
    private CodentifyInfo codentify;

    /**
     * Same HeatingVibration type whose toPayload builds the outgoing heating_vibration message, so
     * a value read here can be edited and sent back.
     */
    @SerializedName("heatingVibration")
    @Nullable
    private HeatingVibration heatingVibration;

    @SerializedName("lastUpdatedTime")
    @Nullable
    private String lastUpdatedTime;

    /**
     * Replaces the stored settings object; passing null clears it, and the getter then returns
     * null.
     */
    public void setHeatingVibration(HeatingVibration hv) {
        this.heatingVibration = hv;
    }

    public void setLedIntensity(LedIntensity ledIntensity) {
        this.ledIntensity = ledIntensity;
    }

    public void setDoubleTapGesture(DoubleTapGesture dtg) {
        this.doubleTapGesture = dtg;
    }

    public void setLiftUpGesture(LiftUpGesture luv) {
        this.liftUpGesture = luv;
    }

    public void setUiBatteryChargedVibration(HolderMainAssets mhav) {
        this.uiBatteryChargedVibration = mhav;
    }

    public void setEngineJoule(AssetsResponse2 engineJoule) {
        this.engineJoule = engineJoule;
    }

    public void setParentProtection(FeatureStatusAssets parentProtection) {
        this.parentProtection = parentProtection;
    }

    /**
     * Returns null when the associatedDevices key was missing or null in the parsed JSON.
     */
    @Nullable
    public AssociatedDevices getAssociatedDevices() {
        return this.associatedDevices;
    }

    @Nullable
    public AutoStartHeating getAutoStartHeating() {
        return this.autoStartHeating;
    }

    @Nullable
    public ConfigurationCode getConfigurationCode() {
        return this.configurationCode;
    }

    @Nullable
    public SystemErrorCounts getDeviceSystemError() {
        return this.deviceSystemError;
    }

    @Nullable
    public String getDeviceTypeName() {
        return this.deviceTypeName;
    }

    @Nullable
    public AssetsResponse getEngineKodak() {
        return this.engineKodak;
    }

    @Nullable
    public PauseHeating getPauseHeating() {
        return this.pauseHeating;
    }

    @Nullable
    public ExtHapticProfile getExtHapticProfile() {
        return this.extHapticProfile;
    }

    @Nullable
    public String getFirmwareVersion() {
        return this.firmwareVersion;
    }

    @Nullable
    public AdaptiveExpManagement getAdaptiveExpManagement() {
        return this.adaptiveExpManagement;
    }

    @Nullable
    public AssetsResponse2 getEngineJoule() {
        return this.engineJoule;
    }

    @Nullable
    public HeatingVibration getHeatingVibration() {
        return this.heatingVibration;
    }

    @Nullable
    public HolderLifeDataInfo getHolderLifeData() {
        return this.holderLifeData;
    }

    @Nullable
    public LedIntensity getLedIntensity() {
        return this.ledIntensity;
    }

    @Nullable
    public FeatureStatusAssets getParentProtection() {
        return this.parentProtection;
    }

    @Nullable
    public String getSblMajorVersion() {
        return this.sblMajorVersion;
    }

    @Nullable
    public String getSerialNumber() {
        return this.serialNumber;
    }

    @Nullable
    public DoubleTapGesture getDoubleTapGesture() {
        return this.doubleTapGesture;
    }

    @Nullable
    public LiftUpGesture getLiftUpGesture() {
        return this.liftUpGesture;
    }

    @Nullable
    public HolderMainAssets getUiBatteryChargedVibration() {
        return this.uiBatteryChargedVibration;
    }

    /**
     * Not marked nullable like the other getters, since it returns the primitive field and yields
     * false when the key was absent.
     */
    public boolean isSblMode() {
        return this.isSblMode;
    }

    public void setAutoStartHeating(AutoStartHeating autoStartHeating) {
        this.autoStartHeating = autoStartHeating;
    }

    /**
     * Unlike the other setters, the parameter is marked nullable, so clearing the device type name
     * is an accepted call.
     */
    public void setDeviceTypeName(@Nullable String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public void setPauseHeating(PauseHeating pauseHeating) {
        this.pauseHeating = pauseHeating;
    }

    public void setExtHapticProfile(ExtHapticProfile extHapticProfile) {
        this.extHapticProfile = extHapticProfile;
    }

    /**
     * Like every setter here, it stores the given object as is, without copying or validation.
     */
    public void setAdaptiveExpManagement(AdaptiveExpManagement adaptiveExpManagement) {
        this.adaptiveExpManagement = adaptiveExpManagement;
    }

}
