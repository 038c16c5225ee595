/*
 * Casts the result to the ordinary-package HolderBatteryCharging and calls the callback's handler;
 * other types throw ClassCastException.
 */
package app.device.callback;

import androidx.annotation.NonNull;
import com.brarera.iqossdk.sdk.scp.dto.ordinary.HolderBatteryCharging;

public final class HolderBatteryChargingDispatcher {

    public static void dispatchHolderBatteryCharging(DeviceCallbacks.HolderBatteryChargingCallback callback, @NonNull Object value) {
        callback.handleHolderBatteryCharging((HolderBatteryCharging) value);
    }
}
