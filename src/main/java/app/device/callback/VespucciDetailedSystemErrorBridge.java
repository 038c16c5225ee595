/*
 * Casts the result to VespucciDetailedSystemError and calls handleVespucciDetailedSystemError,
 * mirroring P4DetailedSystemErrorBridge; a result of another type throws ClassCastException.
 */
package app.device.callback;

import com.brarera.iqossdk.sdk.scp.dto.vespucci.VespucciDetailedSystemError;

import androidx.annotation.NonNull;

public final class VespucciDetailedSystemErrorBridge {

    public static void dispatch(DeviceCallbacks.VespucciDetailedSystemErrorCallback callback, @NonNull Object result) {
        callback.handleVespucciDetailedSystemError((VespucciDetailedSystemError) result);
    }
}
