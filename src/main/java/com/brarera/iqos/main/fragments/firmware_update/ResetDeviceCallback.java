/*
 * Connects the DeviceResetter outcome to the presenter: success runs the finish flow, and failure
 * shows the reset-failed popup through onResetCompleted.
 */
package com.brarera.iqos.main.fragments.firmware_update;

import com.brarera.iqos.helpers.reset_device.DeviceResetter;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
class ResetDeviceCallback implements DeviceResetter.ResetCallback {
    final FirmwareUpdatePresenter presenter;

    @Override
    public void onFailure() {
        presenter.onResetCompleted();
    }

    @Override
    public void onSuccess() {
        presenter.startFirmwareFlow();
    }
}
