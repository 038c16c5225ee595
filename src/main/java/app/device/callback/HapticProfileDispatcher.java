/*
 * Casts the result to HapticProfile and calls handleHapticProfile; any other type throws
 * ClassCastException at the cast.
 */
package app.device.callback;

import androidx.annotation.NonNull;
import com.brarera.iqossdk.sdk.scp.dto.HapticProfile;

public final class HapticProfileDispatcher {

    public static void dispatchHapticProfile(DeviceCallbacks.HapticProfileCallback callback, @NonNull Object value) {
        callback.handleHapticProfile((HapticProfile) value);
    }
}
