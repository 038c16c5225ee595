/*
 * Converts between JSON text and objects with a Gson that handles joda DateTime through
 * GsonODataDateAdapter, routing each call through GsonInstrumentation.
 */
package com.brarera.iqos.helpers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdefen.support.webservices.odata.GsonODataDateAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import org.joda.time.DateTime;

@Instrumented
public final class JsonUtils {

    private static final String TAG = "j";

    private JsonUtils() {

    }

    /**
     * Builds a fresh Gson per call. Malformed JSON gives null; other exceptions propagate.
     */
    @Nullable
    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            Gson gson = createGson();
            // gson is always a Gson here, so the instrumented call is the one taken, as in toJson.
            return !(gson instanceof Gson) ? gson.fromJson(json, classOfT) : GsonInstrumentation.fromJson(gson, json, classOfT);
        } catch (JsonParseException e) {
            return null;
        }
    }

    @NonNull
    public static Gson createGson() {
        return new GsonBuilder().registerTypeAdapter(DateTime.class, new GsonODataDateAdapter()).create();
    }

    public static String toJson(Object src) {
        Gson gson = createGson();
        return !(gson instanceof Gson) ? gson.toJson(src) : GsonInstrumentation.toJson(gson, src);
    }
}
