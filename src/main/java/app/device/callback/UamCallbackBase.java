/*
 * Declares the base set of operations that UamApi extends: asset and holder-asset reads and
 * writes, codentify and serial-number lookups, status and diagnostics queries, firmware update
 * starts and full-data synchronization. Reads deliver their value through a typed ResultCallback,
 * while writes and acknowledgements report through a BooleanResultCallback. Synchronization
 * answers through JsonResponseCallback, and the firmware update starts take a
 * SocketManager.MessageListener. isConnected is the only method that answers directly.
 */
package app.device.callback;

import com.brarera.iqossdk.connection.uam.SocketManager;
import com.brarera.iqossdk.connection.uam.assets_resposne.AdvancedDiagnosticInference;
import com.brarera.iqossdk.connection.uam.assets_resposne.DoubleTapGesture;
import com.brarera.iqossdk.connection.uam.assets_resposne.ExperienceResponse;
import com.brarera.iqossdk.connection.uam.assets_resposne.FeatureStatusAssets;
import com.brarera.iqossdk.connection.uam.assets_resposne.LiftUpGesture;
import com.brarera.iqossdk.connection.uam.assets_resposne.AssetFlags;
import com.brarera.iqossdk.connection.uam.holder_assets_response.HolderMainAssets;
import com.brarera.iqossdk.connection.uam.requests.uam.firmwareUpdate.DeviceInfo;
import com.brarera.iqossdk.connection.uam.requests.uam.synchronize_all_data.SyncAllDataResponse;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.JsonResponseCallback;
import com.brarera.iqossdk.sdk.scp.dto.DeviceStatus;
import com.brarera.iqossdk.sdk.scp.dto.common.Codentify;
import com.brarera.iqossdk.sdk.scp.dto.common.SerialNumber;

import java.util.concurrent.CountDownLatch;

import androidx.annotation.NonNull;

public interface UamCallbackBase {
    /**
     * Writes a LiftUpGesture, the same type that requestAssetsUpdate delivers.
     */
    void sendAssetsUpdate(LiftUpGesture liftUpGesture, BooleanResultCallback callback);

    /**
     * Reads a DoubleTapGesture, which sendAssetsDetails writes back.
     */
    void requestAssetsDetails(ResultCallback<DoubleTapGesture> callback);

    /**
     * Same callback type as requestCodentify; both deliver a Codentify.
     */
    void requestDeviceCodentify(ResultCallback<Codentify> callback);

    void clearCache(BooleanResultCallback callback);

    /**
     * Delivers a Boolean through a plain ResultCallback<Boolean>, so the true/false routing of
     * BooleanResultCallback.onBoolean does not apply here.
     */
    void checkFlag(String codentify, ResultCallback<Boolean> callback);

    /**
     * Delivers a SerialNumber, as requestSerialNumber does.
     */
    void requestDeviceSerial(ResultCallback<SerialNumber> callback);

    void requestOperationResult(ResultCallback<AssetFlags> callback);

    void requestSerialNumber(ResultCallback<SerialNumber> callback);

    void sendAssetsRecord(FeatureStatusAssets featureStatusAssets, BooleanResultCallback callback);

    void cancelOperation(BooleanResultCallback callback);

    void confirmPending(BooleanResultCallback callback);

    void sendAssetsRecordAck(FeatureStatusAssets featureStatusAssets, BooleanResultCallback callback);

    /**
     * Same parameter list as startAlternateUpdate, three strings then a listener.
     */
    void startFirmwareUpdate(String firmware, String engine, String ble, SocketManager.MessageListener messageListener);

    void sendMainAssets(HolderMainAssets mainAssets, BooleanResultCallback callback);

    void sendAssetsDetails(DoubleTapGesture doubleTapGesture, BooleanResultCallback callback);

    void resetState(BooleanResultCallback callback);

    void requestDeviceStatus(ResultCallback<DeviceStatus> callback);

    /**
     * Answers directly, whereas requestConnectionState reports a Boolean through a callback.
     */
    boolean isConnected();

    void requestFirmwareUpdateStatus(ResultCallback<DeviceInfo> callback);

    void requestFirmwareUpdate(ResultCallback<DeviceInfo> callback);

    void requestMainAssets(ResultCallback<HolderMainAssets> callback);

    /**
     * Receives a SocketManager.MessageListener in place of the ResultCallback used by the request
     * methods.
     */
    void startAlternateUpdate(String firmware, String engine, String ble, SocketManager.MessageListener messageListener);

    void sendOperationResult(AssetFlags operationResult, BooleanResultCallback callback);

    void requestCodentify(ResultCallback<Codentify> callback);

    void requestConnectionState(ResultCallback<Boolean> callback);

    /**
     * Delivers a single FeatureStatusAssets, the same type as requestAssetsRecord.
     */
    void requestAssetsRecordList(ResultCallback<FeatureStatusAssets> callback);

    void acknowledgeOperation(BooleanResultCallback callback);

    void finish(@NonNull BooleanResultCallback callback);

    void acknowledgeReset(BooleanResultCallback callback);

    void requestDiagnosticInference(ResultCallback<AdvancedDiagnosticInference> callback);

    /**
     * Answers through JsonResponseCallback<SyncAllDataResponse> rather than ResultCallback;
     * synchronizeAllData takes a String in place of this boolean.
     */
    void synchronizeWithFlag(boolean flag, JsonResponseCallback<SyncAllDataResponse> callback);

    void requestAssetsUpdate(ResultCallback<LiftUpGesture> callback);

    /**
     * Same signature as requestDiagnosticInference.
     */
    void requestDiagnosticsInfo(ResultCallback<AdvancedDiagnosticInference> callback);

    void synchronizeAllData(String str, JsonResponseCallback<SyncAllDataResponse> callback);

    void requestEnabledState(ResultCallback<Boolean> callback);

    /**
     * Same callback type as requestDeviceStatus; both deliver a DeviceStatus.
     */
    void requestDeviceStatusAsync(ResultCallback<DeviceStatus> callback);

    /**
     * Pairs a Boolean result callback with a java.util.concurrent CountDownLatch, a one-shot gate
     * that waiting threads block on until its count reaches zero.
     */
    void awaitBooleanResult(boolean failAhead, CountDownLatch onSuccess, ResultCallback<Boolean> callback);

    void requestAssetsSummary(ResultCallback<ExperienceResponse> callback);

    void requestAssetsSummaryAsync(ResultCallback<ExperienceResponse> callback);

    void requestAssetsRecord(ResultCallback<FeatureStatusAssets> callback);
}
