/*
 * Picks localized LED control titles and value texts for a device. Each function chooses a
 * configuration key by whether the device's platform reports P1V41, then resolves that key through
 * the shared ConfigManager instance.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.led_mode

import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.reader.storage.wrapper.Device

fun getLedControlTitle100(device: Device): String {
    val key = if (device.devicePlatform.isP1V41Platform()) {
        "DEVICE_SETTING_LED_P1V41_CONTROL_TITLE_100"
    } else {
        "DEVICE_SETTING_LED_CONTROLL_TITLE_100"
    }
    return ConfigManager.getInstance().getText(key)
}

fun getLedValueText100(device: Device): String {
    val key = if (device.devicePlatform.isP1V41Platform()) {
        "DEVICE_SETTINGS_LED_P1V41_100_VALUE_TEXT"
    } else {
        "DEVICE_SETTINGS_LED_100_VALUE_TEXT"
    }
    return ConfigManager.getInstance().getText(key)
}

fun getLedControlTitle50(device: Device): String {
    // On P1V41 platforms the 50 variants resolve the keys for level 30 instead, so the same
    // function yields a different level label there.
    val key = if (device.devicePlatform.isP1V41Platform()) {
        "DEVICE_SETTING_LED_P1V41_CONTROL_TITLE_30"
    } else {
        "DEVICE_SETTING_LED_CONTROLL_TITLE_50"
    }
    return ConfigManager.getInstance().getText(key)
}

fun getLedValueText50(device: Device): String {
    val key = if (device.devicePlatform.isP1V41Platform()) {
        "DEVICE_SETTINGS_LED_P1V41_30_VALUE_TEXT"
    } else {
        "DEVICE_SETTINGS_LED_50_VALUE_TEXT"
    }
    return ConfigManager.getInstance().getText(key)
}
