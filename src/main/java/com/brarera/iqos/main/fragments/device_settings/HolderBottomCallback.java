/*
 * Turns an asset-flags read into a BasicCommand. It stores that command as the fragment's basic
 * command, then updates the vibrate item from it on the app thread.
 */
package com.brarera.iqos.main.fragments.device_settings;

import androidx.annotation.NonNull;

import app.device.callback.IqosCommandFailBridge;
import app.device.callback.ResultCallback;

import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.CommandSettings;
import com.brarera.iqossdk.connection.uam.assets_resposne.AssetFlags;
import com.brarera.iqossdk.sdk.IqosCommandFailException;

class HolderBottomCallback implements ResultCallback<AssetFlags> {
    final DeviceSettingsFragment fragment;

    HolderBottomCallback(DeviceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@NonNull AssetFlags commandAssets) {
        fragment.runOnAppThread(() -> addBottomItem(commandAssets));
    }

    private void addBottomItem(AssetFlags commandAssets) {
        CommandSettings.BasicCommand vibrateCommand = new CommandSettings.BasicCommand(commandAssets);
        fragment.deviceSettings.setBasicCommand(vibrateCommand);
        // Unlike the heating-control callbacks, this passes the new command straight to the update
        // instead of reading it back from deviceSettings.
        fragment.updateVibrateItemState(vibrateCommand);
    }

    @Override
    public void onError(IqosCommandFailException error) {
        IqosCommandFailBridge.notifyFailure(this, error);
    }

    /**
     * Cancel leaves the vibrate item untouched.
     */
    @Override
    public void onCancelled() {

    }
}
