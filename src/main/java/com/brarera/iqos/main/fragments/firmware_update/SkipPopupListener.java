/*
 * Skip handler for the connection-failed popup. onInputChanged opens the device list with a
 * cleared stack, bypassing pressBack and its updateInProgress check; onAction does nothing.
 */
package com.brarera.iqos.main.fragments.firmware_update;

import android.os.Bundle;

import app.input.TextInputListener;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
class SkipPopupListener implements TextInputListener {
    final FirmwareUpdatePresenter presenter;

    @Override
    public void onAction() {

    }

    @Override
    public void onInputChanged() {
        final Bundle bundle = new Bundle();
        bundle.putSerializable("device", presenter.device);
        bundle.putBoolean("CLEAR_STACK", true);
        presenter.navigateDeferred("DEVICE_LIST", bundle);
    }
}
