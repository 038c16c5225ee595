/*
 * Completes the write of a default responsive pattern started by ResponsiveFlowCallback. On
 * success the fragment adopts the pattern's haptic value, and the RESPONSIVE row shows that
 * pattern's active icon on the app thread.
 */
package com.brarera.iqos.main.fragments.device_settings;

import com.obdefen.support.webservices.AbstractSettingUpdateCallback;
import com.brarera.iqos.main.fragments.device_settings.device_items.helper.DeviceSettingType;
import com.brarera.iqos.reader.storage.wrapper.Device;

import patterns.ResponsivePattern;

class HapticProfileCallback extends AbstractSettingUpdateCallback {
    final ResponsiveFlowCallback parent;
    final ResponsivePattern mode;

    HapticProfileCallback(ResponsiveFlowCallback parent, String settingName, Device device, ResponsivePattern mode) {
        super(settingName, device);
        this.parent = parent;
        this.mode = mode;
    }

    @Override
    public void onSuccess() {
        // Stored before the UI post. On cancel, both the fragment value and the row are left as
        // they were.
        parent.fragment.responsiveFlowMode = mode.getHapticPattern();
        parent.fragment.runOnAppThread(() -> {
            parent.fragment.settingsAdapter.updateValueItem(DeviceSettingType.RESPONSIVE, "" , mode.getIconActiveResId(), parent.fragment.isItemEnabled(DeviceSettingType.RESPONSIVE));
        });
    }

    @Override
    public void onCancelled() {

    }
}
