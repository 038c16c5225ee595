/*
 * Casts the result to Epoch and calls handleEpoch; a value of another type throws
 * ClassCastException.
 */
package app.device.callback;

import androidx.annotation.NonNull;
import com.brarera.iqossdk.sdk.scp.dto.common.Epoch;

public final class EpochDispatcher {

    public static void dispatchEpoch(DeviceCallbacks.EpochCallback callback, @NonNull Object value) {
        callback.handleEpoch((Epoch) value);
    }
}
