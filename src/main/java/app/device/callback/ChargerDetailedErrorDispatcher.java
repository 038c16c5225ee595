/*
 * Casts the Object result to ChargerDetailedError and hands it to handleChargerDetailedError; any
 * other type fails the cast with ClassCastException.
 */
package app.device.callback;

import androidx.annotation.NonNull;
import com.brarera.iqossdk.sdk.scp.dto.ChargerDetailedError;

public final class ChargerDetailedErrorDispatcher {

    public static void dispatchChargerDetailedError(DeviceCallbacks.ChargerDetailedErrorCallback callback, @NonNull Object value) {
        callback.handleChargerDetailedError((ChargerDetailedError) value);
    }
}
