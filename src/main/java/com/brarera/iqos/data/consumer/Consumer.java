/*
 * Carries one consumer profile that is read from and written to JSON with Gson, using
 * GsonODataDateAdapter for DateTime fields. Both directions go through GsonInstrumentation, and
 * each call builds a fresh Gson. fromJson returns null for null input. Most getters return boxed
 * fields as they are, so callers must handle null. getCsAvg, hasCcInit, hasHsInit and isTestUser
 * turn missing values into 0 or false, and getDefaultLocaleCode lowercases two-letter codes.
 */
package com.brarera.iqos.data.consumer;

import com.obdefen.support.webservices.odata.GsonODataDateAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.Serializable;

import org.joda.time.DateTime;

@Instrumented
public class Consumer implements Serializable, Cloneable {

    /**
     * Pins the version that Java serialization checks, so it is not computed from the class shape.
     */
    private static final long serialVersionUID = 8100198303605857815L;

    @SerializedName("ConsumerID")
    private String consumerId;

    @SerializedName("ExternalConsumerID")
    private String externalConsumerId;

    @SerializedName("IsTestUser")
    private Boolean isTestUser;

    @SerializedName("FirstLoginDate")
    private DateTime firstLoginDate;

    @SerializedName("CSAvg")
    private Integer csAvg;

    @SerializedName("CCInit")
    private Integer ccInit;

    @SerializedName("CCDashboard")
    private Integer ccDashboard;

    @SerializedName("CCCurrent")
    private Integer ccCurrent;

    @SerializedName("HSInit")
    private Integer hsInit;

    @SerializedName("HSDashboard")
    private Integer hsDashboard;

    @SerializedName("HSBle")
    private Integer hsBle;

    @SerializedName("HSManual")
    private Integer hsManual;

    @SerializedName("CsRawHistory")
    private int[] csRawHistory;

    @SerializedName("DefaultLocaleCode")
    private String defaultLocaleCode;

    /**
     * JSON fields with no matching SerializedName are ignored, and a field missing from the JSON
     * leaves its member null.
     */
    public static Consumer fromJson(String jsonString) {
        if (jsonString != null) {

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(DateTime.class, new GsonODataDateAdapter())
                    .create();

            return GsonInstrumentation.fromJson(gson, jsonString, Consumer.class);

        }
        return null;
    }

    @Override
    public Consumer clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so the copy shares its csRawHistory array with the
        // original.
        return (Consumer) super.clone();
    }

    public int getCsAvg() {
        // Writes 0 into the field the first time a missing value is read. A later toJson then
        // emits CSAvg as 0, where Gson, which skips null fields by default, would have left it
        // out.
        if (csAvg == null) {
            csAvg = 0;
        }
        return csAvg;
    }

    public Integer getCcCurrent() {
        return ccCurrent;
    }

    public Integer getCcDashboard() {
        return ccDashboard;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public int[] getCsRawHistory() {
        return csRawHistory;
    }

    public String getDefaultLocaleCode() {
        // Only a code of exactly two characters is lowercased, such as "EN" to "en"; null or
        // longer codes such as "en-US" come back unchanged.
        if (defaultLocaleCode == null || defaultLocaleCode.length() != 2) {
            return defaultLocaleCode;
        }
        return defaultLocaleCode.toLowerCase();
    }

    public String getExternalConsumerId() {
        return externalConsumerId;
    }

    public DateTime getFirstLoginDate() {
        return firstLoginDate;
    }

    public Integer getHsBle() {
        return hsBle;
    }

    public Integer getHsDashboard() {
        return hsDashboard;
    }

    public Integer getHsManual() {
        return hsManual;
    }

    /**
     * ccInit and hsInit have no getters, so callers can learn only whether the JSON supplied them.
     */
    public boolean hasCcInit() {
        return ccInit != null;
    }

    public boolean hasHsInit() {
        return hsInit != null;
    }

    public boolean isTestUser() {
        // Boolean.TRUE.equals maps both a missing value and false to false.
        return Boolean.TRUE.equals(isTestUser);
    }

    public void setDefaultLocaleCode(String defaultLocaleCode) {
        this.defaultLocaleCode = defaultLocaleCode;
    }

    public String toJson() {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(DateTime.class, new GsonODataDateAdapter())
                .create();
        return GsonInstrumentation.toJson(gson, this);
    }

}
