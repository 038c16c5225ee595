/*
 * Stores a saved debug configuration and a pending one as Gson JSON strings under separate keys in
 * a private preferences file, reached through the shared instance from getInstance.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarera.iqos.helpers.configuration.GsonHelper;
import com.brarera.iqos.main.activities.debug.DebugConfig;
import com.brarera.iqos.main.application.IQOSApplication;

/**
 * Keeps the debug screen's configuration, and the one picked but not yet saved, in the app's
 * preferences.
 */
public class AboutTheAppSettings {

    private static final String PREFERENCES = "debugprefs";
    private static final String DEBUG_CONFIG = "DEBUG_CONFIG";
    private static final String PENDING_CONFIG = "PENDING_DEBUG_CONFIG";
    private static final AboutTheAppSettings INSTANCE = new AboutTheAppSettings();

    public static AboutTheAppSettings getInstance() {
        return INSTANCE;
    }

    /**
     * Fetched anew on each call rather than cached, by asking the application instance each time.
     */
    private SharedPreferences preferences() {
        return IQOSApplication.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public DebugConfig getDebugConfig() {
        String json = preferences().getString(DEBUG_CONFIG, null);
        // Returns null when no config has been saved under the key.
        return json != null ? GsonHelper.fromJsonClass(json, DebugConfig.class) : null;
    }

    public void saveDebugConfig(DebugConfig config) {
        // apply() writes in the background, so the new value is readable in this process at once
        // but may reach disk later.
        preferences().edit().putString(DEBUG_CONFIG, GsonHelper.toJson(config)).apply();
    }

    /**
     * A null config clears the pending one.
     */
    public void setPendingConfig(DebugConfig config) {
        preferences().edit().putString(PENDING_CONFIG, config != null ? GsonHelper.toJson(config) : null).apply();
    }
}
