/*
 * Casts the Object result to HolderDetailedSystemError and forwards it to the typed handler; a
 * value of another type throws ClassCastException.
 */
package app.device.callback;

import androidx.annotation.NonNull;
import com.brarera.iqossdk.sdk.scp.dto.HolderDetailedSystemError;

public final class HolderDetailedSystemErrorDispatcher {

    public static void dispatchHolderDetailedSystemError(DeviceCallbacks.HolderDetailedSystemErrorCallback callback, @NonNull Object value) {
        callback.handleHolderDetailedSystemError((HolderDetailedSystemError) value);
    }
}
