/*
 * Casts the result to ConsumerProfileDto and calls the callback's handler; a null value passes the
 * cast and reaches the handler as null.
 */
package app.device.callback;

import androidx.annotation.NonNull;
import com.brarera.iqossdk.sdk.scp.dto.ConsumerProfileDto;

public final class ConsumerProfileDispatcher {

    public static void dispatchConsumerProfile(DeviceCallbacks.ConsumerProfileCallback callback, @NonNull Object value) {
        callback.handleConsumerProfile((ConsumerProfileDto) value);
    }
}
