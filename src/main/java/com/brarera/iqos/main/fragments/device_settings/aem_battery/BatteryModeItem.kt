/*
 * Models one battery mode row for the list adapter and builds it from a mode and whether that mode
 * is selected. The title and description hold localization keys, not display text, and the row's
 * view resolves them when it binds.
 */
package com.brarera.iqos.main.fragments.device_settings.aem_battery

import androidx.annotation.DrawableRes
import com.brarera.iqos.R

data class BatteryModeItem(
    val title: String,
    val description: String,
    @DrawableRes val icon: Int,
    val isSelected: Boolean,
    val aemBatteryMode: BatteryMode
) {

    companion object {
        // Icons are drawable resource ids, selected variant first
        fun create(aemBatteryMode: BatteryMode, isSelected: Boolean): BatteryModeItem {
            // The when has no else branch, so every BatteryMode value needs its own case here.
            return when(aemBatteryMode) {
                BatteryMode.EcoBatteryMode -> BatteryModeItem("DEVICE_SETTINGS_FLEX_BATTERY_ECO_MODE_TITLE",
                    "DEVICE_SETTINGS_FLEX_BATTERY_ECO_MODE_DESCRIPTION",
                    if(isSelected) R.drawable.ic_aem_eco_selected else R.drawable.ic_aem_eco_unselected, isSelected, aemBatteryMode)
                // Both performance modes share one title key and differ only in description and
                // icon; for example, PerformanceBatteryModePauseModeON with isSelected false gets
                // the pause-on description and the unselected pause-on icon.
                BatteryMode.PerformanceBatteryModePauseModeOFF -> BatteryModeItem("DEVICE_SETTINGS_FLEX_BATTERY_PERFORMANCE_MODE_TITLE",
                    "DEVICE_SETTINGS_FLEX_BATTERY_PERFORMANCE_MODE_PAUSE_OFF_DESCRIPTION",
                    if(isSelected) R.drawable.ic_aem_performance_pause_off_selected else R.drawable.ic_aem_performance_pause_off_unselected, isSelected, aemBatteryMode)
                BatteryMode.PerformanceBatteryModePauseModeON -> BatteryModeItem("DEVICE_SETTINGS_FLEX_BATTERY_PERFORMANCE_MODE_TITLE",
                    "DEVICE_SETTINGS_FLEX_BATTERY_PERFORMANCE_MODE_PAUSE_ON_DESCRIPTION",
                    if(isSelected) R.drawable.ic_aem_performance_pause_on_selected else R.drawable.ic_aem_performance_pause_on_unselected, isSelected, aemBatteryMode)
            }
        }
    }
}
