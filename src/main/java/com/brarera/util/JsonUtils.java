package com.brarera.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.InputStreamReader;
import java.lang.reflect.Type;

/**
 * Gson serialization/deserialization helper.
 */
@Instrumented
public final class JsonUtils {

    //region Static Fields

    private static final String KEY = "a";

    private static Gson gson = null;

    //endregion

    //region Constructors

    private JsonUtils() {
    }

    //endregion

    //region Class Methods

    @Nullable
    @SuppressWarnings("unused")
    public static <T> T fromStreamWithAdapter(@NonNull final InputStreamReader inputStreamReader,
                                              @NonNull final Type type,
                                              @NonNull final Type adapterType,
                                              @NonNull final Object instance) {
        // A fresh Gson is built on every call so the adapter is never registered on the shared
        // instance from getGson(). Only JsonParseException yields null; any other exception
        // reaches the caller.
        try {
            final Gson gson = new GsonBuilder()
                    .registerTypeAdapter(adapterType, instance)
                    .create();
            return GsonInstrumentation.fromJson(gson, inputStreamReader, type);
        } catch (final JsonParseException e) {
            return null;
        }
    }

    /**
     * Converts the given value to an instance of the given type.
     *
     * @param value The value for conversion.
     * @param type  The target type of the converted value.
     * @param <T>   The desired return type.
     * @return The converted instance of <code>T</code> or <code>null</code> if parsing fails.
     */
    @Nullable
    @SuppressWarnings("unused")
    public static <T> T convertValue(@NonNull final Object value,
                                     @NonNull final Type type) {
        // Round-trips through a JSON string, so only what Gson serializes from value reaches the
        // result. Returns null only on JsonParseException.
        try {
            final Gson gson = getGson();
            final String json = GsonInstrumentation.toJson(gson, value);
            return GsonInstrumentation.fromJson(gson, json, type);
        } catch (final JsonParseException e) {
            return null;
        }
    }

    /**
     * Returns null when the text is not valid JSON for the class; other exceptions propagate.
     */
    @Nullable
    public static <T> T fromJson(@NonNull final String json,
                                 @NonNull final Class<T> type) {
        try {
            final Gson gson = getGson();
            return GsonInstrumentation.fromJson(gson, json, type);
        } catch (final JsonParseException e) {
            return null;
        }
    }

    /**
     * Use this overload for generic targets such as lists, whose element type a Class cannot
     * carry.
     */
    @Nullable
    public static <T> T fromJsonType(@NonNull final String json,
                                     @NonNull final Type type) {
        try {
            final Gson gson = getGson();
            return GsonInstrumentation.fromJson(gson, json, type);
        } catch (final JsonParseException e) {
            return null;
        }
    }

    /**
     * Get a gson instance.
     *
     * @return The Gson instance.
     */
    @NonNull
    public static Gson getGson() {
        // Created once on first use and then shared by every helper here that does not need its
        // own adapters.
        if (gson == null) {
            gson =
                    new GsonBuilder()
                            .create();
        }
        return gson;
    }

    /**
     * Serializes with the shared default Gson, so no custom adapters apply.
     */
    public static String toJson(@NonNull final Object src) {
        Gson gson = getGson();
        return GsonInstrumentation.toJson(gson, src);
    }


    //endregion
}
