/*
 * Casts the result to P4SystemStatus and forwards it to handleP4SystemStatus, throwing
 * ClassCastException for other result types.
 */
package app.device.callback;

import com.brarera.iqossdk.sdk.scp.dto.p4.P4SystemStatus;

import androidx.annotation.NonNull;

public final class P4SystemStatusBridge {

    public static void dispatch(DeviceCallbacks.P4SystemStatusCallback callback, @NonNull Object result) {
        callback.handleP4SystemStatus((P4SystemStatus) result);
    }
}
