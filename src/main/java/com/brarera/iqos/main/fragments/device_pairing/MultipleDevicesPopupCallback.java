package com.brarera.iqos.main.fragments.device_pairing;

import app.input.PopupCallback;

/**
 * The popup shown when more than one device answers the scan: its action starts the steps again.
 */
class MultipleDevicesPopupCallback implements PopupCallback {
    private final DevicePairingPresenter2 presenter;

    MultipleDevicesPopupCallback(DevicePairingPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAction() {
        presenter.startPlayback(true);
    }
}
