/*
 * Hands the result, cast to ParentalProtection, to the callback's handleParentalProtection; an
 * object of another type throws ClassCastException here.
 */
package app.device.callback;

import com.brarera.iqossdk.sdk.scp.dto.common.ParentalProtection;

import androidx.annotation.NonNull;

public final class ParentalProtectionBridge {

    public static void dispatch(DeviceCallbacks.ParentalProtectionCallback callback, @NonNull Object result) {
        callback.handleParentalProtection((ParentalProtection) result);
    }
}
