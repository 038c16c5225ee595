/*
 * Casts the Object result to DeviceErrorLog and passes it to handleDeviceErrorLog; other types
 * throw ClassCastException.
 */
package app.device.callback;

import androidx.annotation.NonNull;
import com.brarera.iqossdk.sdk.scp.dto.DeviceErrorLog;

public final class DeviceErrorLogDispatcher {

    public static void dispatchDeviceErrorLog(DeviceCallbacks.DeviceErrorLogCallback callback, @NonNull Object value) {
        callback.handleDeviceErrorLog((DeviceErrorLog) value);
    }
}
