/*
 * Handles the confirmPending result. Success continues the chain with resetState while the holder
 * has legacy firmware and otherwise finishes through retryFlow; cancel also finishes.
 */
package com.brarera.iqos.main.fragments.firmware_update;

import app.device.callback.BooleanCallbackBridge;
import app.device.callback.BooleanResultCallback;
import app.device.callback.IqosCommandFailBridge;

import com.brarera.iqossdk.sdk.IqosCommandFailException;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
class HolderInstallCallback implements BooleanResultCallback {
    final FirmwareUpdatePresenter presenter;

    final String serial;

    @Override
    public void onError(IqosCommandFailException e) {
        IqosCommandFailBridge.notifyFailure(this, e);
    }

    @Override
    public void onCancelled() {
        presenter.retryFlow(serial);
    }

    /**
     * Boolean and object results are routed through BooleanCallbackBridge instead of being handled
     * here.
     */
    @Override
    public void onBoolean(Boolean result) {
        BooleanCallbackBridge.notifySuccess(this, result);
    }

    @Override
    public void onSuccess(Object result) {
        BooleanCallbackBridge.notifyBoolean(this, result);
    }

    @Override
    public void onSuccess() {
        // The flag mirrors the holder's isLegacyFirmware.
        if (presenter.holderUpdateInProgress.get()) {
            presenter.checkDeviceStateAfterFlash(serial);
        } else {
            presenter.retryFlow(serial);
        }
    }
}
