/*
 * Reports a setting-update result to the fragment: success passes true to onDataSyncResult, and
 * cancel passes false.
 */
package com.brarera.iqos.main.fragments.device_settings;

import com.obdefen.support.webservices.AbstractSettingUpdateCallback;
import com.brarera.iqos.reader.storage.wrapper.Device;

class ModeSyncCallback extends AbstractSettingUpdateCallback {
    final DeviceSettingsFragment fragment;

    ModeSyncCallback(DeviceSettingsFragment fragment, String settingName, Device device) {
        // The setting name and device are handed to the base class, and this class keeps only the
        // fragment.
        super(settingName, device);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        fragment.onDataSyncResult(true);
    }

    @Override
    public void onCancelled() {
        fragment.onDataSyncResult(false);
    }
}
