/*
 * Casts the result to P4HeatingConfiguration for handleP4HeatingConfiguration; the callback must
 * be non-null and the result must be of that type.
 */
package app.device.callback;

import com.brarera.iqossdk.sdk.scp.dto.p4.P4HeatingConfiguration;

import androidx.annotation.NonNull;

public final class P4HeatingConfigurationBridge {

    public static void dispatch(DeviceCallbacks.P4HeatingConfigurationCallback callback, @NonNull Object result) {
        callback.handleP4HeatingConfiguration((P4HeatingConfiguration) result);
    }
}
