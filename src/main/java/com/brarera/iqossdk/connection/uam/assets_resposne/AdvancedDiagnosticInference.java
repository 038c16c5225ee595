/*
 * Holds one diagnostic inference record that Gson maps from the keys result, inferenceName,
 * inferredOn and serialNumber, where result is itself JSON text. parseResult decodes that text
 * into an AdvancedDiagnosticResult only when a caller asks for it.
 */
package com.brarera.iqossdk.connection.uam.assets_resposne;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.CustomDeserializer;

public class AdvancedDiagnosticInference {

    /**
     * Raw JSON text, not an object; use parseResult for typed access or getResult for the unparsed
     * string.
     */
    @SerializedName("result")
    private String result;

    @SerializedName("inferenceName")
    private String inferenceName;

    @SerializedName("inferredOn")
    private String inferredOn;

    @SerializedName("serialNumber")
    private String serialNumber;

    public String getInferenceName() {
        return inferenceName;
    }

    public String getInferredOn() {
        return inferredOn;
    }

    /**
     * Builds a fresh Gson on each call with CustomDeserializer registered for
     * AdvancedDiagnosticResult, then decodes result with it; a null result gives null instead of
     * an exception, because Gson returns null for null input.
     */
    public AdvancedDiagnosticResult parseResult() {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(AdvancedDiagnosticResult.class, new CustomDeserializer<>(AdvancedDiagnosticResult.class))
                .create();

        return gson.fromJson(result, AdvancedDiagnosticResult.class);
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getResult() { return result; }

    /**
     * Typed form of the result text; its fields carry no SerializedName, so they are matched by
     * their Java names, which is why device_state keeps its underscore.
     */
    public static class AdvancedDiagnosticResult {

        private DeviceState device_state;

        private String l0;

        private String l1;

        private String model;

        public DeviceState getDeviceState() {
            return device_state;
        }

        public String getL0() {
            return l0;
        }

        public String getL1() {
            return l1;
        }

        /** The device type of the diagnosed device, as the device cloud names it. */
        public String getModel() {
            return model;
        }

    }

    /**
     * States that AdvancedDiagnosticResult can report for the diagnosed device.
     */
    public enum DeviceState {
        WORKING_PROPERLY,DEFECTIVE, GOOD, UNKNOWN
    }



}
