/*
 * Casts the Object result to DeviceUiIntensity and passes it to the typed handler; other types
 * throw ClassCastException.
 */
package app.device.callback;

import androidx.annotation.NonNull;
import com.brarera.iqossdk.sdk.scp.dto.common.DeviceUiIntensity;

public final class DeviceUiIntensityDispatcher {

    public static void dispatchDeviceUiIntensity(DeviceCallbacks.DeviceUiIntensityCallback callback, @NonNull Object value) {
        callback.handleDeviceUiIntensity((DeviceUiIntensity) value);
    }
}
