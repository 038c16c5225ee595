/*
 * Casts the result to DeviceRecord and calls handleDeviceRecord with it; a different result type
 * throws ClassCastException.
 */
package app.device.callback;

import com.brarera.iqossdk.sdk.scp.dto.DeviceRecord;

import androidx.annotation.NonNull;

public final class SdkDtoBridge {

    public static void dispatch(DeviceCallbacks.DeviceRecordCallback callback, @NonNull Object result) {
        callback.handleDeviceRecord((DeviceRecord) result);
    }
}
