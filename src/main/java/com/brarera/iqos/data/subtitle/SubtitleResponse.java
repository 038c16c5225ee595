/*
 * Holds the subtitle entries parsed from JSON and finds the URL for a given language.
 */
package com.brarera.iqos.data.subtitle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.List;

@Instrumented
public class SubtitleResponse {
    private static final String TAG = "b";

    @SerializedName("subtitles")
    List<SubtitleEntry> subtitles;

    @Nullable
    public static SubtitleResponse fromJson(String json) {
        try {
            // Any exception during parsing, malformed JSON included, yields null, so callers must
            // check for null rather than catch.
            return GsonInstrumentation.fromJson(new Gson(), json, SubtitleResponse.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public String getSubtitleUrl(@NonNull String language) {
        if (subtitles == null) return null;

        // The match is exact and case-sensitive. The first matching entry wins, an entry with a
        // null language never matches, and no match returns null.
        for (SubtitleEntry entry : subtitles) {
            if (language.equals(entry.getLanguage())) {
                return entry.getUrl();
            }
        }

        return null;
    }
}
