/*
 * Converts objects to and from JSON with one Gson instance created on first use with default
 * settings. Each method obtains it through getGson; because getGson always returns a Gson, the
 * instanceof tests hold and every call goes through the New Relic GsonInstrumentation wrappers.
 * The parsing methods return null instead of propagating a JsonParseException.
 */
package util.json;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.lang.reflect.Type;

@Instrumented
public final class JsonUtils {
    private static final String TAG = "a";
    /**
     * Created on the first getGson call and then reused by every method in this class.
     */
    private static Gson sharedGson;

    private JsonUtils() {
    }

    @NonNull
    public static Gson getGson() {
        if (sharedGson == null) {
            sharedGson = new GsonBuilder().create();
        }
        return sharedGson;
    }

    public static String toJson(Object src) {
        Gson gson = getGson();
        if (!(gson instanceof Gson)) {
            return gson.toJson(src);
        }
        return GsonInstrumentation.toJson(gson, src);
    }

    @Nullable
    public static <T> T fromJson(String json, Class<T> cls) {
        T fromJson;
        try {
            Gson gson = getGson();
            if (!(gson instanceof Gson)) {
                fromJson = gson.fromJson(json, cls);
            } else {
                fromJson = GsonInstrumentation.fromJson(gson, json, cls);
            }
            return fromJson;
        } catch (JsonParseException unused) {
            return null;
        }
    }

    @Nullable
    public static <T> T fromJsonType(String json, Type type) {
        T fromJson;
        try {
            Gson gson = getGson();
            if (!(gson instanceof Gson)) {
                fromJson = gson.fromJson(json, type);
            } else {
                fromJson = GsonInstrumentation.fromJson(gson, json, type);
            }
            return fromJson;
        } catch (JsonParseException unused) {
            return null;
        }
    }

    @Nullable
    public static <T> T convert(Object src, Type type) {
        try {
            Gson gson = getGson();
            String json = !(gson instanceof Gson) ? gson.toJson(src) : GsonInstrumentation.toJson(gson, src);
            if (!(gson instanceof Gson)) {
                return gson.fromJson(json, type);
            }
            return GsonInstrumentation.fromJson(gson, json, type);
        } catch (JsonParseException unused) {
            return null;
        }
    }
}
