/*
 * Casts the result to DeviceTime and hands it to handleDeviceTime; any other type throws
 * ClassCastException.
 */
package app.device.callback;

import androidx.annotation.NonNull;
import com.brarera.iqossdk.sdk.scp.dto.common.DeviceTime;

public final class DeviceTimeDispatcher {

    public static void dispatchDeviceTime(DeviceCallbacks.DeviceTimeCallback callback, @NonNull Object value) {
        callback.handleDeviceTime((DeviceTime) value);
    }
}
