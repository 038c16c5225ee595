/*
 * Static helpers that signal a BooleanResultCallback: notifySuccess calls onSuccess() without
 * reading result, while notifyBoolean casts value to Boolean for onBoolean.
 */
package app.device.callback;

import androidx.annotation.NonNull;

public final class BooleanCallbackBridge {

    public static void notifySuccess(BooleanResultCallback callback,
                                     @NonNull Boolean result) {
        callback.onSuccess();
    }

    public static void notifyBoolean(BooleanResultCallback callback, @NonNull Object value) {
        callback.onBoolean((Boolean) value);
    }
}
