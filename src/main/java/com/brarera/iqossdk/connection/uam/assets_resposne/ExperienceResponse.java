/*
 * Models a response whose data object holds a list of inference items, each carrying its result as
 * embedded JSON text. Inference.parseResult passes that text to JsonUtils.fromJson to produce an
 * ExperienceDetails, which groups tips, experience counts and insights in maps keyed by the names
 * used in the payload.
 */
package com.brarera.iqossdk.connection.uam.assets_resposne;

import com.google.gson.annotations.SerializedName;
import com.brarera.util.JsonUtils;

import java.util.List;
import java.util.Map;

public class ExperienceResponse {
    @SerializedName("data")
    private InferenceList data;

    public InferenceList getData() {
        return data;
    }

    /**
     * items is null, not an empty list, when the data object has no items key, so check it for
     * null before iterating.
     */
    public static class InferenceList {
        @SerializedName("items")
        private List<Inference> items;

        public List<Inference> getItems() {
            return items;
        }
    }

    public static class Inference {

        /**
         * Nested JSON held as a string; it has no getter and is reached only through parseResult.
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
         * Parses result again on each call, so keep the returned ExperienceDetails if it is needed
         * more than once.
         */
        public ExperienceDetails parseResult() {
            return JsonUtils.fromJson(result, ExperienceDetails.class);
        }

        public String getSerialNumber() {
            return serialNumber;
        }
    }

    /**
     * The payload uses capitalised keys such as TipsAndTricks, so every field needs its
     * SerializedName.
     */
    public static class ExperienceDetails {
        @SerializedName("DeviceVersion")
        private String deviceVersion;
        @SerializedName("TipsAndTricks")
        private Map<String, TipAndTrick> tipsAndTricks;
        /**
         * Values are typed Object, so callers must cast each entry to whatever type the parser
         * produced for it.
         */
        @SerializedName("NumExperiences")
        private Map<String, Object> numExperiences;
        @SerializedName("Insights")
        private Map<String, Insight> insights;

        public String getDeviceVersion() {
            return deviceVersion;
        }

        public Map<String, Insight> getInsights() {
            return insights;
        }

        public Map<String, Object> getNumExperiences() {
            return numExperiences;
        }

        public Map<String, TipAndTrick> getTipsAndTricks() {
            return tipsAndTricks;
        }

        /**
         * The numeric fields are boxed so a missing value stays null, while requireEngagement is a
         * primitive and reads false when absent.
         */
        public static class TipAndTrick {
            @SerializedName("actual_behavior")
            private Double actualBehavior;
            @SerializedName("threshold")
            private Integer threshold;
            @SerializedName("avg_duration")
            private Double avgDuration;
            @SerializedName("require_engagement")
            private boolean requireEngagement;
            @SerializedName("avg_puff_count")
            private Double avgPuffCount;

            public Double getActualBehavior() {
                return actualBehavior;
            }

            public Double getAvgDuration() {
                return avgDuration;
            }

            public Double getAvgPuffCount() {
                return avgPuffCount;
            }

            public Integer getThreshold() {
                return threshold;
            }

            public boolean isRequireEngagement() {
                return requireEngagement;
            }
        }

        /**
         * Same split as TipAndTrick: avgExtraPuff may be null, while requireEngagement defaults to
         * false.
         */
        public static class Insight {
            @SerializedName("require_engagement")
            private boolean requireEngagement;
            @SerializedName("avg_extra_puff")
            private Double avgExtraPuff;

            public Double getAvgExtraPuff() {
                return avgExtraPuff;
            }

            public boolean isRequireEngagement() {
                return requireEngagement;
            }
        }


    }


}
