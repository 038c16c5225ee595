/*
 * Casts the Object result to ChargerAlarmProfile and passes it to the callback's typed handler; a
 * value of another type throws ClassCastException.
 */
package app.device.callback;

import androidx.annotation.NonNull;
import com.brarera.iqossdk.sdk.scp.dto.ChargerAlarmProfile;

public final class ChargerAlarmProfileDispatcher {

    public static void dispatchChargerAlarmProfile(DeviceCallbacks.ChargerAlarmProfileCallback callback, @NonNull Object value) {
        callback.handleChargerAlarmProfile((ChargerAlarmProfile) value);
    }
}
