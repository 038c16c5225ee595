/*
 * Gson model for an inference response shaped as data.items[], and every getter reads only the
 * first item. That item's result field is itself a JSON string, which the level and device-state
 * getters parse a second time into L0, L1 and device_state. Any missing piece, such as null data,
 * an empty list or an unparsable result, makes a getter return null instead of throwing.
 */
package com.brarera.iqossdk.connection.uam.requests.uam.inference;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;

@Instrumented
public class InferenceResponse {

    @SerializedName("data")
    private InferenceData data;

    public InferenceResponse() {
    }

    public String getSerialNumber() {
        try {
            // Null data, null items or an empty list throws inside the try, and the getter falls
            // through to return null.
            return data.items.get(0).serialNumber;
        } catch (Exception ignored) {

        }
        return null;
    }

    public String getInferenceName() {
        try {
            return data.items.get(0).inferenceName;
        } catch (Exception ignored) {

        }
        return null;
    }

    public String getLevel0() {
        try {
            // Each call makes a new Gson and reparses result, so reading both levels and the state
            // parses the same string three times. A result of {"L0":"a","L1":"b"} gives "a" and
            // "b" for the levels and null for the device state.
            InferenceDetails details = GsonInstrumentation.fromJson(new Gson(), data.items.get(0).result, InferenceDetails.class);
            return details.level0;
        } catch (Exception ignored) {

        }
        return null;
    }

    public String getLevel1() {
        try {
            InferenceDetails details = GsonInstrumentation.fromJson(new Gson(),data.items.get(0).result, InferenceDetails.class);
            return details.level1;
        } catch (Exception ignored) {

        }
        return null;
    }

    public String getDeviceState() {
        try {
            InferenceDetails details = GsonInstrumentation.fromJson(new Gson(),data.items.get(0).result, InferenceDetails.class);
            return details.deviceState;
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Filled by Gson reflection from the "data" object; its items list keeps the order of the JSON
     * array, which is why index 0 is the first entry sent.
     */
    private class InferenceData {

        @SerializedName("items")
        private ArrayList<InferenceItem> items;

        public InferenceData() {
        }
    }

    private class InferenceItem {

        @SerializedName("result")
        private String result;

        @SerializedName("serialNumber")
        private String serialNumber;

        @SerializedName("inferredOn")
        private String inferredOn;

        @SerializedName("inferenceName")
        private String inferenceName;

        public InferenceItem() {
        }
    }

    private class InferenceDetails {

        @SerializedName("L0")
        private String level0;

        @SerializedName("L1")
        private String level1;

        @SerializedName("device_state")
        private String deviceState;

        public InferenceDetails() {
        }
    }
}
