/*
 * Wraps a holder-state read in a SimpleHeatingControl, stores it as the fragment's heating control
 * and refreshes the vibrate state, all on the app thread.
 */
package com.brarera.iqos.main.fragments.device_settings;

import androidx.annotation.NonNull;

import app.device.callback.IqosCommandFailBridge;
import app.device.callback.ResultCallback;

import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.CommandSettings;
import com.brarera.iqossdk.connection.uam.holder_assets_response.HolderState;
import com.brarera.iqossdk.sdk.IqosCommandFailException;

class HolderAssetsCallback implements ResultCallback<HolderState> {
    final DeviceSettingsFragment fragment;

    HolderAssetsCallback(DeviceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@NonNull HolderState holderAssets) {
        // Building and storing the control is posted to the app thread, so this callback writes
        // deviceSettings only there.
        fragment.runOnAppThread(() -> addHolderAssets(holderAssets));
    }

    private void addHolderAssets(HolderState holderAssets) {
        CommandSettings.SimpleHeatingControl vibrateCommand = new CommandSettings.SimpleHeatingControl(holderAssets);
        fragment.deviceSettings.setHeatingControl(vibrateCommand);
        fragment.updateVibrateState();
    }

    @Override
    public void onError(IqosCommandFailException error) {
        IqosCommandFailBridge.notifyFailure(this, error);
    }

    @Override
    public void onCancelled() {
        // A cancel still refreshes the vibrate state from whatever heating control was set before.
        // It is called on the callback's thread, not posted.
        fragment.updateVibrateState();
    }
}
