/*
 * Casts the result to HolderDUSNInformation and calls handleHolderDusnInformation; a value of any
 * other type throws ClassCastException.
 */
package app.device.callback;

import androidx.annotation.NonNull;
import com.brarera.iqossdk.sdk.scp.dto.common.HolderDUSNInformation;

public final class HolderDusnInformationDispatcher {

    public static void dispatchHolderDusnInformation(DeviceCallbacks.HolderDusnInformationCallback callback, @NonNull Object value) {
        callback.handleHolderDusnInformation((HolderDUSNInformation) value);
    }
}
