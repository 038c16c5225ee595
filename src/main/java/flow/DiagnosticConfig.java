/*
 * Models the advanced diagnostics configuration as Gson reads it: a list of scenarios, each for
 * one device type, with a default flow and an ordered list of steps. Each step pairs an l0 code
 * and a device state with the flow to run, and says whether the case cannot be repaired. These
 * classes only hold the parsed values and do no matching themselves.
 */
package flow;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Advanced diagnostics configuration (ad_config_v1.json, bundled and downloaded): one scenario per
 * device type, each a list of steps mapping an l0 code and device state to a flow.
 */
public class DiagnosticConfig {
    @SerializedName("scenarios")
    private List<DiagnosticScenario> scenarios;

    public List<DiagnosticScenario> getScenarios() {
        return scenarios;
    }

    public static class DiagnosticScenario {
        @SerializedName("device_type")
        private String deviceType;
        /**
         * Null when the JSON omits the key or names a value FlowType does not have, because Gson
         * then sets no constant.
         */
        @SerializedName("default_flow")
        private FlowType defaultFlow;
        @SerializedName("steps")
        private List<DiagnosticStep> steps;

        public String getDeviceType() {
            return deviceType;
        }

        public FlowType getDefaultFlow() {
            return defaultFlow;
        }

        public List<DiagnosticStep> getSteps() {
            return steps;
        }

        public static class DiagnosticStep {
            @SerializedName("l0_code")
            private String l0Code;
            @SerializedName("device_state")
            private String deviceState;
            @SerializedName("flow")
            private FlowType flow;
            /**
             * Stays false when the key is missing.
             */
            @SerializedName("non_repairable")
            private boolean nonRepairable;

            public String getL0Code() {
                return l0Code;
            }

            public String getDeviceState() {
                return deviceState;
            }

            public FlowType getFlow() {
                return flow;
            }

            public boolean isNonRepairable() {
                return nonRepairable;
            }
        }
    }
}
