/*
 * Casts the result to DeviceData and passes it to DeviceDataCallback.onSuccess; other types throw
 * ClassCastException.
 */
package app.device.callback;

import com.brarera.iqossdk.sdk.scp.dto.DeviceData;

import androidx.annotation.NonNull;

public final class ResultBridge {

    public static void dispatch(DeviceCallbacks.DeviceDataCallback callback, @NonNull Object result) {
        callback.onSuccess((DeviceData) result);
    }
}
