/*
 * Saves and restores one ConfigurationState as Gson JSON under a fixed key in a private
 * preferences file, reached through a lazily created singleton.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.brarera.iqos.helpers.configuration.ConfigurationState;
import com.brarera.iqos.main.application.IQOSApplication;

/**
 * Keeps the configuration state as JSON in the app's shared preferences.
 */
public class ConfigurationStorage {
    private static final String PREFS_NAME = "CONFIGURATION_STORAGE";
    private static final String STATE_KEY = "CONFIGURATION_STATE";
    private static ConfigurationStorage instance;

    private ConfigurationStorage() {
    }

    /**
     * synchronized so two threads calling first at once cannot each create an instance.
     */
    public static synchronized ConfigurationStorage getInstance() {
        if (instance == null) {
            instance = new ConfigurationStorage();
        }
        return instance;
    }

    private SharedPreferences getPreferences() {
        return IQOSApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A null state removes the saved one.
     */
    public void saveConfigurationState(@Nullable ConfigurationState state) {
        if (state == null) {
            getPreferences().edit().remove(STATE_KEY).apply();
        } else {
            // A fresh Gson is built per call; writes go through apply(), so they reach disk
            // asynchronously.
            getPreferences().edit().putString(STATE_KEY, new Gson().toJson(state)).apply();
        }
    }

    /**
     * Null when nothing was saved or the saved JSON no longer parses.
     */
    @Nullable
    public ConfigurationState loadConfigurationState() {
        String json = getPreferences().getString(STATE_KEY, null);
        if (json == null) {
            return null;
        }
        try {
            // Gson reports malformed JSON as a RuntimeException subtype; the bad string stays
            // stored, so every load fails the same way until the next save replaces or removes it.
            return new Gson().fromJson(json, ConfigurationState.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
