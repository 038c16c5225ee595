package util.json;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.lang.reflect.Type;

/**
 * Static helpers around one lazily built Gson with default settings. Calls go through the
 * GsonInstrumentation wrappers.
 */
@Instrumented
public final class JsonUtils {
    private static final String TAG = "a";
    private static Gson sharedGson;

    private JsonUtils() {
    }

    @NonNull
    public static Gson getGson() {
        // Built on first use without locking. Concurrent first calls may each create an instance,
        // and any of them behaves the same since all use default settings.
        if (sharedGson == null) {
            sharedGson = new GsonBuilder().create();
        }
        return sharedGson;
    }

    public static String toJson(Object obj) {
        Gson gson = getGson();
        if (!(gson instanceof Gson)) {
            return gson.toJson(obj);
        }
        return GsonInstrumentation.toJson(gson, obj);
    }

    @Nullable
    public static <T> T fromJson(String str, Class<T> cls) {
        T fromJson;
        try {
            Gson gson = getGson();
            if (!(gson instanceof Gson)) {
                fromJson = gson.fromJson(str, cls);
            } else {
                fromJson = GsonInstrumentation.fromJson(gson, str, cls);
            }
            return fromJson;
        } catch (JsonParseException unused) {
            return null;
        }
    }

    @Nullable
    public static <T> T fromJsonType(String str, Type type) {
        T fromJson;
        try {
            Gson gson = getGson();
            if (!(gson instanceof Gson)) {
                fromJson = gson.fromJson(str, type);
            } else {
                fromJson = GsonInstrumentation.fromJson(gson, str, type);
            }
            return fromJson;
        } catch (JsonParseException unused) {
            return null;
        }
    }

    @Nullable
    public static <T> T convert(Object obj, Type type) {
        try {
            Gson gson = getGson();
            String json = !(gson instanceof Gson) ? gson.toJson(obj) : GsonInstrumentation.toJson(gson, obj);
            if (!(gson instanceof Gson)) {
                return gson.fromJson(json, type);
            }
            return GsonInstrumentation.fromJson(gson, json, type);
        } catch (JsonParseException unused) {
            return null;
        }
    }
}
