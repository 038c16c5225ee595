/*
 * Decodes the MEDIA_LOADER section for one country: parse asks the ConfigManager singleton for
 * that section as a raw map, turns it back into JSON and reads that into this class, with both
 * Gson calls routed through New Relic's GsonInstrumentation wrappers. A missing section or a
 * JsonParseException yields null.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.brarera.iqos.helpers.configuration.ConfigManager;

import androidx.annotation.Nullable;

import java.util.Map;

@Instrumented
@SuppressWarnings("unused")
public class MediaLoaderConfig {
    private static final String TAG = "C";

    @SerializedName("indicator_type")
    String indicatorType;

    @SerializedName("test_guid")
    String testGuid;

    @SerializedName("video_test_guid")
    String videoTestGuid;

    public static @Nullable MediaLoaderConfig parse(String targetCountry) {
        Map section = ConfigManager.getInstance().getSectionMapByKey(targetCountry, "MEDIA_LOADER");
        if (section != null) {
            try {
                Gson gson = new Gson();
                // The map-to-JSON-to-object round trip is what converts the untyped section into
                // the three typed fields; a fresh Gson is built on every call.
                String json = GsonInstrumentation.toJson(gson, section);
                return GsonInstrumentation.fromJson(gson, json, MediaLoaderConfig.class);
            } catch (JsonParseException ex) {
                return null;
            }
        }
        return null;
    }

    @Nullable
    public String getIndicatorType() {
        return indicatorType;
    }

    public String getTestGuid() {
        return testGuid;
    }

    public String getVideoTestGuid() {
        return videoTestGuid;
    }
}
