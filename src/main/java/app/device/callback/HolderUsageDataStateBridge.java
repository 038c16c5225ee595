/*
 * Routes the result to handleHolderUsageDataStateLegacy after casting it to
 * ExtendedHolderUsageDataStateInterface; HolderUsageDataStateSecondBridge sends the same type to
 * the non-legacy handler.
 */
package app.device.callback;

import com.brarera.iqossdk.sdk.scp.dto.ExtendedHolderUsageDataStateInterface;

import androidx.annotation.NonNull;

public final class HolderUsageDataStateBridge {

    public static void dispatch(DeviceCallbacks.HolderUsageDataStateLegacyCallback callback, @NonNull Object result) {
        callback.handleHolderUsageDataStateLegacy((ExtendedHolderUsageDataStateInterface) result);
    }
}
