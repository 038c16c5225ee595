/*
 * Last step of the UAM check chain. It takes the status the holder reports and stores the new
 * software revision and description in the holder store and on the presenter's charger. Both
 * success and cancel then finish through retryFlow.
 */
package com.brarera.iqos.main.fragments.firmware_update;

import app.device.callback.IqosCommandFailBridge;
import app.device.callback.ResultCallback;

import androidx.annotation.NonNull;

import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.helpers.HolderDeviceStore;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;
import com.brarera.iqossdk.sdk.IqosCommandFailException;
import com.brarera.iqossdk.sdk.scp.dto.DeviceStatus;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
class HolderInfoCallback implements ResultCallback<DeviceStatus> {
    final FirmwareUpdatePresenter presenter;

    final String serial;

    @Override
    public void onError(IqosCommandFailException e) {
        // Errors go to IqosCommandFailBridge, not to the presenter.
        IqosCommandFailBridge.notifyFailure(this, e);
    }

    @Override
    public void onCancelled() {
        presenter.retryFlow(serial);
    }

    @Override
    public void onSuccess(@NonNull DeviceStatus result) {
        // Only a known holder with an error-free status is stored; otherwise the flow still
        // finishes.
        final HolderDevice holderDevice = HolderDeviceStore.getInstance().getBySerialNumber(result.getSerialNumber());
        if (holderDevice != null && !result.hasError()) {
            holderDevice.setSoftwareRevision(result.getSoftwareRevision());
            holderDevice.setDescription(result.getDescription());
            HolderDeviceStore.getInstance().updateSoftwareRevisions(holderDevice);
            presenter.device.setHolderDevice(holderDevice);
            ChargerDeviceStorage.getInstance().setHolderDevice(presenter.device);
        }
        presenter.retryFlow(serial);
    }
}
