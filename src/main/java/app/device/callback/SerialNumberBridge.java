/*
 * Unlike most bridges, this one casts the result to SerialNumber and calls the callback's
 * onSuccess rather than a handle method.
 */
package app.device.callback;

import com.brarera.iqossdk.sdk.scp.dto.common.SerialNumber;

import androidx.annotation.NonNull;

public final class SerialNumberBridge {

    public static void dispatch(DeviceCallbacks.SerialNumberCallback callback, @NonNull Object result) {
        callback.onSuccess((SerialNumber) result);
    }
}
