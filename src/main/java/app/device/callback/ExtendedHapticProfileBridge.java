/*
 * Casts the untyped result to ExtendedHapticProfile and forwards it to
 * handleExtendedHapticProfile; any other runtime type throws ClassCastException.
 */
package app.device.callback;

import com.brarera.iqossdk.sdk.scp.dto.common.ExtendedHapticProfile;

import androidx.annotation.NonNull;

public final class ExtendedHapticProfileBridge {

    public static void dispatch(DeviceCallbacks.ExtendedHapticProfileCallback callback, @NonNull Object result) {
        callback.handleExtendedHapticProfile((ExtendedHapticProfile) result);
    }
}
