/*
 * Second step of the battery-mode read chain. It records the pause-heating state on the fragment,
 * then on the app thread picks the icon and title key for the AEM_BATTERY_MODE row, using the mode
 * captured by AemBatteryCallback.
 */
package com.brarera.iqos.main.fragments.device_settings;

import androidx.annotation.Nullable;

import app.device.callback.IqosCommandFailBridge;
import app.device.callback.ResultCallback;

import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.device_settings.device_items.helper.DeviceSettingType;
import com.brarera.iqossdk.connection.uam.assets_resposne.AdaptiveExpManagement;
import com.brarera.iqossdk.connection.uam.assets_resposne.PauseHeating;
import com.brarera.iqossdk.sdk.IqosCommandFailException;

class AemBatteryModeCallback implements ResultCallback<PauseHeating> {
    final AemBatteryCallback parent;
    final AdaptiveExpManagement mode;

    AemBatteryModeCallback(AemBatteryCallback parent, AdaptiveExpManagement mode) {
        this.parent = parent;
        this.mode = mode;
    }

    @Override
    public void onSuccess(@Nullable PauseHeating pauseHeating) {
        // A null reply is treated as a cancel, which does nothing, so enginePauseHeating keeps its
        // previous value.
        if (pauseHeating == null) {
            onCancelled();
            return;
        }
        // Written before the UI post, because showAemBatteryMode reads this field rather than the
        // reply.
        parent.fragment.enginePauseHeating = pauseHeating.getState() == PauseHeating.State.ON;
        parent.fragment.runOnAppThread(() -> showAemBatteryMode(mode));
    }

    private void showAemBatteryMode(AdaptiveExpManagement mode) {
        int icon;
        String title;
        // Only PERFORMANCE uses the pause state: with pause on it shows the pause icon, and with
        // pause off the charge icon. Any other mode shows the efficient icon and the eco title
        // key.
        if (mode.getMode() == AdaptiveExpManagement.Mode.PERFORMANCE) {
            if (parent.fragment.enginePauseHeating) {
                icon = R.drawable.ic_battery_pause;
            } else {
                icon = R.drawable.ic_battery_charge;
            }
            title = "DEVICE_SETTINGS_FLEX_BATTERY_PERFORMANCE_MODE_TITLE";
        } else {
            title = "DEVICE_SETTINGS_FLEX_BATTERY_ECO_MODE_TITLE";
            icon = R.drawable.ic_battery_efficient;
        }
        parent.fragment.settingsAdapter.updateValueItem(DeviceSettingType.AEM_BATTERY_MODE, title, icon, parent.fragment.isItemEnabled(DeviceSettingType.AEM_BATTERY_MODE));
    }

    @Override
    public void onError(IqosCommandFailException e) {
        IqosCommandFailBridge.notifyFailure(this, e);
    }

    @Override
    public void onCancelled() {

    }
}
