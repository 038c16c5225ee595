/*
 * Casts the Object result to EventDataRecord and forwards it to handleEventDataRecord; a wrong
 * type throws ClassCastException.
 */
package app.device.callback;

import androidx.annotation.NonNull;
import com.brarera.iqossdk.sdk.scp.dto.common.EventDataRecord;

public final class EventDataRecordDispatcher {

    public static void dispatchEventDataRecord(DeviceCallbacks.EventDataRecordCallback callback, @NonNull Object value) {
        callback.handleEventDataRecord((EventDataRecord) value);
    }
}
