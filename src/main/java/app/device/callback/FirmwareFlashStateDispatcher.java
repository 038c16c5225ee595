package app.device.callback;

import androidx.annotation.NonNull;
import com.brarera.iqossdk.sdk.scp.dto.FirmwareFlashState;

public final class FirmwareFlashStateDispatcher {

    /**
     * A state that is not in progress goes to onCancelled, one in progress to
     * handleFlashStateReady. A null value throws here.
     */
    public static void dispatchFlashStateChecked(DeviceCallbacks.FirmwareFlashStateCallback callback, @NonNull FirmwareFlashState value) {
        if (!value.isInProgress()) {
            callback.onCancelled();
        } else {
            callback.handleFlashStateReady(value);
        }
    }

    public static void dispatchFlashState(DeviceCallbacks.FirmwareFlashStateCallback callback, @NonNull Object value) {
        callback.handleFlashStateChecked((FirmwareFlashState) value);
    }
}
