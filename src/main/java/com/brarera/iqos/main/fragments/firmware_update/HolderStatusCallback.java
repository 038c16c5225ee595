/*
 * Handles the resetState result: success requests the holder's status through
 * checkHolderStateAfterFlash, cancel finishes through retryFlow, and errors go to
 * IqosCommandFailBridge.
 */
package com.brarera.iqos.main.fragments.firmware_update;

import app.device.callback.BooleanCallbackBridge;
import app.device.callback.BooleanResultCallback;
import app.device.callback.IqosCommandFailBridge;

import com.brarera.iqossdk.sdk.IqosCommandFailException;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
class HolderStatusCallback implements BooleanResultCallback {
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

    @Override
    public void onBoolean(Boolean result) {
        // Boolean and object results are forwarded to BooleanCallbackBridge.
        BooleanCallbackBridge.notifySuccess(this, result);
    }

    @Override
    public void onSuccess(Object result) {
        BooleanCallbackBridge.notifyBoolean(this, result);
    }

    @Override
    public void onSuccess() {
        presenter.checkHolderStateAfterFlash(serial);
    }
}
