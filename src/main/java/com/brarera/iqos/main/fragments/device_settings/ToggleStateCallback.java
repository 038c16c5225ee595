/*
 * Applies an auto-start heating read. The on flag becomes the fragment's initial auto-start value,
 * and the auto-start item is updated on the app thread.
 */
package com.brarera.iqos.main.fragments.device_settings;

import androidx.annotation.NonNull;

import app.device.callback.IqosCommandFailBridge;
import app.device.callback.ResultCallback;

import com.brarera.iqossdk.connection.uam.assets_resposne.AutoStartHeating;
import com.brarera.iqossdk.sdk.IqosCommandFailException;

class ToggleStateCallback implements ResultCallback<AutoStartHeating> {
    final DeviceSettingsFragment fragment;

    ToggleStateCallback(DeviceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@NonNull AutoStartHeating autoStartHeating) {
        boolean isOn = autoStartHeating.getState() == AutoStartHeating.State.ON;
        // Set on the callback thread before the UI post, so the initial value is in place before
        // the item redraws.
        fragment.autoStartInitial.set(isOn);
        fragment.runOnAppThread(() -> applyToggleState(isOn));
    }

    private void applyToggleState(boolean isOn) {
        fragment.updateAutoStartItemState(isOn);
    }

    @Override
    public void onError(IqosCommandFailException error) {
        IqosCommandFailBridge.notifyFailure(this, error);
    }

    @Override
    public void onCancelled() {

    }
}
