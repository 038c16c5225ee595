/*
 * Casts the result to ChargerDoor and forwards it to the callback's handler; a wrong type throws
 * ClassCastException at the cast.
 */
package app.device.callback;

import androidx.annotation.NonNull;
import com.brarera.iqossdk.sdk.scp.dto.common.ChargerDoor;

public final class ChargerDoorDispatcher {

    public static void dispatchChargerDoor(DeviceCallbacks.ChargerDoorCallback callback, @NonNull Object value) {
        callback.handleChargerDoor((ChargerDoor) value);
    }
}
