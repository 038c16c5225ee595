/*
 * Casts the result to ExtendedHolderUsageDataStateInterface for handleHolderUsageDataState on
 * HolderUsageDataStateCallback, the counterpart of the legacy route in HolderUsageDataStateBridge.
 */
package app.device.callback;

import com.brarera.iqossdk.sdk.scp.dto.ExtendedHolderUsageDataStateInterface;

import androidx.annotation.NonNull;

public final class HolderUsageDataStateSecondBridge {

    public static void dispatch(DeviceCallbacks.HolderUsageDataStateCallback callback, @NonNull Object result) {
        callback.handleHolderUsageDataState((ExtendedHolderUsageDataStateInterface) result);
    }
}
