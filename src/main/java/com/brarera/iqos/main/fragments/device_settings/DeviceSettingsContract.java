/*
 * Declares the calls the device settings rows make on their presenter: showing and hiding loading,
 * showing device info, refreshing, handling item clicks and updates keyed by DeviceSettingType,
 * and forwarding resume and pause.
 */
package com.brarera.iqos.main.fragments.device_settings;

import com.brarera.iqos.main.fragments.device_settings.device_items.helper.DeviceSettingType;
import com.brarera.iqos.reader.storage.wrapper.Device;

/**
 * What the device settings rows ask of their presenter.
 */
public interface DeviceSettingsContract {

    void showLoading();

    void hideLoading();

    void showDeviceInfo(Device device);

    void refreshDevices();

    void onDeviceItemClick(DeviceSettingType type);

    void updateDeviceItem(DeviceSettingType type);

    void onResume();

    void onPause();
}
