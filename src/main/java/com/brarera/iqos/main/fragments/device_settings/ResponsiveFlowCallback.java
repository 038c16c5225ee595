/*
 * Reads the device's responsive pattern and stores its raw value on the fragment. A recognised
 * pattern is shown on the RESPONSIVE row on the app thread. An unrecognised one makes this
 * callback send VIVACE to the device, and HapticProfileCallback updates the fragment and row once
 * that write succeeds.
 */
package com.brarera.iqos.main.fragments.device_settings;

import androidx.annotation.NonNull;

import app.device.callback.IqosCommandFailBridge;
import app.device.callback.ResultCallback;
import app.device.callback.UamApi;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.main.fragments.device_settings.device_items.helper.DeviceSettingType;
import com.brarera.iqossdk.connection.uam.assets_resposne.ResponsiveFlowAssets;
import com.brarera.iqossdk.sdk.IqosCommandFailException;

import patterns.ResponsivePattern;

class ResponsiveFlowCallback implements ResultCallback<ResponsiveFlowAssets> {
    final DeviceSettingsFragment fragment;
    final UamApi uamApi;

    ResponsiveFlowCallback(DeviceSettingsFragment fragment, UamApi uamApi) {
        this.fragment = fragment;
        this.uamApi = uamApi;
    }

    @Override
    public void onSuccess(@NonNull ResponsiveFlowAssets assets) {
        fragment.responsiveFlowMode = assets.getPattern().getValue();
        // Looks up the raw value just stored, where UNKNOWN means no ResponsivePattern matches it.
        ResponsivePattern reference = ResponsivePattern.getByResponsiveFlow(fragment.responsiveFlowMode);
        if (reference != ResponsivePattern.UNKNOWN) {
            fragment.runOnAppThread(() -> showResponsiveDraw(reference));
        } else {
            // Unrecognised pattern on the device: write the default profile back
            ResponsivePattern mode = ResponsivePattern.VIVACE;
            // valueOf turns the pattern's haptic name back into the asset enum, and it throws if
            // no constant has that name.
            ResponsiveFlowAssets p4Assets = new ResponsiveFlowAssets(ResponsiveFlowAssets.HapticPattern.valueOf(mode.getHapticPattern()));
            // The fixed setting name passed here identifies this write to the base update
            // callback.
            uamApi.sendResponsiveFlowAssets(p4Assets, new HapticProfileCallback( this, "p4HapticFeedbackProfile", fragment.device, mode));
        }
    }

    private void showResponsiveDraw(ResponsivePattern mode) {
        // OFF uses its own switched-off text key, and every other pattern uses its title key.
        String text = mode == ResponsivePattern.OFF ?
                ConfigManager.getInstance().getLocalizedString("DEVICE_SETTINGS_RESPONSIVE_DRAW_SWITCHED_OFF_TEXT_KEY") :
                ConfigManager.getInstance().getLocalizedString(mode.getTitleKey());

        fragment.settingsAdapter.updateValueItem(DeviceSettingType.RESPONSIVE, text , mode.getIconActiveResId(), fragment.isItemEnabled(DeviceSettingType.RESPONSIVE));
    }

    @Override
    public void onError(IqosCommandFailException error) {
        IqosCommandFailBridge.notifyFailure(this, error);
    }

    @Override
    public void onCancelled() {

    }
}
