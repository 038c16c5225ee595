/*
 * Casts the Object result to DevicePayload and calls handleDevicePayload; a wrong type throws
 * ClassCastException.
 */
package app.device.callback;

import androidx.annotation.NonNull;
import com.brarera.iqossdk.sdk.scp.dto.DevicePayload;

public final class DevicePayloadDispatcher {

    public static void dispatchDevicePayload(DeviceCallbacks.DevicePayloadCallback callback, @NonNull Object value) {
        callback.handleDevicePayload((DevicePayload) value);
    }
}
