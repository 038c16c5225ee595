/*
 * Casts the untyped result to PuffDataRecord and calls handlePuffDataRecord; mismatched types
 * throw ClassCastException before the handler.
 */
package app.device.callback;

import com.brarera.iqossdk.sdk.scp.dto.common.PuffDataRecord;

import androidx.annotation.NonNull;

public final class PuffDataRecordBridge {

    public static void dispatch(DeviceCallbacks.PuffDataRecordCallback callback, @NonNull Object result) {
        callback.handlePuffDataRecord((PuffDataRecord) result);
    }
}
