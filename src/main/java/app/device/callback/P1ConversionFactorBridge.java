/*
 * Casts the result to P1ConversionFactor and calls handleP1ConversionFactor with it; other result
 * types fail with ClassCastException.
 */
package app.device.callback;

import com.brarera.iqossdk.sdk.scp.dto.P1ConversionFactor;

import androidx.annotation.NonNull;

public final class P1ConversionFactorBridge {

    public static void dispatch(DeviceCallbacks.P1ConversionFactorCallback callback, @NonNull Object result) {
        callback.handleP1ConversionFactor((P1ConversionFactor) result);
    }
}
