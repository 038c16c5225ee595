/*
 * Casts the Object result to HolderBatteryCellInformation and passes it to the typed handler; a
 * value of another type throws ClassCastException.
 */
package app.device.callback;

import androidx.annotation.NonNull;
import com.brarera.iqossdk.sdk.scp.dto.common.HolderBatteryCellInformation;

public final class HolderBatteryCellInformationDispatcher {

    public static void dispatchHolderBatteryCellInformation(DeviceCallbacks.HolderBatteryCellInformationCallback callback, @NonNull Object value) {
        callback.handleHolderBatteryCellInformation((HolderBatteryCellInformation) value);
    }
}
