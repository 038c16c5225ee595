/*
 * Handles the reply to an adaptive-experience read. It stores the reported mode on the fragment,
 * then chains a pause-heating request. AemBatteryModeCallback handles that reply together with
 * this reply, so the battery row can be drawn from both values.
 */
package com.brarera.iqos.main.fragments.device_settings;

import app.device.callback.IqosCommandFailBridge;
import app.device.callback.ResultCallback;
import app.device.callback.UamApi;

import com.brarera.iqossdk.connection.uam.assets_resposne.AdaptiveExpManagement;
import com.brarera.iqossdk.sdk.IqosCommandFailException;

class AemBatteryCallback implements ResultCallback<AdaptiveExpManagement> {
    final DeviceSettingsFragment fragment;
    final UamApi uamApi;

    AemBatteryCallback(DeviceSettingsFragment fragment, UamApi uamApi) {
        this.fragment = fragment;
        this.uamApi = uamApi;
    }

    @Override
    public void onSuccess(AdaptiveExpManagement adaptiveExpManagement) {
        // A null reply leaves batteryMode unchanged and skips the follow-up request.
        if (adaptiveExpManagement == null) {
            return;
        }
        fragment.batteryMode = adaptiveExpManagement.getMode();
        uamApi.requestPauseHeating(fragment.new DeviceBoundCallback<>(fragment.device, new AemBatteryModeCallback(this, adaptiveExpManagement)));
    }

    @Override
    public void onError(IqosCommandFailException error) {
        IqosCommandFailBridge.notifyFailure(this, error);
    }

    @Override
    public void onCancelled() {

    }
}
