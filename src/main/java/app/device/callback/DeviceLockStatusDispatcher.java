/*
 * Casts the result to DeviceLockStatus and forwards it to the callback's handler; a value of
 * another type throws ClassCastException.
 */
package app.device.callback;

import androidx.annotation.NonNull;
import com.brarera.iqossdk.sdk.scp.dto.common.DeviceLockStatus;

public final class DeviceLockStatusDispatcher {

    public static void dispatchDeviceLockStatus(DeviceCallbacks.DeviceLockStatusCallback callback, @NonNull Object value) {
        callback.handleDeviceLockStatus((DeviceLockStatus) value);
    }
}
