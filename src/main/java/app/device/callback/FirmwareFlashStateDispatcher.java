package app.device.callback;

import androidx.annotation.NonNull;
import com.brarera.iqossdk.sdk.scp.dto.FirmwareFlashState;

public final class FirmwareFlashStateDispatcher {

    /**
     * When the state is not in progress, both steps run: onCancelled first, then
     * handleFlashStateReady. A null value throws here.
     */
    public static void dispatchFlashStateChecked(DeviceCallbacks.FirmwareFlashStateCallback callback, @NonNull FirmwareFlashState value) {
        if (!value.isInProgress()) {
            callback.onCancelled();
        }
        callback.handleFlashStateReady(value);
    }

    public static void dispatchFlashState(DeviceCallbacks.FirmwareFlashStateCallback callback, @NonNull Object value) {
        callback.handleFlashStateChecked((FirmwareFlashState) value);
    }
}
