package com.brarera.util;

import android.content.Context;

/**
 * Keeps the id of the signed-in user with the app's other connection preferences.
 */
public class UserSessionHelper {

    private static final UserSessionHelper INSTANCE = new UserSessionHelper();
    private static final String KEY_USER_ID = "USER_ID";

    private UserSessionHelper() {
    }

    public static UserSessionHelper getInstance() {
        return INSTANCE;
    }

    public void setUserId(Context c, String userId) {
        c.getSharedPreferences("iqosprefs", Context.MODE_PRIVATE).edit().putString(KEY_USER_ID, userId).apply();
    }
}
