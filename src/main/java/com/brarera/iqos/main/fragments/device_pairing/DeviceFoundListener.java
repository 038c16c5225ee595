/*
 * Forwards text input callbacks to the pairing presenter: onAction calls startPlayback(true) and
 * onInputChanged calls onPairingLost, and each then records a MULTIPLY_DEVICE_FOUND notification
 * event, so both paths report the same event type.
 */
package com.brarera.iqos.main.fragments.device_pairing;

import com.brarera.iqos.main.analytics.firebase.events.AppNotificationEvent;

import app.input.TextInputListener;

class DeviceFoundListener implements TextInputListener {
    final DevicePairingPresenter2 presenter;

    DeviceFoundListener(final DevicePairingPresenter2 pairingPresenter) {
        this.presenter = pairingPresenter;
    }

    @Override
    public void onAction() {
        presenter.startPlayback(true);
        presenter.trackPairingEvent(AppNotificationEvent.NotificationType.MULTIPLY_DEVICE_FOUND);
    }

    @Override
    public void onInputChanged() {
        presenter.onPairingLost();
        presenter.trackPairingEvent(AppNotificationEvent.NotificationType.MULTIPLY_DEVICE_FOUND);
    }
}
