/*
 * Casts the result to P4DetailedSystemError and invokes handleP4DetailedSystemError;
 * VespucciDetailedSystemErrorBridge does the same for the Vespucci error type.
 */
package app.device.callback;

import com.brarera.iqossdk.sdk.scp.dto.p4.P4DetailedSystemError;

import androidx.annotation.NonNull;

public final class P4DetailedSystemErrorBridge {

    public static void dispatch(DeviceCallbacks.P4DetailedSystemErrorCallback callback, @NonNull Object result) {
        callback.handleP4DetailedSystemError((P4DetailedSystemError) result);
    }
}
