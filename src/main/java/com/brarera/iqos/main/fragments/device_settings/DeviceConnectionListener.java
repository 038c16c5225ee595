/*
 * Reacts to a completed device connection by reloading the fragment's device from storage by
 * serial number and refreshing the device rows.
 */
package com.brarera.iqos.main.fragments.device_settings;

import com.brarera.iqos.helpers.device_connection.NoOpDeviceListener;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;

class DeviceConnectionListener extends NoOpDeviceListener {
    final DeviceSettingsFragment fragment;

    DeviceConnectionListener(DeviceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // Looks up the stored device by the current device's serial and replaces the field with
        // that copy.
        fragment.device = ChargerDeviceStorage.getInstance().getDeviceCopy(fragment.device.getSerialNumber());
        fragment.refreshDeviceItems(true, false);
    }
}
