/*
 * Finds the DeviceSettingType whose settingsKey equals key, or null when none matches.
 */
package com.brarera.iqos.main.fragments.device_settings.device_items.helper

fun fromSettingsKey(key: String): DeviceSettingType? = DeviceSettingType.values().find { it.settingsKey == key }
