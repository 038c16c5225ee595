/*
 * Forwards the result as P4ConversionFactors to handleP4ConversionFactors; the cast throws
 * ClassCastException when the result holds another type.
 */
package app.device.callback;

import com.brarera.iqossdk.sdk.scp.dto.p4.P4ConversionFactors;

import androidx.annotation.NonNull;

public final class P4ConversionFactorsBridge {

    public static void dispatch(DeviceCallbacks.P4ConversionFactorsCallback callback, @NonNull Object result) {
        callback.handleP4ConversionFactors((P4ConversionFactors) result);
    }
}
