/*
 * Casts the result to ChargerDeviceVibrationProfile, the type the vibration handler takes, and
 * passes it on; any other type throws ClassCastException.
 */
package app.device.callback;

import androidx.annotation.NonNull;
import com.brarera.iqossdk.sdk.scp.dto.ChargerDeviceVibrationProfile;

public final class ChargerVibrationProfileDispatcher {

    public static void dispatchChargerVibrationProfile(DeviceCallbacks.ChargerVibrationProfileCallback callback, @NonNull Object value) {
        callback.handleChargerVibrationProfile((ChargerDeviceVibrationProfile) value);
    }
}
