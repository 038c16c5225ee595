/*
 * Hands the result, cast to HolderStatus, to handleHolderStatus; the cast fails with
 * ClassCastException for other types.
 */
package app.device.callback;

import com.brarera.iqossdk.sdk.scp.dto.HolderStatus;

import androidx.annotation.NonNull;

public final class HolderStatusBridge {

    public static void dispatch(DeviceCallbacks.HolderStatusCallback callback, @NonNull Object result) {
        callback.handleHolderStatus((HolderStatus) result);
    }
}
