/*
 * Wraps Gson parsing and serialization, routing each call through New Relic's GsonInstrumentation.
 * Most methods share one default Gson built lazily by getGson, while fromJsonWithAdapter builds a
 * new Gson per call with one custom type adapter. The parsing methods turn a JsonParseException
 * into null, so a null result can mean malformed input as well as a JSON null.
 */
package com.brarera.iqos.helpers.configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.InputStreamReader;
import java.lang.reflect.Type;

@Instrumented
public final class GsonHelper {

    private static final String TAG = "p";

    private static Gson gson;

    private GsonHelper() {
    }

    @Nullable
    public static <T> T fromJsonWithAdapter(InputStreamReader json, Type type, Type adapterType, Object adapter) {
        try {
            final GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(adapterType, adapter);
            final Gson gson = builder.create();
            if (gson instanceof Gson) {
                return (T) GsonInstrumentation.fromJson(gson, json, type);
            } else {
                return gson.fromJson(json, type);
            }
        } catch (JsonParseException e) {
            return null;
        }
    }

    @Nullable
    public static <T> T convertObject(Object source, Type type) {
        try {
            final Gson gson = getGson();
            String json;
            if (gson instanceof Gson) {
                json = GsonInstrumentation.toJson(gson, source);
            } else {
                json = gson.toJson(source);
            }
            if (gson instanceof Gson) {
                return (T) GsonInstrumentation.fromJson(gson, json, type);
            } else {
                return gson.fromJson(json, type);
            }
        } catch (JsonParseException e) {
            return null;
        }
    }

    @Nullable
    public static <T> T fromJsonClass(String json, Class<T> classType) {
        try {
            final Gson gson = getGson();
            if (gson instanceof Gson) {
                return GsonInstrumentation.fromJson(gson, json, classType);
            } else {
                return gson.fromJson(json, classType);
            }
        } catch (JsonParseException e) {
            return null;
        }
    }

    @Nullable
    public static <T> T fromJsonType(String json, Type type) {
        try {
            final Gson gson = getGson();
            if (gson instanceof Gson) {
                return (T) GsonInstrumentation.fromJson(gson, json, type);
            } else {
                return gson.fromJson(json, type);
            }
        } catch (JsonParseException e) {
            return null;
        }
    }

    @NonNull
    public static Gson getGson() {
        if (gson == null) {
            final GsonBuilder builder = new GsonBuilder();
            gson = builder.create();
        }

        return gson;
    }

    /**
     * Unlike the parsing methods, this one catches no exception.
     */
    public static String toJson(Object source) {
        final Gson gson = getGson();
        if (gson instanceof Gson) {
            return GsonInstrumentation.toJson(gson, source);
        } else {
            return gson.toJson(source);
        }
    }

}
