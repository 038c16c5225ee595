package com.brarera.iqossdk.sdk.scp.impl;

import app.device.callback.BooleanResultCallback;
import app.device.callback.DeviceType;
import app.device.callback.ResultCallback;
import app.device.callback.UamApi;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionMessage;
import com.brarera.iqossdk.connection.uam.SocketManager;
import com.brarera.iqossdk.connection.uam.assets_resposne.AdaptiveExpManagement;
import com.brarera.iqossdk.connection.uam.assets_resposne.AdvancedDiagnosticInference;
import com.brarera.iqossdk.connection.uam.assets_resposne.AssetsConfig;
import com.brarera.iqossdk.connection.uam.assets_resposne.AssetsData;
import com.brarera.iqossdk.connection.uam.assets_resposne.AssetsInfo;
import com.brarera.iqossdk.connection.uam.assets_resposne.AssetsResponse;
import com.brarera.iqossdk.connection.uam.assets_resposne.AssetsResponse2;
import com.brarera.iqossdk.connection.uam.assets_resposne.FlexPuff;
import com.brarera.iqossdk.connection.uam.assets_resposne.AssetsStatus;
import com.brarera.iqossdk.connection.uam.assets_resposne.AutoStartHeating;
import com.brarera.iqossdk.connection.uam.assets_resposne.DoubleTapGesture;
import com.brarera.iqossdk.connection.uam.assets_resposne.ExperienceResponse;
import com.brarera.iqossdk.connection.uam.assets_resposne.FeatureStatusAssets;
import com.brarera.iqossdk.connection.uam.assets_resposne.FindMyDeviceInfo;
import com.brarera.iqossdk.connection.uam.assets_resposne.LedIntensity;
import com.brarera.iqossdk.connection.uam.assets_resposne.LiftUpGesture;
import com.brarera.iqossdk.connection.uam.assets_resposne.AssetFlags;
import com.brarera.iqossdk.connection.uam.assets_resposne.PauseHeating;
import com.brarera.iqossdk.connection.uam.assets_resposne.ResponsiveFlowAssets;
import com.brarera.iqossdk.connection.uam.assets_resposne.SessionProfiling;
import com.brarera.iqossdk.connection.uam.assets_resposne.VapeCloudSize;
import com.brarera.iqossdk.connection.uam.holder_assets_response.ExtHapticProfile;
import com.brarera.iqossdk.connection.uam.holder_assets_response.HeatingVibration;
import com.brarera.iqossdk.connection.uam.holder_assets_response.HolderState;
import com.brarera.iqossdk.connection.uam.holder_assets_response.HolderLifeRecord;
import com.brarera.iqossdk.connection.uam.holder_assets_response.HolderMainAssets;
import com.brarera.iqossdk.connection.uam.requests.uam.findMyDevice.FindMyDeviceRequest;
import com.brarera.iqossdk.connection.uam.requests.uam.firmwareUpdate.DeviceInfo;
import com.brarera.iqossdk.connection.uam.requests.uam.synchronize_all_data.SyncAllDataResponse;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.JsonResponseCallback;
import com.brarera.iqossdk.sdk.IqosCommandFailException;
import com.brarera.iqossdk.sdk.scp.dto.DeviceStatus;
import com.brarera.iqossdk.sdk.scp.dto.common.Codentify;
import com.brarera.iqossdk.sdk.scp.dto.common.ConfigurationCode;
import com.brarera.iqossdk.sdk.scp.dto.common.SerialNumber;
import protocol.Command;
import protocol.CommandListener;

import java.util.concurrent.CountDownLatch;

/**
 * The device API of one connection over its native SCP handler. It listens to the handler's
 * session events and keeps the state the connection sets (serial confirmed, restricted mode,
 * device type, cloud session). Device reads and writes are SCP commands of the native library;
 * without a session able to carry them, each request ends in onError.
 */
public class GenericScpHandler implements UamApi, Command {

    /**
     * A raw SCP exchange a connection host is asked to carry for the handler.
     */
    public interface ScpCallback {
    }

    private final CommandListener handler;
    private final Connection connection;
    private volatile boolean ready;
    private volatile boolean serialConfirmed;
    private volatile boolean restrictedMode = true;
    private volatile DeviceType deviceType;
    private volatile SocketManager session;
    private volatile ConfigurationCode configurationCode;

    public GenericScpHandler(CommandListener handler, Connection connection) {
        this.handler = handler;
        this.connection = connection;
        handler.setListener(this);
    }

    /**
     * Session events of the native handler: 2 links a holder, whose serial number is the address;
     * 3 unlinks it. An error event ends the readiness of the session.
     */
    @Override
    public void onEvent(short eventType, String address, boolean wasError) {
        if (wasError) {
            ready = false;
            return;
        }
        ready = true;
        if (eventType == 0x02 && address != null) {
            connection.setSerialNumber(address);
        } else if (eventType == 0x03) {
            serialConfirmed = false;
        }
    }

    private void fail(ResultCallback<?> callback, String command) {
        callback.onError(new IqosCommandFailException(command + ": no device session"));
    }

    @Override
    public void acknowledgeOperation(BooleanResultCallback callback) {
        fail(callback, "acknowledgeOperation");
    }

    @Override
    public void acknowledgeReset(BooleanResultCallback callback) {
        fail(callback, "acknowledgeReset");
    }

    @Override
    public void applyConfig(SocketManager websocket) {
        session = websocket;
    }

    @Override
    public void applyHeatingVibration(BooleanResultCallback callback, HeatingVibration assets) {
        fail(callback, "applyHeatingVibration");
    }

    @Override
    public void applyOperation(ConnectionMessage message) {
    }

    @Override
    public void awaitBooleanResult(boolean failAhead, CountDownLatch onSuccess, ResultCallback<Boolean> callback) {
        fail(callback, "awaitBooleanResult");
    }

    @Override
    public void cancelOperation(BooleanResultCallback callback) {
        fail(callback, "cancelOperation");
    }

    @Override
    public void checkFlag(String str, ResultCallback<Boolean> callback) {
        fail(callback, "checkFlag");
    }

    @Override
    public void clearCache(BooleanResultCallback callback) {
        fail(callback, "clearCache");
    }

    @Override
    public void clearState() {
        serialConfirmed = false;
        restrictedMode = true;
    }

    @Override
    public void confirmPending(BooleanResultCallback callback) {
        fail(callback, "confirmPending");
    }

    @Override
    public void connect() {
        handler.resume();
    }

    @Override
    public void disconnect() {
        handler.stop();
    }

    @Override
    public void fetchFindMyDeviceInfo(ResultCallback<FindMyDeviceInfo> callback) {
        fail(callback, "fetchFindMyDeviceInfo");
    }

    @Override
    public void fetchHeatingVibration(ResultCallback<HeatingVibration> callback) {
        fail(callback, "fetchHeatingVibration");
    }

    @Override
    public void finish(BooleanResultCallback callback) {
        fail(callback, "finish");
    }

    @Override
    public void finishSession() {
        session = null;
    }

    @Override
    public AssetsConfig getAssetsConfig() {
        return null;
    }

    @Override
    public AssetsResponse getAssetsState() {
        return null;
    }

    @Override
    public ConfigurationCode getConfigurationCode() {
        return configurationCode;
    }

    @Override
    public ConfigurationCode getConfigurationState() {
        return configurationCode;
    }

    @Override
    public boolean isConnected() {
        return ready && serialConfirmed;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void onMessage(ConnectionMessage message) {
    }

    @Override
    public void startFirmwareUpdate(String str, String str2, String str3, SocketManager.MessageListener messageListener) {
    }

    @Override
    public void startAlternateUpdate(String str, String str2, String str3, SocketManager.MessageListener messageListener) {
    }

    @Override
    public void release() {
        handler.stop();
        ready = false;
    }

    @Override
    public void requestAdaptiveExpManagement(ResultCallback<AdaptiveExpManagement> callback) {
        fail(callback, "requestAdaptiveExpManagement");
    }

    @Override
    public void requestAssetsData(ResultCallback<AssetsData> callback) {
        fail(callback, "requestAssetsData");
    }

    @Override
    public void requestAssetsDetails(ResultCallback<DoubleTapGesture> callback) {
        fail(callback, "requestAssetsDetails");
    }

    @Override
    public void requestAssetsInfo(ResultCallback<AssetsInfo> callback) {
        fail(callback, "requestAssetsInfo");
    }

    @Override
    public void requestAssetsRecord(ResultCallback<FeatureStatusAssets> callback) {
        fail(callback, "requestAssetsRecord");
    }

    @Override
    public void requestAssetsRecordList(ResultCallback<FeatureStatusAssets> callback) {
        fail(callback, "requestAssetsRecordList");
    }

    @Override
    public void requestAssetsResponse(ResultCallback<AssetsResponse> callback) {
        fail(callback, "requestAssetsResponse");
    }

    @Override
    public void requestAssetsStatus(ResultCallback<AssetsStatus> callback) {
        fail(callback, "requestAssetsStatus");
    }

    @Override
    public void requestAssetsSummary(ResultCallback<ExperienceResponse> callback) {
        fail(callback, "requestAssetsSummary");
    }

    @Override
    public void requestAssetsSummaryAsync(ResultCallback<ExperienceResponse> callback) {
        fail(callback, "requestAssetsSummaryAsync");
    }

    @Override
    public void requestAssetsUpdate(ResultCallback<LiftUpGesture> callback) {
        fail(callback, "requestAssetsUpdate");
    }

    @Override
    public void requestAutoStartHeating(ResultCallback<AutoStartHeating> callback) {
        fail(callback, "requestAutoStartHeating");
    }

    @Override
    public void requestCodentify(ResultCallback<Codentify> callback) {
        fail(callback, "requestCodentify");
    }

    @Override
    public void requestConnectionState(ResultCallback<Boolean> callback) {
        fail(callback, "requestConnectionState");
    }

    @Override
    public void requestDeviceCodentify(ResultCallback<Codentify> callback) {
        fail(callback, "requestDeviceCodentify");
    }

    @Override
    public void requestDeviceSerial(ResultCallback<SerialNumber> callback) {
        fail(callback, "requestDeviceSerial");
    }

    @Override
    public void requestDeviceStatus(ResultCallback<DeviceStatus> callback) {
        fail(callback, "requestDeviceStatus");
    }

    @Override
    public void requestDeviceStatusAsync(ResultCallback<DeviceStatus> callback) {
        fail(callback, "requestDeviceStatusAsync");
    }

    @Override
    public void requestDiagnosticInference(ResultCallback<AdvancedDiagnosticInference> callback) {
        fail(callback, "requestDiagnosticInference");
    }

    @Override
    public void requestDiagnosticsInfo(ResultCallback<AdvancedDiagnosticInference> callback) {
        fail(callback, "requestDiagnosticsInfo");
    }

    @Override
    public void requestEnabledState(ResultCallback<Boolean> callback) {
        fail(callback, "requestEnabledState");
    }

    @Override
    public void requestExtHapticProfile(ResultCallback<ExtHapticProfile> callback) {
        fail(callback, "requestExtHapticProfile");
    }

    @Override
    public void requestFindMyDevice(FindMyDeviceRequest.Action action, BooleanResultCallback callback) {
        fail(callback, "requestFindMyDevice");
    }

    @Override
    public void requestFindMyDeviceState(ResultCallback<LedIntensity> callback) {
        fail(callback, "requestFindMyDeviceState");
    }

    @Override
    public void startAutoClean(BooleanResultCallback callback) {
        fail(callback, "startAutoClean");
    }

    @Override
    public void requestDataSync(BooleanResultCallback callback) {
        fail(callback, "requestDataSync");
    }

    @Override
    public void requestFlexPuff(ResultCallback<FlexPuff> callback) {
        fail(callback, "requestFlexPuff");
    }

    @Override
    public void sendFlexPuff(AssetsResponse2 assets, BooleanResultCallback callback) {
        fail(callback, "sendFlexPuff");
    }

    @Override
    public void requestFirmwareUpdate(ResultCallback<DeviceInfo> callback) {
        fail(callback, "requestFirmwareUpdate");
    }

    @Override
    public void requestFirmwareUpdateStatus(ResultCallback<DeviceInfo> callback) {
        fail(callback, "requestFirmwareUpdateStatus");
    }

    @Override
    public void requestHeatingVibration(ResultCallback<HeatingVibration> callback) {
        fail(callback, "requestHeatingVibration");
    }

    @Override
    public void requestHolderAssets(ResultCallback<HolderState> callback) {
        fail(callback, "requestHolderAssets");
    }

    @Override
    public void requestHolderLifeRecord(ResultCallback<HolderLifeRecord> callback) {
        fail(callback, "requestHolderLifeRecord");
    }

    @Override
    public void requestLedIntensity(ResultCallback<LedIntensity> callback) {
        fail(callback, "requestLedIntensity");
    }

    @Override
    public void requestMainAssets(ResultCallback<HolderMainAssets> callback) {
        fail(callback, "requestMainAssets");
    }

    @Override
    public void requestOperationResult(ResultCallback<AssetFlags> callback) {
        fail(callback, "requestOperationResult");
    }

    @Override
    public void requestPauseHeating(ResultCallback<PauseHeating> callback) {
        fail(callback, "requestPauseHeating");
    }

    @Override
    public void requestResponsiveFlowAssets(ResultCallback<ResponsiveFlowAssets> callback) {
        fail(callback, "requestResponsiveFlowAssets");
    }

    @Override
    public void requestSerialNumber(ResultCallback<SerialNumber> callback) {
        fail(callback, "requestSerialNumber");
    }

    @Override
    public void requestSessionProfiling(ResultCallback<SessionProfiling> callback) {
        fail(callback, "requestSessionProfiling");
    }

    @Override
    public void requestVapeCloudSize(ResultCallback<VapeCloudSize> callback) {
        fail(callback, "requestVapeCloudSize");
    }

    @Override
    public void resetAssets() {
        configurationCode = null;
    }

    @Override
    public void resetState(BooleanResultCallback callback) {
        fail(callback, "resetState");
    }

    @Override
    public void selectDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public void sendAdaptiveExpManagement(AdaptiveExpManagement assets, BooleanResultCallback callback) {
        fail(callback, "sendAdaptiveExpManagement");
    }

    @Override
    public void sendAssetsDetails(DoubleTapGesture doubleTapGesture, BooleanResultCallback callback) {
        fail(callback, "sendAssetsDetails");
    }

    @Override
    public void sendAssetsRecord(FeatureStatusAssets featureStatusAssets, BooleanResultCallback callback) {
        fail(callback, "sendAssetsRecord");
    }

    @Override
    public void sendAssetsRecordAck(FeatureStatusAssets featureStatusAssets, BooleanResultCallback callback) {
        fail(callback, "sendAssetsRecordAck");
    }

    @Override
    public void sendAssetsResponse(AssetsResponse assets, BooleanResultCallback callback) {
        fail(callback, "sendAssetsResponse");
    }

    @Override
    public void sendAssetsUpdate(LiftUpGesture liftUpGesture, BooleanResultCallback callback) {
        fail(callback, "sendAssetsUpdate");
    }

    @Override
    public void sendAutoStartHeating(AutoStartHeating autoStartHeating, BooleanResultCallback callback) {
        fail(callback, "sendAutoStartHeating");
    }

    @Override
    public void sendExtHapticProfile(ExtHapticProfile profile, BooleanResultCallback callback) {
        fail(callback, "sendExtHapticProfile");
    }

    @Override
    public void sendFindMyDeviceState(LedIntensity ledIntensity, BooleanResultCallback callback) {
        fail(callback, "sendFindMyDeviceState");
    }

    @Override
    public void sendHeatingVibration(BooleanResultCallback callback, HeatingVibration assets) {
        fail(callback, "sendHeatingVibration");
    }

    @Override
    public void sendHolderAssets(HolderState assets, BooleanResultCallback callback) {
        fail(callback, "sendHolderAssets");
    }

    @Override
    public void sendLedIntensity(LedIntensity ledIntensity, BooleanResultCallback callback) {
        fail(callback, "sendLedIntensity");
    }

    @Override
    public void sendMainAssets(HolderMainAssets mainAssets, BooleanResultCallback callback) {
        fail(callback, "sendMainAssets");
    }

    @Override
    public void sendOperationResult(AssetFlags operationResult, BooleanResultCallback callback) {
        fail(callback, "sendOperationResult");
    }

    @Override
    public void sendPauseHeating(PauseHeating assets, BooleanResultCallback callback) {
        fail(callback, "sendPauseHeating");
    }

    @Override
    public void sendResponsiveFlowAssets(ResponsiveFlowAssets responsiveFlowAssets, BooleanResultCallback callback) {
        fail(callback, "sendResponsiveFlowAssets");
    }

    @Override
    public void sendSessionProfiling(SessionProfiling sessionProfiling, BooleanResultCallback callback) {
        fail(callback, "sendSessionProfiling");
    }

    @Override
    public void sendVapeCloudSize(VapeCloudSize vapeCloudSize, BooleanResultCallback callback) {
        fail(callback, "sendVapeCloudSize");
    }

    @Override
    public void setChargerRegistered(boolean value) {
    }

    @Override
    public void setHolderRegistered(boolean value) {
    }

    @Override
    public void setRestrictedMode(boolean value) {
        restrictedMode = value;
    }

    @Override
    public void setSerialConfirmed(boolean value) {
        serialConfirmed = value;
    }

    @Override
    public void shutdown() {
        handler.release();
        ready = false;
    }

    @Override
    public void startSync() {
        handler.sendPendingAddress();
    }

    @Override
    public void synchronizeAllData(String str, JsonResponseCallback<SyncAllDataResponse> callback) {
        callback.onException(new IqosCommandFailException("synchronizeAllData: no device session"));
    }

    @Override
    public void synchronizeWithFlag(boolean flag, JsonResponseCallback<SyncAllDataResponse> callback) {
        callback.onException(new IqosCommandFailException("synchronizeWithFlag: no device session"));
    }
}
