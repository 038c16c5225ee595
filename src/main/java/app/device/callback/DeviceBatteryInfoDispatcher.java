/*
 * Casts the result to DeviceBatteryInfo and passes it to handleDeviceBatteryInfo; a value of any
 * other type throws ClassCastException.
 */
package app.device.callback;

import androidx.annotation.NonNull;
import com.brarera.iqossdk.sdk.scp.dto.DeviceBatteryInfo;

public final class DeviceBatteryInfoDispatcher {

    public static void dispatchDeviceBatteryInfo(DeviceCallbacks.DeviceBatteryInfoCallback callback, @NonNull Object value) {
        callback.handleDeviceBatteryInfo((DeviceBatteryInfo) value);
    }
}
