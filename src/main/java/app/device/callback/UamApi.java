/*
 * Combines UamCallbackBase, AssetsCallback and FindMyDeviceCallback into one contract. It adds
 * connect, startSync, disconnect, shutdown, release, clearState and finishSession, boolean state
 * setters, ConnectionMessage handling, and further asset request and send operations. Most
 * operations return nothing and report either through a ResultCallback carrying the read value or
 * through a BooleanResultCallback carrying only the outcome. The getters, getConfigurationCode and
 * isReady answer directly instead. The find-my-device and LED methods at the end are redeclared
 * from the parent interfaces, so an implementation supplies one method body for each shared
 * signature.
 */
package app.device.callback;

import com.brarera.iqossdk.connection.ConnectionMessage;
import com.brarera.iqossdk.connection.uam.SocketManager;
import com.brarera.iqossdk.connection.uam.assets_resposne.AdaptiveExpManagement;
import com.brarera.iqossdk.connection.uam.assets_resposne.AssetsConfig;
import com.brarera.iqossdk.connection.uam.assets_resposne.AssetsData;
import com.brarera.iqossdk.connection.uam.assets_resposne.AssetsInfo;
import com.brarera.iqossdk.connection.uam.assets_resposne.AssetsResponse;
import com.brarera.iqossdk.connection.uam.assets_resposne.AssetsResponse2;
import com.brarera.iqossdk.connection.uam.assets_resposne.FlexPuff;
import com.brarera.iqossdk.connection.uam.assets_resposne.FindMyDeviceInfo;
import com.brarera.iqossdk.connection.uam.assets_resposne.LedIntensity;
import com.brarera.iqossdk.connection.uam.assets_resposne.PauseHeating;
import com.brarera.iqossdk.connection.uam.holder_assets_response.ExtHapticProfile;
import com.brarera.iqossdk.connection.uam.holder_assets_response.HeatingVibration;
import com.brarera.iqossdk.connection.uam.holder_assets_response.HolderState;
import com.brarera.iqossdk.connection.uam.holder_assets_response.HolderLifeRecord;
import com.brarera.iqossdk.connection.uam.requests.uam.findMyDevice.FindMyDeviceRequest;
import com.brarera.iqossdk.sdk.scp.dto.common.ConfigurationCode;

public interface UamApi extends UamCallbackBase, AssetsCallback, FindMyDeviceCallback {
    void shutdown();

    void release();

    void clearState();

    void requestExtHapticProfile(ResultCallback<ExtHapticProfile> callback);

    void sendHolderAssets(HolderState assets, BooleanResultCallback callback);

    void connect();

    void startSync();

    void setSerialConfirmed(boolean value);

    void applyOperation(ConnectionMessage message);

    void onMessage(ConnectionMessage message);

    void requestHolderLifeRecord(ResultCallback<HolderLifeRecord> callback);

    void requestHolderAssets(ResultCallback<HolderState> callback);

    void disconnect();

    void requestHeatingVibration(ResultCallback<HeatingVibration> callback);

    void sendPauseHeating(PauseHeating assets, BooleanResultCallback callback);

    /**
     * Takes the callback first and the HeatingVibration second, the reverse of the other send
     * methods; sendHeatingVibration uses the same order.
     */
    void applyHeatingVibration(BooleanResultCallback callback, HeatingVibration assets);

    /**
     * Returns the AssetsResponse directly, while requestAssetsResponse delivers one through a
     * callback.
     */
    AssetsResponse getAssetsState();

    AssetsConfig getAssetsConfig();

    void applyConfig(SocketManager websocket);

    void sendAdaptiveExpManagement(AdaptiveExpManagement assets, BooleanResultCallback callback);

    ConfigurationCode getConfigurationState();

    void finishSession();

    void setRestrictedMode(boolean value);

    void sendExtHapticProfile(ExtHapticProfile profile, BooleanResultCallback callback);

    void requestPauseHeating(ResultCallback<PauseHeating> callback);

    void resetAssets();

    /**
     * Same parameter order and types as applyHeatingVibration.
     */
    void sendHeatingVibration(BooleanResultCallback callback, HeatingVibration assets);

    void requestAssetsData(ResultCallback<AssetsData> callback);

    /**
     * Returns the same ConfigurationCode type as getConfigurationState.
     */
    ConfigurationCode getConfigurationCode();

    void setChargerRegistered(boolean value);

    void setHolderRegistered(boolean value);

    boolean isReady();

    void requestAssetsInfo(ResultCallback<AssetsInfo> callback);

    void sendAssetsResponse(AssetsResponse assets, BooleanResultCallback callback);

    /**
     * Same signature as requestHeatingVibration; both deliver a HeatingVibration.
     */
    void fetchHeatingVibration(ResultCallback<HeatingVibration> callback);

    void requestAdaptiveExpManagement(ResultCallback<AdaptiveExpManagement> callback);

    void requestAssetsResponse(ResultCallback<AssetsResponse> callback);

    void requestFlexPuff(ResultCallback<FlexPuff> callback);

    /**
     * Returns no data; the BooleanResultCallback learns only the outcome.
     */
    void requestDataSync(BooleanResultCallback callback);

    void startAutoClean(BooleanResultCallback callback);

    /**
     * Writes an AssetsResponse2, not the FlexPuff type that requestFlexPuff delivers, so the read
     * value and the written value are not interchangeable.
     */
    void sendFlexPuff(AssetsResponse2 assets, BooleanResultCallback callback);

    /**
     * Accepts any DeviceType, including UNKNOWN.
     */
    void selectDeviceType(DeviceType deviceType);

    /**
     * AssetsCallback and FindMyDeviceCallback also declare this signature, so one implementation
     * satisfies all three declarations; the same holds for fetchFindMyDeviceInfo below.
     */
    @Override
    void requestFindMyDevice(FindMyDeviceRequest.Action action, BooleanResultCallback callback);

    @Override
    void fetchFindMyDeviceInfo(ResultCallback<FindMyDeviceInfo> callback);

    /**
     * Comes from FindMyDeviceCallback and carries a LedIntensity, like sendLedIntensity from
     * AssetsCallback.
     */
    @Override
    void sendFindMyDeviceState(LedIntensity ledIntensity, BooleanResultCallback callback);

    @Override
    void sendLedIntensity(LedIntensity ledIntensity, BooleanResultCallback callback);

    /**
     * Delivers a LedIntensity, as requestLedIntensity does.
     */
    @Override
    void requestFindMyDeviceState(ResultCallback<LedIntensity> callback);

    @Override
    void requestLedIntensity(ResultCallback<LedIntensity> callback);
}
