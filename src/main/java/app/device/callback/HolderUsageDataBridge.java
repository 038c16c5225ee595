/*
 * Casts the result to ExtendedHolderUsageDataInterface and passes it to handleHolderUsageData;
 * results not implementing that interface throw ClassCastException.
 */
package app.device.callback;

import com.brarera.iqossdk.sdk.scp.dto.ExtendedHolderUsageDataInterface;

import androidx.annotation.NonNull;

public final class HolderUsageDataBridge {

    public static void dispatch(DeviceCallbacks.HolderUsageDataCallback callback, @NonNull Object result) {
        callback.handleHolderUsageData((ExtendedHolderUsageDataInterface) result);
    }
}
