/*
 * Narrows the result to P4HapticFeedbackProfile and calls handleP4HapticFeedbackProfile on the
 * callback; any other type throws ClassCastException.
 */
package app.device.callback;

import com.brarera.iqossdk.sdk.scp.dto.p4.P4HapticFeedbackProfile;

import androidx.annotation.NonNull;

public final class P4HapticFeedbackProfileBridge {

    public static void dispatch(DeviceCallbacks.P4HapticFeedbackProfileCallback callback, @NonNull Object result) {
        callback.handleP4HapticFeedbackProfile((P4HapticFeedbackProfile) result);
    }
}
