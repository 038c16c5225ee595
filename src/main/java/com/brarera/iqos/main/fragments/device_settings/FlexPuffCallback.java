/*
 * Applies a flex-puff read. The on/off state is saved in user settings for this device, and the
 * FLEX_PUFF row shows the matching localized label and icon.
 */
package com.brarera.iqos.main.fragments.device_settings;

import androidx.annotation.NonNull;

import app.device.callback.IqosCommandFailBridge;
import app.device.callback.ResultCallback;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.fragments.device_settings.device_items.helper.DeviceSettingType;
import com.brarera.iqossdk.connection.uam.assets_resposne.FlexPuff;
import com.brarera.iqossdk.sdk.IqosCommandFailException;

class FlexPuffCallback implements ResultCallback<FlexPuff> {
    final DeviceSettingsFragment fragment;

    FlexPuffCallback(DeviceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@NonNull FlexPuff flexPuff) {
        // Any state other than ON counts as off, both for the stored setting and for the row.
        boolean isFlexPuffOn = flexPuff.getState() == FlexPuff.FlexPuffState.ON;
        // Stored per device, so later reads from UserSettings for this device see the value just
        // reported.
        UserSettings.getInstance().setFlexPuffEnabled(fragment.device, isFlexPuffOn);

        String text;
        int icon;
        if (isFlexPuffOn) {
            text = ConfigManager.getInstance().getLocalizedString("DEVICE_SETTINGS_FLEXPUFF_MODE_BUTTON_ACTION_TEXT_ON");
            icon = R.drawable.ic_flex_puff_mode_on;
        } else {
            text = ConfigManager.getInstance().getLocalizedString("DEVICE_SETTINGS_FLEXPUFF_MODE_BUTTON_ACTION_TEXT_OFF");
            icon = R.drawable.ic_flex_puff_mode_off;
        }

        // The row's enabled flag comes from the fragment's isItemEnabled, not from the flex-puff
        // state.
        fragment.settingsAdapter.updateValueItem(DeviceSettingType.FLEX_PUFF,text,
                icon, fragment.isItemEnabled(DeviceSettingType.FLEX_PUFF));

    }

    @Override
    public void onError(IqosCommandFailException error) {
        IqosCommandFailBridge.notifyFailure(this, error);
    }

    @Override
    public void onCancelled() {

    }
}
