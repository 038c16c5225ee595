/*
 * Defines what a popup offers beyond DialogInterface: showing, its host activity, its timeout and
 * typed lookups of its arguments, plus the shared argument keys those lookups use.
 */
package com.brarera.iqos.helpers.popupmanager.popup;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.Nullable;

public interface PopupDialogContract extends DialogInterface {
    String TRY_FEATURE_KEY = "KEY_TRY_FEATURE";
    String BATTERY_WARNING_KEY = "KEY_BATTERY_WARNING";
    String NO_INTERNET_CONNECTION_KEY = "KEY_NO_INTERNET_CONNECTION";
    String HOW_TO_USE_P4_KEY = "KEY_HOW_TO_USE_P4";

    /**
     * Fallback timeout in milliseconds, used by PopupTimeouts when config gives no positive value.
     */
    int DEFAULT_TIMEOUT_MS = 5000;
    String DEVICE_SERIAL_KEY = "KEY_DEVICE_SERIAL";
    String DEVICE_DISCONNECTED_KEY = "KEY_DEVICE_DISCONNECTED";

    int getTimeoutMillis();

    boolean getBooleanArgument(String key);

    boolean matchesStringArgument(String key, String expectedValue);

    Activity getActivity();

    boolean isShowing();

    void setOnDismissListener(@Nullable OnDismissListener onDismissListener);

    void show();
}
