/*
 * Groups the find-my-device operations, two of which carry a LedIntensity. UamApi redeclares all
 * four, and AssetsCallback declares two of them with the same signatures.
 */
package app.device.callback;

import com.brarera.iqossdk.connection.uam.assets_resposne.FindMyDeviceInfo;
import com.brarera.iqossdk.connection.uam.assets_resposne.LedIntensity;
import com.brarera.iqossdk.connection.uam.requests.uam.findMyDevice.FindMyDeviceRequest;

public interface FindMyDeviceCallback {
    void sendFindMyDeviceState(LedIntensity ledIntensity, BooleanResultCallback callback);

    void fetchFindMyDeviceInfo(ResultCallback<FindMyDeviceInfo> callback);

    void requestFindMyDeviceState(ResultCallback<LedIntensity> callback);

    void requestFindMyDevice(FindMyDeviceRequest.Action action, BooleanResultCallback callback);
}
