/*
 * Serializable, Gson-mapped holder of a consumer's usage statistics, with plain getters and
 * setters and no logic of its own. Most numeric, flag and date fields are boxed and marked
 * @Nullable, so a key missing from the JSON leaves null instead of zero or false. Dates and
 * timestamps stay as the raw strings received, and the two lists are plain integer lists that may
 * be null.
 */
package com.brarera.iqos.data.consumer;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Instances can go through Java serialization; the field types are String, boxed Integer and
 * Boolean, and lists.
 */
public class ConsumerUsageStats  implements Serializable {

    @SerializedName("ConsumerID")
    private String consumerId;
    @SerializedName("ExternalConsumerID")
    private String externalConsumerId;
    /**
     * Boxed Integer rather than int, so an absent count stays null and can be told apart from a
     * real zero.
     */
    @SerializedName("ValidSessionsCount")
    @Nullable
    private Integer validSessionsCount;
    /**
     * The explicit null matches what an absent key leaves, so callers must null-check before
     * iterating.
     */
    @SerializedName("TobaccoBase")
    @Nullable
    private List<Integer> tobaccoBase = null;
    /**
     * Kept as the raw JSON string; no date parsing happens in this class, so format checks belong
     * to the caller.
     */
    @SerializedName("FirstLoginDate")
    @Nullable
    private String firstLoginDate;
    @SerializedName("LastLoginDate")
    @Nullable
    private String lastLoginDate;
    /**
     * The CC, CS and HS values are copied as-is from the JSON keys in their annotations; this
     * class computes nothing from them.
     */
    @SerializedName("CCCurrent")
    @Nullable
    private Integer ccCurrent;
    @SerializedName("CCInit")
    @Nullable
    private Integer ccInit;
    @SerializedName("CCPred")
    @Nullable
    private Integer ccPred;
    @SerializedName("CSAvg")
    @Nullable
    private Integer csAvg;
    @SerializedName("HSBle")
    @Nullable
    private Integer hsBle;
    @SerializedName("HSInit")
    @Nullable
    private Integer hsInit;
    @SerializedName("HSManual")
    @Nullable
    private Integer hsManual;
    /**
     * Timestamp companions of the HS and CC values, also stored as unparsed strings.
     */
    @SerializedName("HSBleTS")
    @Nullable
    private String hsBleTs;
    @SerializedName("HSManualTS")
    @Nullable
    private String hsManualTs;
    @SerializedName("CCCurrentTS")
    @Nullable
    private String ccCurrentTs;
    @SerializedName("HSDashboard")
    @Nullable
    private Integer hsDashboard;
    @SerializedName("CCDashboard")
    @Nullable
    private Integer ccDashboard;
    /**
     * Boxed Boolean: null means the key was absent, which is distinct from false.
     */
    @SerializedName("IsTestUser")
    @Nullable
    private Boolean isTestUser;
    @SerializedName("DefaultLocaleCode")
    private String defaultLocaleCode;

    /**
     * Same nullable-list contract as tobaccoBase.
     */
    @SerializedName("CsRawHistory")
    @Nullable
    private List<Integer> csRawHistory = null;

    public void setCcPred(Integer ccPred) {
        this.ccPred = ccPred;
    }

    public void setCsAvg(Integer csAvg) {
        this.csAvg = csAvg;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through this
     * object.
     */
    public void setCsRawHistory(List<Integer> csRawHistory) {
        this.csRawHistory = csRawHistory;
    }

    public void setDefaultLocaleCode(String defaultLocaleCode) {
        this.defaultLocaleCode = defaultLocaleCode;
    }

    public void setExternalConsumerId(String externalConsumerId) {
        this.externalConsumerId = externalConsumerId;
    }

    public void setFirstLoginDate(String firstLoginDate) {
        this.firstLoginDate = firstLoginDate;
    }

    public void setHsBle(Integer hsBle) {
        this.hsBle = hsBle;
    }

    public void setHsBleTs(String hsBleTs) {
        this.hsBleTs = hsBleTs;
    }

    public void setHsDashboard(Integer hsDashboard) {
        this.hsDashboard = hsDashboard;
    }

    public void setHsInit(Integer hsInit) {
        this.hsInit = hsInit;
    }

    public void setHsManual(Integer hsManual) {
        this.hsManual = hsManual;
    }

    public void setHsManualTs(String hsManualTs) {
        this.hsManualTs = hsManualTs;
    }

    /**
     * The setter name drops the "is" prefix that the field and its getter use.
     */
    public void setTestUser(Boolean testUser) {
        isTestUser = testUser;
    }

    public void setLastLoginDate(String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public void setTobaccoBase(List<Integer> tobaccoBase) {
        this.tobaccoBase = tobaccoBase;
    }

    public void setValidSessionsCount(Integer validSessionsCount) {
        this.validSessionsCount = validSessionsCount;
    }

    @Nullable
    public Integer getCcCurrent() {
        return ccCurrent;
    }

    @Nullable
    public String getCcCurrentTs() {
        return ccCurrentTs;
    }

    @Nullable
    public Integer getCcDashboard() {
        return ccDashboard;
    }

    @Nullable
    public Integer getCcInit() {
        return ccInit;
    }

    @Nullable
    public Integer getCcPred() {
        return ccPred;
    }

    @Nullable
    public Integer getCsAvg() {
        return csAvg;
    }

    public String getConsumerId() {
        return consumerId;
    }

    @Nullable
    public List<Integer> getCsRawHistory() {
        return csRawHistory;
    }

    @Nullable
    public String getDefaultLocaleCode() {
        return defaultLocaleCode;
    }

    public String getExternalConsumerId() {
        return externalConsumerId;
    }

    @Nullable
    public String getFirstLoginDate() {
        return firstLoginDate;
    }

    @Nullable
    public Integer getHsBle() {
        return hsBle;
    }

    @Nullable
    public String getHsBleTs() {
        return hsBleTs;
    }

    @Nullable
    public Integer getHsDashboard() {
        return hsDashboard;
    }

    @Nullable
    public Integer getHsInit() {
        return hsInit;
    }

    @Nullable
    public Integer getHsManual() {
        return hsManual;
    }

    @Nullable
    public String getHsManualTs() {
        return hsManualTs;
    }

    /**
     * Callers may get null here as well as true or false, so use Boolean.TRUE.equals when a plain
     * flag is needed.
     */
    @Nullable
    public Boolean isTestUser() {
        return isTestUser;
    }

    @Nullable
    public String getLastLoginDate() {
        return lastLoginDate;
    }

    @Nullable
    public List<Integer> getTobaccoBase() {
        return tobaccoBase;
    }

    @Nullable
    public Integer getValidSessionsCount() {
        return validSessionsCount;
    }

    public void setCcCurrent(Integer ccCurrent) {
        this.ccCurrent = ccCurrent;
    }

    public void setCcCurrentTs(String ccCurrentTs) {
        this.ccCurrentTs = ccCurrentTs;
    }

    public void setCcDashboard(Integer ccDashboard) {
        this.ccDashboard = ccDashboard;
    }

    public void setCcInit(Integer ccInit) {
        this.ccInit = ccInit;
    }
}
