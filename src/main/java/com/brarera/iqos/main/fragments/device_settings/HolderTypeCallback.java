/*
 * Turns an extended haptic profile read into a ListHeatingControl and stores it through
 * setHeatingControl. It then refreshes the vibrate state, and all of this work is posted to the
 * app thread.
 */
package com.brarera.iqos.main.fragments.device_settings;

import androidx.annotation.NonNull;

import app.device.callback.IqosCommandFailBridge;
import app.device.callback.ResultCallback;

import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.CommandSettings;
import com.brarera.iqossdk.connection.uam.holder_assets_response.ExtHapticProfile;
import com.brarera.iqossdk.sdk.IqosCommandFailException;

class HolderTypeCallback implements ResultCallback<ExtHapticProfile> {
    final DeviceSettingsFragment fragment;

    HolderTypeCallback(DeviceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@NonNull ExtHapticProfile extHapticProfile) {
        // The lambda captures the reply object and uses it unchanged once the app thread runs it.
        fragment.runOnAppThread(() -> addHolderType(extHapticProfile));
    }

    private void addHolderType(ExtHapticProfile extHapticProfile) {
        CommandSettings.ListHeatingControl vibrateCommand = new CommandSettings.ListHeatingControl(extHapticProfile);
        fragment.deviceSettings.setHeatingControl(vibrateCommand);
        fragment.updateVibrateState();
    }

    @Override
    public void onError(IqosCommandFailException error) {
        IqosCommandFailBridge.notifyFailure(this, error);
    }

    @Override
    public void onCancelled() {
        // On cancel no control is built, but updateVibrateState still runs, so the vibrate row
        // reflects the control already stored.
        fragment.updateVibrateState();
    }
}
