/*
 * Casts the Object result to DataDownloadCapabilities from the common package and forwards it to
 * the typed handler; other types throw ClassCastException.
 */
package app.device.callback;

import androidx.annotation.NonNull;
import com.brarera.iqossdk.sdk.scp.dto.common.DataDownloadCapabilities;

public final class DataDownloadCapabilitiesDispatcher {

    public static void dispatchDataDownloadCapabilities(DeviceCallbacks.DataDownloadCapabilitiesCallback callback, @NonNull Object value) {
        callback.handleDataDownloadCapabilities((DataDownloadCapabilities) value);
    }
}
