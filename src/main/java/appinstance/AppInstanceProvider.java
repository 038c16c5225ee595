/*
 * Returns the same string on every call: the first call finds nothing under "instance_id" in the
 * "app_instance" preferences, makes a random UUID and stores it, and later calls read that value
 * back.
 */
package appinstance;

import android.content.SharedPreferences;

import com.brarera.iqos.main.application.IQOSApplication;

import java.util.UUID;

/**
 * Id of this installation of the app: made once and kept until the app data is cleared.
 */
public class AppInstanceProvider {

    private static final String PREFERENCES = "app_instance";
    private static final String KEY_INSTANCE_ID = "instance_id";
    private static final AppInstanceProvider instance = new AppInstanceProvider();

    public static AppInstanceProvider getInstance() {
        return instance;
    }

    /**
     * Synchronized so two first calls cannot store different UUIDs.
     */
    public synchronized String getInstanceId() {
        SharedPreferences preferences = IQOSApplication.getInstance().getSharedPreferences(PREFERENCES, 0);
        String id = preferences.getString(KEY_INSTANCE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_INSTANCE_ID, id).apply();
        }
        return id;
    }
}
