/*
 * Narrows the Object result to HolderLifeData for the callback's handleHolderLifeData; a result of
 * another class raises ClassCastException.
 */
package app.device.callback;

import com.brarera.iqossdk.sdk.scp.dto.HolderLifeData;

import androidx.annotation.NonNull;

public final class HolderLifeDataBridge {

    public static void dispatch(DeviceCallbacks.HolderLifeDataCallback callback, @NonNull Object result) {
        callback.handleHolderLifeData((HolderLifeData) result);
    }
}
