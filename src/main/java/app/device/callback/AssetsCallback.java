/*
 * Declares mostly paired read and write operations for asset values such as auto-start heating,
 * vape cloud size, LED intensity, session profiling and responsive-flow assets. Read methods
 * return nothing and deliver the value to a typed ResultCallback. Write methods take the value to
 * store and report only the outcome through a BooleanResultCallback. UamApi inherits this contract
 * together with FindMyDeviceCallback, which declares requestFindMyDevice and fetchFindMyDeviceInfo
 * with the same signatures.
 */
package app.device.callback;

import com.brarera.iqossdk.connection.uam.assets_resposne.AssetsStatus;
import com.brarera.iqossdk.connection.uam.assets_resposne.AutoStartHeating;
import com.brarera.iqossdk.connection.uam.assets_resposne.FindMyDeviceInfo;
import com.brarera.iqossdk.connection.uam.assets_resposne.LedIntensity;
import com.brarera.iqossdk.connection.uam.assets_resposne.ResponsiveFlowAssets;
import com.brarera.iqossdk.connection.uam.assets_resposne.SessionProfiling;
import com.brarera.iqossdk.connection.uam.assets_resposne.VapeCloudSize;
import com.brarera.iqossdk.connection.uam.requests.uam.findMyDevice.FindMyDeviceRequest;

public interface AssetsCallback {
    void sendAutoStartHeating(AutoStartHeating autoStartHeating, BooleanResultCallback callback);

    void requestVapeCloudSize(ResultCallback<VapeCloudSize> callback);

    void sendVapeCloudSize(VapeCloudSize vapeCloudSize, BooleanResultCallback callback);

    void requestAutoStartHeating(ResultCallback<AutoStartHeating> callback);

    /**
     * Takes a FindMyDeviceRequest.Action and answers only with a boolean outcome, not with a typed
     * value like the other request methods.
     */
    void requestFindMyDevice(FindMyDeviceRequest.Action action, BooleanResultCallback callback);

    void fetchFindMyDeviceInfo(ResultCallback<FindMyDeviceInfo> callback);

    void sendLedIntensity(LedIntensity ledIntensity, BooleanResultCallback callback);

    void requestLedIntensity(ResultCallback<LedIntensity> callback);

    void requestAssetsStatus(ResultCallback<AssetsStatus> callback);

    void sendSessionProfiling(SessionProfiling sessionProfiling, BooleanResultCallback callback);

    void requestResponsiveFlowAssets(ResultCallback<ResponsiveFlowAssets> callback);

    void sendResponsiveFlowAssets(ResponsiveFlowAssets responsiveFlowAssets, BooleanResultCallback callback);

    void requestSessionProfiling(ResultCallback<SessionProfiling> callback);
}
