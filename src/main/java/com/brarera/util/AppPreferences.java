/*
 * Stores two boolean flags in the private shared preferences file "iqosprefs" through one
 * singleton. Each accessor takes a Context and opens that file again. Setters write with apply(),
 * which updates memory at once and saves to disk in the background.
 */
package com.brarera.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    public static AppPreferences getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private SharedPreferences getPrefs(Context c){
        return c.getSharedPreferences("iqosprefs", Context.MODE_PRIVATE);
    }

    private final static String KEY_USB_CONNECTION = "IS_CAN_PROCESS_USB_CONNECTION";
    private final static String KEY_SHOW_LOGIN_POPUP = "SHOW_LOGIN_POPUP";

    public boolean isUsbConnectionEnabled(Context c){
        // Defaults to true when the key has never been written.
        return getPrefs(c).getBoolean(KEY_USB_CONNECTION, true);
    }

    public void setUsbConnectionEnabled(Context c, boolean b){
        getPrefs(c).edit().putBoolean(KEY_USB_CONNECTION, b).apply();
    }

    public void setShowLoginPopup(Context c, boolean b){
        getPrefs(c).edit().putBoolean(KEY_SHOW_LOGIN_POPUP, b).apply();
    }

    public boolean isShowLoginPopup(Context c){
        // Defaults to false until setShowLoginPopup stores a value.
        return getPrefs(c).getBoolean(KEY_SHOW_LOGIN_POPUP, false);
    }

    private AppPreferences() {
    }

    /**
     * The instance is built when getInstance first touches this holder, and class initialization
     * makes that creation thread-safe.
     */
    private static class InstanceHolder {
        static final AppPreferences INSTANCE = new AppPreferences();
    }

}
