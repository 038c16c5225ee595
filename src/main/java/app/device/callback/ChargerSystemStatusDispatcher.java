/*
 * Casts the Object result to ChargerSystemStatus and calls handleChargerSystemStatus with it; a
 * value of another type throws ClassCastException.
 */
package app.device.callback;

import androidx.annotation.NonNull;
import com.brarera.iqossdk.sdk.scp.dto.ChargerSystemStatus;

public final class ChargerSystemStatusDispatcher {

    public static void dispatchChargerSystemStatus(DeviceCallbacks.ChargerSystemStatusCallback callback, @NonNull Object value) {
        callback.handleChargerSystemStatus((ChargerSystemStatus) value);
    }
}
