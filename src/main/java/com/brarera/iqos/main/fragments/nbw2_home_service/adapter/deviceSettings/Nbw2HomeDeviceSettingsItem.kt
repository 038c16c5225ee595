/*
 * Data for one settings row: the setting, its text, icon, a progress value and an optional golden
 * style.
 */
package com.brarera.iqos.main.fragments.nbw2_home_service.adapter.deviceSettings

data class Nbw2HomeDeviceSettingsItem(
    val id: DeviceSetting,
    var text: String,
    var icon: Int,
    var process: Int,
    var isGoldenStyle: Boolean = false,
)
