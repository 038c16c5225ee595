/*
 * Holds the display data for a single banner card, and can be built directly from a ChargingItem.
 * Because it is a data class, the adapter's indexOf matches items by field equality, and for
 * onClickAction that means the same lambda instance.
 */
package com.brarera.iqos.main.fragments.device_settings.device_items

import com.brarera.iqos.helpers.configuration.parser.ChargingItem
import com.brarera.iqos.main.fragments.device_settings.device_items.helper.DeviceSettingType

data class BannerSettingsItem(
        val labelText: String?,
        val titleText: String?,
        val descriptionText: String?,
        val buttonText: String?,
        val iconResource: Int?,
        val isButtonStylePrimaryDark: Boolean = false,
        val isCloseButtonPresent: Boolean = false,
        val iconResourcePath: String? = null,
        val onClickAction: (() -> Unit)? = null,
        val settingsItem: DeviceSettingType) {
    /**
     * The button text is always the same fixed key, the ChargingItem's index becomes iconResource,
     * the remaining flags keep their defaults, and settingsItem is BANNER_PAGER.
     */
    constructor(featureAvailabilityItem: ChargingItem): this(
            featureAvailabilityItem.labelText,
            featureAvailabilityItem.titleText,
            featureAvailabilityItem.descriptionText,
            "DEVICE_SETTINGS_UPDATE_AVAILABLE_CARD_BUTTON_TEXT",
            featureAvailabilityItem.index,
            settingsItem = DeviceSettingType.BANNER_PAGER
    )
}
