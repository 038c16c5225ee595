/*
 * Applies a cloud-size read from the device. The heating profile name is saved in user settings
 * for this device, then the CLOUD row gets a localized label and icon on the app thread.
 */
package com.brarera.iqos.main.fragments.device_settings;

import androidx.annotation.NonNull;

import app.device.callback.IqosCommandFailBridge;
import app.device.callback.ResultCallback;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.fragments.device_settings.device_items.helper.DeviceSettingType;
import com.brarera.iqossdk.connection.uam.assets_resposne.VapeCloudSize;
import com.brarera.iqossdk.sdk.IqosCommandFailException;

class CloudSizeCallback implements ResultCallback<VapeCloudSize> {
    final DeviceSettingsFragment fragment;

    CloudSizeCallback(DeviceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@NonNull VapeCloudSize cloudSize) {
        UserSettings.getInstance().setCloudSizeSettings(fragment.device, cloudSize.getHeatingProfile().name());

        // These defaults cover any profile other than NORMAL or REDUCED: empty text with the max
        // icon. NORMAL keeps the max icon with its own label, and only REDUCED switches to the min
        // icon.
        String text = "";
        int icon = R.drawable.device_settings_cloud_size_max;
        if (cloudSize.getHeatingProfile() == VapeCloudSize.HeatingProfile.NORMAL) {
            text = ConfigManager.getInstance().getLocalizedString("CLOUD_SIZE_NORMAL_BUTTON_TEXT");
        } else if (cloudSize.getHeatingProfile() == VapeCloudSize.HeatingProfile.REDUCED) {
            text = ConfigManager.getInstance().getLocalizedString("CLOUD_SIZE_REDUCED_BUTTON_TEXT");
            icon = R.drawable.device_settings_cloud_size_min;
        }
        // Copied into final locals so the lambda can capture them, since text and icon are
        // reassigned above and are not effectively final.
        final String label = text;
        final int iconRes = icon;
        fragment.runOnAppThread(() -> fragment.settingsAdapter.updateValueItem(DeviceSettingType.CLOUD, label,
                iconRes, fragment.isItemEnabled(DeviceSettingType.CLOUD)));
    }

    @Override
    public void onError(IqosCommandFailException error) {
        IqosCommandFailBridge.notifyFailure(this, error);
    }

    @Override
    public void onCancelled() {

    }
}
