/*
 * Delivers the result to handleInstantHapticFeedback once cast to InstantHapticFeedback; a
 * mismatched result type throws ClassCastException before the handler runs.
 */
package app.device.callback;

import com.brarera.iqossdk.sdk.scp.dto.common.InstantHapticFeedback;

import androidx.annotation.NonNull;

public final class InstantHapticFeedbackBridge {

    public static void dispatch(DeviceCallbacks.InstantHapticFeedbackCallback callback, @NonNull Object result) {
        callback.handleInstantHapticFeedback((InstantHapticFeedback) result);
    }
}
