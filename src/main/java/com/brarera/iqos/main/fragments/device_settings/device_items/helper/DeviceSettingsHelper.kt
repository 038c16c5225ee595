/*
 * Builds the device settings list for a charger and provides the drawables and visibility checks
 * that list uses. buildSettingsItems adds the header, status, lock and banner items, then a
 * platform-specific block from one of the build*Items functions, then management and link entries.
 * It then removes items through a registration filter, a remote section-flag filter and finally
 * the caller's filter. Each check reads ConfigManager, UserSettings, AppPreferences or
 * ConnectionStateManager when it runs, except the layout flag, which is read once when this file's
 * top-level state is initialised. isSyncOverdue and getMillisUntilStale both use
 * STALE_THRESHOLD_MS and the per-serial last-sync timestamp, so they agree on the moment a device
 * becomes overdue.
 */
@file:JvmName("DeviceSettingsHelper")

package com.brarera.iqos.main.fragments.device_settings.device_items.helper

import android.os.Bundle
import com.brarera.iqos.R
import com.brarera.iqos.helpers.DeviceStrings
import com.brarera.iqos.helpers.LocationHelper
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.configuration.parser.ChargingItem
import com.brarera.iqos.helpers.configuration.parser.TradeInConfig
import com.brarera.iqos.helpers.deviceSettingsHelper.parentalProtection.ParentalProtectionHelper
import com.brarera.iqos.helpers.getRemainingExperiencesText
import com.brarera.iqos.helpers.network.ConnectionStateManager
import com.brarera.iqos.helpers.usermanager.UserSettings
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules
import com.brarera.iqos.main.fragments.device_settings.device_items.BannerSettingsItem
import com.brarera.iqos.reader.helpers.AppPreferences
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqos.reader.storage.wrapper.Device
import com.brarera.iqos.reader.storage.wrapper.Device.DevicePlatform
import com.brarera.iqos.reader.storage.wrapper.Device.DeviceStatus
import com.brarera.iqos.viewpresenter.BasePresenter
import com.brarera.iqos.main.fragments.device_settings.device_items.helper.DeviceSettingItem.ValueItem.ValueSettingItem

const val NEED_UPDATE_FW_KEY = "KEY_NEED_UPDATE_FW_TO_ENABLE"

private const val TAG = "DeviceSettingsHelper"
/** Whether the new BLE layout is enabled. */
private val newLayoutEnabled = ConfigManager.getInstance().hasBleSupport()

/** 2 minutes in milliseconds. */
const val STALE_THRESHOLD_MS = 120000

/**
 * Resolves platform-specific drawable resource IDs for device images.
 * @param isCharging whether the device is charging
 * @return Triple of drawable resource IDs
 */
fun getDeviceImageResIds(platform: DevicePlatform, isCharging: Boolean): Triple<Int, Int, Int> {
    // Only the old-layout branch reads isAriane. With the new layout the platform is ignored, and
    // only isCharging picks the icons.
    val isAriane = platform == DevicePlatform.ARIANE
    // newLayoutEnabled is a top-level val, so its value is fixed when this file's facade class
    // initialises. A later ConfigManager change does not switch these icons within the same
    // process.
    if (newLayoutEnabled) {
        return if (isCharging) {
            // In the new layout, the first and third icons are the same when charging. When not
            // charging, the first two are the same.
            Triple(R.drawable.ic_iot_charging, R.drawable.ic_ble_device_connected, R.drawable.ic_iot_charging)
        } else {
            Triple(R.drawable.ic_ble_device_disconnected, R.drawable.ic_ble_device_disconnected, R.drawable.ic_iot_no_charging)
        }
    } else {
        return if (isCharging) {
            // In the old layout, charging gives the first and third slots the same drawable and
            // the second the connected variant. For example, ARIANE charging yields
            // (ic_ooh_charging_a, ic_ooh_charging_connected_a, ic_ooh_charging_a).
            val disconnected = if (isAriane) R.drawable.ic_ooh_charging_a else R.drawable.ic_ooh_charging
            val connected = if (isAriane) R.drawable.ic_ooh_charging_connected_a else R.drawable.ic_ooh_charging_connected
            Triple(disconnected, connected, disconnected)
        } else {
            // When not charging, the first two slots share the case icon and the third holds the
            // no-charging icon. The ARIANE builder below takes the first slot of this pair.
            val settingsIcon = if (isAriane) R.drawable.ic_ooh_case_a else R.drawable.ic_ooh_case
            val noChargingIcon = if (isAriane) R.drawable.ic_ooh_no_charging_a else R.drawable.ic_ooh_no_charging
            Triple(settingsIcon, settingsIcon, noChargingIcon)
        }
    }
}

/**
 * Returns the platform-specific small icon drawable resource.
 */
fun getPlatformIconRes(platform: DevicePlatform?, isCharging: Boolean): Int {
    // The seven P1V4x platforms share the same two icons. A null platform or any platform not
    // listed falls through to the generic else icons.
    return when (platform) {
        DevicePlatform.P1V40, DevicePlatform.P1V40M, DevicePlatform.P1V41M,
        DevicePlatform.P1V41P, DevicePlatform.P1V40D, DevicePlatform.P1V41J,
        DevicePlatform.P1V41A -> if (isCharging) R.drawable.ic_aem_charging else R.drawable.ic_aem_no_charging
        DevicePlatform.P4 -> if (isCharging) R.drawable.ic_p4_charging else R.drawable.ic_p4_no_charging
        DevicePlatform.ARIANE -> if (isCharging) R.drawable.ic_ooh_charging_a_small else R.drawable.ic_ooh_no_charging_a_small
        else -> if (isCharging) R.drawable.ic_ooh_charging_small else R.drawable.ic_ooh_no_charging_small
    }
}

/**
 * Returns a smaller platform icon (smallest variant) for the device list.
 */
fun getPlatformIconResAlt(platform: DevicePlatform?): Int {
    return when (platform) {
        DevicePlatform.P1V40, DevicePlatform.P1V40M, DevicePlatform.P1V41M,
        DevicePlatform.P1V41P, DevicePlatform.P1V40D, DevicePlatform.P1V41J,
        DevicePlatform.P1V41A -> R.drawable.ic_aem_no_charging_smallest
        DevicePlatform.P4 -> R.drawable.ic_p4_no_charging_smallest
        // ARIANE gets the same drawable that getPlatformIconRes returns for a non-charging ARIANE,
        // not a separate smallest variant.
        DevicePlatform.ARIANE -> R.drawable.ic_ooh_no_charging_a_small
        else -> R.drawable.ic_ooh_no_charging_small_smallest
    }
}

/**
 * Returns the platform-specific large settings icon.
 */
fun getPlatformSettingsIconRes(platform: DevicePlatform?): Int {
    // The P1V4x group, P4 and ARIANE each get their own splash icon. Null and every other platform
    // get the generic case splash.
    return when (platform) {
        DevicePlatform.P1V40, DevicePlatform.P1V40M, DevicePlatform.P1V41M,
        DevicePlatform.P1V41P, DevicePlatform.P1V40D, DevicePlatform.P1V41J,
        DevicePlatform.P1V41A -> R.drawable.ic_aem_settings
        DevicePlatform.P4 -> R.drawable.ic_iqos_4
        DevicePlatform.ARIANE -> R.drawable.ic_ooh_case_a_splash
        else -> R.drawable.ic_ooh_case_splash
    }
}

/**
 * Returns the battery percentage icon based on stored value.
 */
fun getBatteryIconRes(storedValue: Int): Int {
    return when {
        // Each bound is strictly greater-than. For example, 76 gives ic_battery_75, exactly 75
        // gives ic_battery_50, 26 gives ic_battery_25, and 25, 0 or a negative value gives
        // ic_battery_onethird.
        storedValue > 75 -> R.drawable.ic_battery_75
        storedValue > 50 -> R.drawable.ic_battery_50
        storedValue > 25 -> R.drawable.ic_battery_25
        else -> R.drawable.ic_battery_onethird
    }
}

/**
 * Returns the icon for the given combination of flags.
 */
fun pickIconByFlags(isBleProperty: Boolean, isCharging: Boolean): Int {
    return when {
        // The combined case must be tested first. Otherwise a BLE device that is charging would
        // stop at the plain ic_ble branch.
        isBleProperty && isCharging -> R.drawable.ic_ble_connected
        isBleProperty -> R.drawable.ic_ble
        isCharging -> R.drawable.ic_ooh_led_icon
        else -> R.drawable.ic_iot
    }
}

/**
 * Returns true if the device is active and its last data sync is older than [STALE_THRESHOLD_MS].
 */
fun isSyncOverdue(device: ChargerDevice): Boolean {
    // An inactive device is never overdue, whatever its age. The comparison is strict: with a last
    // sync at 1,000,000 ms, the device becomes overdue only once the clock passes 1,120,000 ms.
    return device.isActive && System.currentTimeMillis() > AppPreferences.getInstance().getLastDeviceDataSyncTimestamp(device.serialNumber) + STALE_THRESHOLD_MS
}

/**
 * Returns the remaining milliseconds until the device's data sync becomes overdue.
 */
fun ChargerDevice.getMillisUntilStale(): Long {
    val lastSyncTimestamp = AppPreferences.getInstance().getLastDeviceDataSyncTimestamp(serialNumber)
    // The +1 makes the returned delay land exactly on the first millisecond where isSyncOverdue's
    // strict '>' holds. For example, a last sync at 1,000,000 with now at 1,100,000 gives 20,001
    // ms. Once the deadline has passed, the result is clamped to 0. This function ignores
    // isActive.
    return (lastSyncTimestamp + STALE_THRESHOLD_MS + 1L - System.currentTimeMillis()).coerceAtLeast(0)
}

/**
 * Returns true if data sync is enabled for this device and its sync is overdue.
 */
fun ChargerDevice.isDataSyncOverdue(): Boolean {
    // Because of short-circuiting, the sync timestamp is only read when the model's data-sync flag
    // is on.
    return isDataSyncEnabled(this) && isSyncOverdue(this)
}

/**
 * Returns the reset icon, ARIANE-specific or ordinary variant.
 */
fun getResetIconRes(platform: DevicePlatform?): Int {
    return if (platform == DevicePlatform.ARIANE) {
        R.drawable.ic_reset_a
    } else {
        R.drawable.ic_reset
    }
}

/**
 * Returns true if cleaning is supported for this platform.
 */
fun isCleaningSupported(device: ChargerDevice): Boolean {
    // Only these five platforms return true. Null and every other platform return false.
    return when (device.devicePlatform) {
        DevicePlatform.ORDINARY_2_4,
        DevicePlatform.CORTEZ,
        DevicePlatform.SOYUZ,
        DevicePlatform.VESPUCCI,
        DevicePlatform.P1V31 -> true
        else -> false
    }
}

/**
 * Returns true if the given setting type is visible for this device.
 */
fun isSettingVisible(device: ChargerDevice?, id: DeviceSettingType): Boolean {
    // A null device has no settings, so it is never visible.
    device ?: return false
    // The configuration list is keyed by model code. A missing or empty list hides every setting
    // type.
    val chargingItems = ConfigManager.getInstance().getConfigurationList(DeviceSupportRules.getModelCode(device.devicePlatform))
    if (chargingItems.isNullOrEmpty()) return false
    // Only the first config entry whose key matches settingsKey (ignoring case) is checked. If no
    // entry matches, the result is false.
    return chargingItems.find { id.settingsKey.equals(it.key, ignoreCase = true) }?.let {
        isItemVisibleFor(device, id, it)
    } ?: false
}

/**
 * Returns true if the setting type is visible for this device based on firmware version.
 */
fun isItemVisibleFor(device: ChargerDevice, type: DeviceSettingType?, item: ChargingItem): Boolean {
    // A null type or any type not listed here is never visible.
    return when (type) {
        DeviceSettingType.CLEAN,
        DeviceSettingType.RESPONSIVE,
        DeviceSettingType.CLOUD,
        DeviceSettingType.DALSAREN_SESSION -> item.charger?.let {
            // With a required charger version X, this is true only while the current software is
            // below X and the latest firmware is at least X. A device already at X, or one whose
            // latest firmware is below X, yields false. A null charger version also yields false.
            !device.softwareVersionInfo.isAtLeast(it) && device.latestFirmwareVersion.isAtLeast(it)
        } ?: false

        DeviceSettingType.VIBRATE,
        DeviceSettingType.LED,
        DeviceSettingType.FIND,
        DeviceSettingType.SMART_GESTURES,
        DeviceSettingType.AUTO_START -> {
            // On a supported platform the holder rule applies, and only while the holder is
            // charging. Otherwise the same charger-only version test as above is used.
            if (device.isSupportedPlatform) {
                if (device.isHolderCharging) matchesSettingItem(item, device) else false
            } else {
                item.charger?.let {
                    !device.softwareVersionInfo.isAtLeast(it) && device.latestFirmwareVersion.isAtLeast(it)
                } ?: false
            }
        }
        else -> false
    }
}

/**
 * Checks if a setting is enabled for this device based on remote config.
 */
fun isSettingEnabled(device: ChargerDevice, setting: DeviceSettingType): Boolean {
    // All three checks must pass. The two UserSettings toggles are checked first, so ConfigManager
    // is only asked when the user-side feature is on for both the platform and this setting key.
    return UserSettings.getInstance().isSettingsTryFeatureEnabled(device.devicePlatform)
            && UserSettings.getInstance().isSettingsTryFeatureEnabledForDevice(device.devicePlatform, setting.settingsKey)
            && ConfigManager.getInstance().isSettingAvailable(DeviceSupportRules.getModelCode(device.devicePlatform), setting.settingsKey)
}

/**
 * Checks if device data sync is enabled for this platform via remote config.
 */
fun isDataSyncEnabled(device: ChargerDevice): Boolean {
    // This depends only on the model's section flag, not on device state.
    return ConfigManager.getInstance().isFlagEnabledForSection(
        DeviceSupportRules.getModelCode(device.devicePlatform), "DEVICE_DATA_SYNCHRONIZATION_ENABLED"
    )
}

/**
 * Returns true if finding the device is supported on this platform.
 */
fun supportsFindDevice(device: ChargerDevice): Boolean {
    // Only P1V31M is excluded. A null platform passes.
    return device.devicePlatform != DevicePlatform.P1V31M
}

/**
 * Checks the charger versions against the item's charger version and the holder's versions
 * against the item's holder version.
 */
fun matchesSettingItem(item: ChargingItem, device: ChargerDevice): Boolean {
    // If the charger version, the holder version or the nested device is missing, the item does
    // not match.
    val charger = item.charger ?: return false
    val holder = item.holder ?: return false
    val targetDevice = device.device ?: return false
    // The charger side passes if either its current or latest version reaches the item's charger
    // version. The holder side needs an update that is pending: the current version must be below
    // the holder version and the latest version at or above it.
    return (device.softwareVersionInfo.isAtLeast(charger) || device.latestFirmwareVersion.isAtLeast(charger))
            && !targetDevice.firmwareVersion.isAtLeast(holder)
            && targetDevice.latestFirmwareVersion.isAtLeast(holder)
}

/**
 * Returns the notification text for "try this feature" dialogs based on platform.
 */
fun getTryFeatureNotificationText(device: ChargerDevice): String {
    // Each listed platform maps to its own text key. Null or any other platform goes to the else
    // branch.
    val id = when (device.devicePlatform) {
        DevicePlatform.ORDINARY_2_4 -> "DEVICE_SETTINGS_ORDINARY_TRY_FEATURE_NOTIFICATION_TEXT"
        DevicePlatform.CORTEZ -> "DEVICE_SETTINGS_CORTEZ_TRY_FEATURE_NOTIFICATION_TEXT"
        DevicePlatform.SOYUZ -> "DEVICE_SETTINGS_SOYUZ_TRY_FEATURE_NOTIFICATION_TEXT"
        DevicePlatform.P4 -> "DEVICE_SETTINGS_P4_TRY_FEATURE_NOTIFICATION_TEXT"
        DevicePlatform.P1V40 -> "DEVICE_SETTINGS_P1V40_TRY_FEATURE_NOTIFICATION_TEXT"
        DevicePlatform.P1V40M -> "DEVICE_SETTINGS_P1V40M_TRY_FEATURE_NOTIFICATION_TEXT"
        DevicePlatform.P1V41M -> "DEVICE_SETTINGS_P1V41M_TRY_FEATURE_NOTIFICATION_TEXT"
        DevicePlatform.P1V41P -> "DEVICE_SETTINGS_P1V41P_TRY_FEATURE_NOTIFICATION_TEXT"
        DevicePlatform.P1V40D -> "DEVICE_SETTINGS_P1V40D_TRY_FEATURE_NOTIFICATION_TEXT"
        DevicePlatform.P1V41J -> "DEVICE_SETTINGS_P1V41J_TRY_FEATURE_NOTIFICATION_TEXT"
        DevicePlatform.P1V41A -> "DEVICE_SETTINGS_P1V41A_TRY_FEATURE_NOTIFICATION_TEXT"
        DevicePlatform.P1V31 -> "DEVICE_SETTINGS_P1V31_TRY_FEATURE_NOTIFICATION_TEXT"
        DevicePlatform.P1V31M -> "DEVICE_SETTINGS_P1V31M_TRY_FEATURE_NOTIFICATION_TEXT"
        DevicePlatform.ARIANE -> "DEVICE_SETTINGS_ARIANE_TRY_FEATURE_NOTIFICATION_TEXT"
        DevicePlatform.VESPUCCI -> "DEVICE_SETTINGS_VESPUCCI_TRY_FEATURE_NOTIFICATION_TEXT"
        else -> ""
    }
    return ConfigManager.getInstance().getText(id)
}

/**
 * Builds the list of settings items for the given device, filtered by the remote
 * configuration and by [filter].
 */
fun buildSettingsItems(
    device: ChargerDevice,
    presenter: BasePresenter<*>,
    filter: (DeviceSettingItem) -> Boolean = { true },
): List<DeviceSettingItem> {
    // Item order matters. The pager is inserted at bannerIndex, the platform block goes after the
    // personalize header, and the filters at the end keep the relative order.
    val items = mutableListOf<DeviceSettingItem>()
    // The lock check takes a Device, and a ChargerDevice is accepted here.
    val isLockVisible = shouldShowLockItem(device)
    // The locked state is read once and reused for settingsEnabled, the lock switch and the unpair
    // button.
    val isLocked = ParentalProtectionHelper.isLocked(device)
    // Settings items: only non-locked AND active
    val settingsEnabled = !isLocked && device.isActive()

    // -- Header --
    val headerTitle = device.name
    // The header's isEnabled carries the sync-overdue result, and showDeviceSync carries the
    // model's data-sync flag. The two are computed separately.
    val stale = isSyncOverdue(device)
    val dataSyncEnabled = isDataSyncEnabled(device)
    items.add(DeviceSettingItem.HeaderItem(
        itemId = DeviceSettingType.DEVICE_NAME,
        text = headerTitle,
        isEnabled = stale,
        showDeviceSync = dataSyncEnabled,
    ))

    // -- Status (battery level when known and the device is active) --
    val statusValue = DeviceSupportRules.getStoredValue(device)
    val statusText: String
    val statusIcon: Int
    // Battery text is shown only when the stored value is positive and the device is active. For
    // example, 60 on an active device formats the battery text and picks ic_battery_50. A value of
    // 0, or any inactive device, shows the connection status instead.
    if (statusValue > 0 && device.isActive()) {
        val batteryFormat = ConfigManager.getInstance().getText("DEVICE_SETTINGS_BATTERY")
        // The configured pattern is formatted with statusValue as its only argument, using the
        // default locale.
        statusText = String.format(batteryFormat, statusValue)
        statusIcon = getBatteryIconRes(statusValue)
    } else {
        // No battery data or device inactive -> show state description
        statusText = DeviceStrings.getConnectionStatus(device)
        // 0 is passed instead of a drawable id when no battery icon applies.
        statusIcon = 0
    }
    val remainingExperiencesText = getRemainingExperiencesText(device)
    items.add(DeviceSettingItem.StatusItem(
        itemId = DeviceSettingType.DEVICE_STATUS,
        text = statusText,
        icon = statusIcon,
        remainingExperiences = remainingExperiencesText,
    ))

    // -- Lock --
    if (isLockVisible) {
        // The label depends on whether the device is locked. While locked, the switch is checked
        // but disabled, and an inactive device also disables it.
        val buttonText = ParentalProtectionHelper.getLockButtonLabel(device, isLocked)
        val isEnabled = !isLocked && device.isActive()
        items.add(DeviceSettingItem.SwitchItem(
            itemId = DeviceSettingType.LOCK,
            text = buttonText,
            isEnabled = isEnabled,
            isChecked = isLocked,
        ))
    }

    // -- Registration banner --
    // When a firmware update is pending, the registration banner goes into the banner pager instead.
    val bleFwUpdateAvailable = AppPreferences.getInstance().isDeviceUpdateAvailable(device.serialNumber) ||
        (device.isSupportedPlatform && AppPreferences.getInstance().isDeviceUpdateAvailable(device.holderSerialNumber))
    // The device must be connected and unregistered, and ConfigManager must report registration as
    // promoted.
    val showRegistrationBannerTab = ConfigManager.getInstance().isRegistrationPromoted() && device.isConnected() && !device.isRegistered
    // The standalone banner appears only when no firmware update is pending. With a pending update
    // the registration tab moves into the pager, which exists only when settingsEnabled. So a
    // locked or inactive device with an update shows no registration banner at all.
    if (showRegistrationBannerTab && !bleFwUpdateAvailable) {
        items.add(DeviceSettingItem.RegistrationBannerItem(
            itemId = DeviceSettingType.REGISTER_BANNER,
            onRegisterButtonClickAction = { openAboutScreen(device, presenter) },
        ))
    }

    // -- Device-specific settings grouped by platform --
    val settingsItems = when (device.devicePlatform) {
        // The platform block is built here but appended later, after the personalize header. A
        // null or unlisted platform contributes nothing.
        DevicePlatform.ORDINARY_2_4 -> buildOrdinaryItems(device)
        DevicePlatform.CORTEZ -> buildOrdinaryTwoItems(device, settingsEnabled)
        DevicePlatform.SOYUZ -> buildP1V30Items(device, settingsEnabled)
        DevicePlatform.VESPUCCI -> buildP1V31Basic(device)
        DevicePlatform.P4 -> buildDalsarenItems(device, settingsEnabled)
        DevicePlatform.P1V40 -> buildAutoStartItems(device, settingsEnabled)
        DevicePlatform.P1V40M -> buildP1V40MItems(device, settingsEnabled)
        DevicePlatform.P1V41M -> buildP1V41MItems(device, settingsEnabled)
        DevicePlatform.P1V41P -> buildSmartGestureItems(device, settingsEnabled)
        DevicePlatform.P1V40D -> buildP1V40DItems(device, settingsEnabled)
        DevicePlatform.P1V41J -> buildP1V41JItems(device, settingsEnabled)
        DevicePlatform.P1V41A -> buildP1V41AItems(device, settingsEnabled)
        DevicePlatform.P1V31 -> buildP1V31Items(device, settingsEnabled)
        DevicePlatform.P1V31M -> buildP1V31MItems(device, settingsEnabled)
        DevicePlatform.ARIANE -> buildArianeItems(device, settingsEnabled)
        else -> emptyList<DeviceSettingItem>()
    }

    // The banner pager is inserted at this position further below
    val bannerIndex = items.size

    // -- Trade-in banner --
    val tradeInValueUnwrapped = ConfigManager.getInstance().getDeviceRule(DeviceSupportRules.getModelCode(device.devicePlatform))
    // isTradeInVisible also requires trade-in to be enabled globally and the device to be active.
    if (tradeInValueUnwrapped != null && isTradeInVisible(device, tradeInValueUnwrapped)) {
        // The trade-in banner can only be tapped when online. Null keys become empty strings,
        // except bigImage, which passes iconUrl through as is.
        val tradeInBanner = DeviceSettingItem.BannerItem(
            itemId = DeviceSettingType.TRADE_IN,
            // TradeInConfig carries keys, not texts: text, title and the two descriptions are
            // localisation keys, and the one icon serves as both images.
            text = tradeInValueUnwrapped.textKey ?: "",
            isEnabled = ConnectionStateManager.getInstance().isOnline(),
            title = tradeInValueUnwrapped.titleKey ?: "",
            description = tradeInValueUnwrapped.subtitleKey ?: "",
            bigImage = tradeInValueUnwrapped.iconUrl,
            smallImage = tradeInValueUnwrapped.iconUrl ?: "",
            bottomDescription = tradeInValueUnwrapped.infoKey ?: "",
            fullSize = false,
            texBarrierDisabled = !bleFwUpdateAvailable,
        )
        items.add(tradeInBanner)
    }

    // -- Levia banner --
    if (shouldShowLeviaBanner(device)) {
        // A missing model config leaves the small image and the bottom description empty.
        val deviceRuleLEVIA = ConfigManager.getInstance().getSomeConfig(DeviceSupportRules.getModelCode(device.devicePlatform))
        // Without a pending update, the banner uses the long subtitle and the long description.
        // With a pending update, it uses the short description key as its title and an empty
        // description.
        val leviaSubtitle = if (!bleFwUpdateAvailable)
            "ELIGIBLE_FOR_LEVIA_NEW_CONSUMABLE_LONG_BANNER_SUBTITLE"
        else
            "ELIGIBLE_FOR_LEVIA_NEW_CONSUMABLE_SHORT_BANNER_DESCRIPTION"
        val leviaDescription = if (!bleFwUpdateAvailable)
            "ELIGIBLE_FOR_LEVIA_NEW_CONSUMABLE_LONG_BANNER_DESCRIPTION"
        else
            ""
        val leviaBanner = DeviceSettingItem.BannerItem(
            itemId = DeviceSettingType.LEVIA_BANNER,
            text = "ELIGIBLE_FOR_LEVIA_NEW_CONSUMABLE_TITLE",
            isEnabled = true,
            title = leviaSubtitle,
            description = leviaDescription,
            bigImage = "",
            smallImage = deviceRuleLEVIA?.smallImage ?: "",
            bottomDescription = deviceRuleLEVIA?.bottomDescription ?: "",
            fullSize = false,
            texBarrierDisabled = !bleFwUpdateAvailable,
        )
        items.add(leviaBanner)
    }

    // -- Battery-saving warning --
    items.add(DeviceSettingItem.WarningItem(
        DeviceSettingType.AEM_BATTERY_MODE_WARNING,
        "DEVICE_SETTINGS_FLEX_BATTERY_SAVE_WARNING_TITLE",
        true,
        "DEVICE_SETTINGS_FLEX_BATTERY_SAVE_WARNING_DESCRIPTION",
        R.drawable.ic_warning,
    ))

    // -- Personalize header --
    val personalizeTitle = ConfigManager.getInstance().getText("PERSONALIZE_YOUR_DEVICE_TITLE")
    // This header marks the start of the platform-specific block, which is appended right after
    // it.
    items.add(DeviceSettingItem.MidHeaderItem(
        itemId = DeviceSettingType.PERSONALIZE_HEADER,
        text = personalizeTitle,
    ))
    // These are the items from the platform dispatch above. The RENAME entry among them is later
    // subject to the registration filter.
    items.addAll(settingsItems)

    // -- Manage device header --
    val manageHeaderTitle = ConfigManager.getInstance().getText("MANAGE_YOUR_DEVICE_TITLE")
    items.add(DeviceSettingItem.MidHeaderItem(
        itemId = DeviceSettingType.MANAGE_HEADER,
        text = manageHeaderTitle,
    ))

    // -- Experience insight --
    items.add(
        DeviceSettingItem.ValueItem(
            itemId = DeviceSettingType.EXPERIENCE_INSIGHT,
            text = ConfigManager.getInstance().getText("EXPERIENCE_COACH_FEATURE_TITLE"),
            isEnabled = ConnectionStateManager.getInstance().isOnline(),
            icon = R.drawable.ic_personalize_health,
        ),
    )

    // -- Check updates (no pending update for this device) --
    if (!UserSettings.getInstance().isFwUpdateFeatureEnabled() && !bleFwUpdateAvailable) {
        // Check updates is offered only when the firmware-update feature is off and this device
        // has no pending update.
        items.add(DeviceSettingItem.ValueItem(
            itemId = DeviceSettingType.CHECK_UPDATES,
            text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_CHECK_UPDATES_TEXT"),
            isEnabled = ConnectionStateManager.getInstance().isOnline(),
            icon = R.drawable.ic_history,
        ))
    }

    // -- Cleaning --
    if (isCleaningSupported(device)) {
        items.add(DeviceSettingItem.ValueItem(
            itemId = DeviceSettingType.CLEAN,
            text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_CLEANING_TEXT"),
            isEnabled = true,
            icon = R.drawable.ic_clean,
        ))
    }

    // -- Find (non-P1V31M platforms, if LocationHelper supported) --
    if (supportsFindDevice(device) && LocationHelper.isSupported()) {
        // Both the platform exclusion and LocationHelper support are required. Tapping it also
        // needs the device to be online.
        items.add(DeviceSettingItem.ValueItem(
            itemId = DeviceSettingType.FIND,
            text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_FIND_DEVICE"),
            isEnabled = ConnectionStateManager.getInstance().isOnline(),
            icon = R.drawable.ic_find,
        ))
    }

    // -- Advanced diagnostics --
    items.add(DeviceSettingItem.ValueItem(
        itemId = DeviceSettingType.ADVANCED_DIAGNOSTICS,
        text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_ADVANCED_DIAGNOSTICS"),
        isEnabled = true,
        icon = if (newLayoutEnabled) R.drawable.ic_advance_diagnostics else R.drawable.ic_advance_diagnostics_off,
    ))

    // -- About device --
    items.add(DeviceSettingItem.ValueItem(
        itemId = DeviceSettingType.ABOUT,
        text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_ABOUT_TEXT"),
        isEnabled = true,
        icon = if (newLayoutEnabled) R.drawable.ic_about else getPlatformSettingsIconRes(device.devicePlatform),
    ))

    // -- Reset --
    items.add(DeviceSettingItem.ValueItem(
        itemId = DeviceSettingType.RESET,
        text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_RESET_DEVICE_TEXT"),
        isEnabled = true,
        icon = if (newLayoutEnabled) R.drawable.ic_reset_new else getResetIconRes(device.devicePlatform),
    ))

    // -- Unpair --
    val unpairEnabled = !isLocked && !device.isRemovable
    // Unpair is disabled while the device is locked or when isRemovable is true.
    items.add(DeviceSettingItem.ButtonItem(
        itemId = DeviceSettingType.UNPAIR,
        text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_UNPAIR_BUTTON_TEXT"),
        isEnabled = unpairEnabled,
    ))

    // -- FAQ --
    items.add(DeviceSettingItem.LinkItem(
        itemId = DeviceSettingType.FAQ,
        text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_FAQ_TEXT"),
        isEnabled = true,
    ))

    // -- Nearest shop --
    items.add(DeviceSettingItem.LinkItem(
        itemId = DeviceSettingType.NEAR_SHOP,
        text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_NEAREST_SHOP_TEXT"),
        isEnabled = true,
    ))

    // -- Shop online --
    items.add(DeviceSettingItem.LinkItem(
        itemId = DeviceSettingType.SHOP_ONLINE,
        text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_SHOP_ONLINE_TEXT"),
        isEnabled = true,
    ))

    // -- Tips & Tutorials --
    items.add(DeviceSettingItem.LinkItem(
        itemId = DeviceSettingType.TIPS,
        text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_TIPS_AND_TUTORIALS_TEXT"),
        isEnabled = true,
    ))

    // -- Banners wrapped in a single pager --
    // The pager bundles: registration banner (with a pending update) + update banner
    // + server-configured ChargingItems, or else the experience insight card.
    if (settingsEnabled) {
        // The pager is built only for an unlocked, active device. Otherwise no BANNER_PAGER item
        // is inserted.
        val pagerBanners = mutableListOf<BannerSettingsItem>()

        // This is the registration tab that the standalone banner above gave up because an update
        // is pending.
        if (showRegistrationBannerTab && bleFwUpdateAvailable) {
            pagerBanners.add(BannerSettingsItem(
                labelText = "REGISTRATION_BANNER_TITLE",
                titleText = "REGISTRATION_BANNER_GRID_ITEM_TEXT",
                descriptionText = "REGISTRATION_BANNER_DESCRIPTION",
                buttonText = "REGISTRATION_BANNER_BUTTON",
                iconResource = if (newLayoutEnabled) R.drawable.ic_chevron else R.drawable.ic_arrow_right,
                isButtonStylePrimaryDark = true,
                onClickAction = { openAboutScreenFromBanner(device, presenter) },
                settingsItem = DeviceSettingType.REGISTER_BANNER,
            ))
        }
        // The update card is added whenever an update is pending, for either the charger or the
        // holder.
        if (bleFwUpdateAvailable) {
            pagerBanners.add(BannerSettingsItem(
                labelText = "DEVICE_SETTINGS_UPDATE_AVAILABLE_CARD_TOP_TITLE_TEXT",
                titleText = "DEVICE_SETTINGS_UPDATE_AVAILABLE_CARD_TITLE_TEXT",
                descriptionText = "DEVICE_SETTINGS_UPDATE_AVAILABLE_CARD_DESCRIPTION_TEXT",
                buttonText = "DEVICE_SETTINGS_UPDATE_AVAILABLE_CARD_BUTTON_TEXT",
                iconResource = R.drawable.update_icon,
                settingsItem = DeviceSettingType.BANNER_PAGER,
            ))
        }

        // Entries whose key maps to no setting type, or that fail isItemVisibleFor, are dropped.
        // Each remaining entry becomes one pager banner, in config order.
        val configs = ConfigManager.getInstance().getConfigurationList(DeviceSupportRules.getModelCode(device.devicePlatform))
        configs?.let {
            it.filter { item ->
                val type = fromSettingsKey(item.key)
                // Copy the icon of the matching settings item onto the config item
                val matchingItem = items.firstOrNull { listItem -> listItem.itemId == type }
                // items already holds every item added above, including the platform block, so the
                // icon is taken from the listed entry of the same type.
                if (matchingItem != null) {
                    // This writes to the config object ConfigManager returned. The icon is set
                    // even if the entry is then filtered out, and a matching item that is not a
                    // ValueItem sets it to 0.
                    item.icon = if (matchingItem is DeviceSettingItem.ValueItem) matchingItem.icon else 0
                }
                type != null && isItemVisibleFor(device, type, item)
            }.forEach { item ->
                pagerBanners.add(BannerSettingsItem(item))
            }
        }

        // Experience insight card: only when no other banner is shown, for a registered device
        // with the feature enabled for its model.
        if (pagerBanners.isEmpty()
            && UserSettings.getInstance().isExperienceInsightBannerShown()
            && (!device.isSupportedPlatform || device.device?.isActive == true)
            && device.isRegistered
            && ConfigManager.getInstance().isFlagEnabledForSection(
                DeviceSupportRules.getModelCode(device.devicePlatform),
                DeviceSettingType.EXPERIENCE_INSIGHT.settingsKey,
            )
            && UserSettings.getInstance().tryClaimExperienceInsightBanner(device.serialNumber)
        ) {
            // The device name is formatted into the configured description.
            val formattedDescription = ConfigManager.getInstance().getFormattedString(
                "DISCOVER_IQOS_EXPERIENCE_INSIGHT_DESCRIPTION",
                device.name,
            )
            val bannerImage = ConfigManager.getInstance().experienceInsightBannerImage
            pagerBanners.add(BannerSettingsItem(
                labelText = "",
                titleText = "DISCOVER_IQOS_EXPERIENCE_INSIGHT_TITLE",
                descriptionText = formattedDescription,
                buttonText = "DISCOVER_IQOS_EXPERIENCE_INSIGHT_GET_STARTED_BUTTON",
                iconResource = null,
                isCloseButtonPresent = true,
                iconResourcePath = bannerImage,
                settingsItem = DeviceSettingType.EXPERIENCE_INSIGHT,
            ))
        }

        // Insertion shifts later items down by one. For example, with header, status and lock
        // present, bannerIndex is 3, so the pager sits just before any trade-in banner. The
        // pager's isEnabled follows the online state.
        items.add(bannerIndex, DeviceSettingItem.PagerItem(
            itemId = DeviceSettingType.BANNER_PAGER,
            text = "",
            isEnabled = ConnectionStateManager.getInstance().isOnline(),
            getUiItems = pagerBanners,
        ))
    }

    // -- Duty to inform --
    if (!ConfigManager.getInstance().getPrivacyConfig().isFeatureEnabled("DEVICE_LIST_ITEM")) {
        // This item is added only when the privacy config's DEVICE_LIST_ITEM feature is off.
        val dutyToInformTitle = ConfigManager.getInstance().getText("PERSONALIZE_YOUR_DEVICE_TITLE")
        items.add(DeviceSettingItem.DutyToInformItem(
            itemId = DeviceSettingType.DUTY_TO_INFORM,
            text = dutyToInformTitle,
            isEnabled = true,
        ))
    }

    // Rename, advanced diagnostics and experience insight need a registered device
    // or registration promotion.
    var mutableList = items.toList().filter { item ->
        when (item.itemId) {
            // RENAME checks the device's status field. The next branch checks isRegistered
            // instead.
            DeviceSettingType.RENAME -> device.status == DeviceStatus.REGISTERED
                    || ConfigManager.getInstance().isRegistrationPromoted()

            // Only the ValueItem with these ids is affected. The pager's experience-insight banner
            // lives under BANNER_PAGER and is not filtered here.
            DeviceSettingType.ADVANCED_DIAGNOSTICS,
            DeviceSettingType.EXPERIENCE_INSIGHT,
                -> device.isRegistered
                    || ConfigManager.getInstance().isRegistrationPromoted()

            else -> true
        }
    }
    // Every item except TRADE_IN and BANNER_PAGER, including the header, status and the warning
    // added for all platforms, survives only if its settingsKey flag is on for this model. A null
    // platform removes them all.
    mutableList = mutableList.filter { item ->
        when (item.itemId) {
            DeviceSettingType.TRADE_IN,
            DeviceSettingType.BANNER_PAGER -> {  // banners are not gated by the section flag
                true
            }
            else -> {
                // Hidden unless the remote section flag enables it for this model
                device.devicePlatform != null && ConfigManager.getInstance().isFlagEnabledForSection(
                    DeviceSupportRules.getModelCode(device.devicePlatform),
                    item.itemId.settingsKey,
                )
            }
        }
    }

    // The caller's predicate runs last, so it only sees items that passed both filters above. The
    // default keeps everything.
    return mutableList.filter(filter)
}

/**
 * This is true only when trade-in is enabled globally, the config is non-null and the device is
 * active.
 */
fun isTradeInVisible(device: ChargerDevice, tradeIn: TradeInConfig?): Boolean =
    ConfigManager.getInstance().isTradeInEnabled() && tradeIn != null && device.isActive()

/**
 * Whether the Levia banner is shown: the banner is enabled, the model's Levia config is enabled
 * and the device does not already support Levia.
 */
fun shouldShowLeviaBanner(device: ChargerDevice): Boolean {
    // The banner is hidden once the device has the firmware checked here, when the model config is
    // missing or disabled, or when the global flag is off.
    val leviaSupported = DeviceSupportRules.hasFirmware60_4_3(device)
    val leviaConfig = ConfigManager.getInstance().getSomeConfig(DeviceSupportRules.getModelCode(device.devicePlatform))
    val modelEnabled = leviaConfig != null && leviaConfig.isEnabled
    return ConfigManager.getInstance().isKodakEnabled() && modelEnabled && !leviaSupported
}

/**
 * Whether the lock item is shown: the device supports a lock, the lock is enabled for the model
 * and the device (or its holder) has a supporting version.
 */
fun shouldShowLockItem(device: Device): Boolean {
    // Either lock capability check is enough. The section flag and the version rule must also
    // pass.
    val hasLock = DeviceSupportRules.hasVersion10_7(device)
    val hasLegacyLock = DeviceSupportRules.hasExtendedFeatures(device)
    val lockEnabled = ConfigManager.getInstance().isFlagEnabledForSection(
        DeviceSupportRules.getModelCode(device.devicePlatform), "LOCK_ENABLED"
    )
    val lockConfig = ConfigManager.getInstance().getFieldConfig(
        DeviceSupportRules.getModelCode(device.devicePlatform), "LOCK_ENABLED"
    )
    // With no field config, the version rule passes. appliesToDevice compares this device's own
    // revision. Otherwise the nested device's revision is compared, and the rule passes when there
    // is no nested device.
    val versionSupported = if (lockConfig != null) {
        if (lockConfig.appliesToDevice) {
            Device.Version(device.softwareRevision).isAtLeast(lockConfig.minVersion)
        } else {
            device.device?.let { Device.Version(it.softwareRevision).isAtLeast(lockConfig.minVersion) } ?: true
        }
    } else {
        true
    }
    return (hasLock || hasLegacyLock) && lockEnabled && versionSupported
}

// Navigation helpers

private fun openAboutScreen(device: ChargerDevice, presenter: BasePresenter<*>) {
    // The device is passed under the "device" key. putSerializable accepts it only because
    // ChargerDevice is Serializable.
    val bundle = Bundle()
    bundle.putSerializable("device", device)
    presenter.navigateToWithBundle("ABOUT_DEVICE", bundle)
}

private fun openAboutScreenFromBanner(device: ChargerDevice, presenter: BasePresenter<*>) {
    // This builds the same bundle and destination as openAboutScreen.
    val bundle = Bundle()
    bundle.putSerializable("device", device)
    presenter.navigateToWithBundle("ABOUT_DEVICE", bundle)
}

// Platform-specific item builders

private fun buildOrdinaryItems(device: ChargerDevice): List<DeviceSettingItem> {
    // This builder takes no settingsEnabled, so it computes the same lock-and-active condition
    // itself.
    val isLocked = ParentalProtectionHelper.isLocked(device)
    return listOf(
        ValueSettingItem(
            itemId = DeviceSettingType.VIBRATE,
            text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_VIBRATE_TEXT"),
            isEnabled = !isLocked && device.isActive(),
            icon = getDeviceImageResIds(device.devicePlatform, true).third,
            tryUiVisible = isSettingEnabled(device, DeviceSettingType.VIBRATE),
            value = ""
        ),
        DeviceSettingItem.ValueItem(
            itemId = DeviceSettingType.RENAME,
            text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_RENAME_TEXT"),
            isEnabled = ConnectionStateManager.getInstance().isOnline() && device.status == DeviceStatus.REGISTERED,
            icon = R.drawable.ic_replace,
        ),
    )
}

/**
 * This list has VIBRATE, LED and RENAME. RENAME is enabled only when online and REGISTERED,
 * independent of settingsEnabled, so it stays enabled on a locked device.
 */
private fun buildOrdinaryTwoItems(device: ChargerDevice, settingsEnabled: Boolean): List<DeviceSettingItem> {
    return listOf(
        ValueSettingItem(
            itemId = DeviceSettingType.VIBRATE,
            text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_VIBRATE_TEXT"),
            isEnabled = settingsEnabled,
            icon = getDeviceImageResIds(device.devicePlatform, true).third,
            tryUiVisible = isSettingEnabled(device, DeviceSettingType.VIBRATE),
            value = ""
        ),
        ValueSettingItem(
            itemId = DeviceSettingType.LED,
            text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_LED_TEXT"),
            isEnabled = settingsEnabled,
            icon = R.drawable.ic_ooh_led_icon,
            tryUiVisible = isSettingEnabled(device, DeviceSettingType.LED),
            value = ""
        ),
        DeviceSettingItem.ValueItem(
            itemId = DeviceSettingType.RENAME,
            text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_RENAME_TEXT"),
            isEnabled = ConnectionStateManager.getInstance().isOnline() && device.status == DeviceStatus.REGISTERED,
            icon = R.drawable.ic_replace,
        ),
    )
}

/**
 * SOYUZ uses the same three items as CORTEZ.
 */
private fun buildP1V30Items(device: ChargerDevice, settingsEnabled: Boolean): List<DeviceSettingItem> {
    return buildOrdinaryTwoItems(device, settingsEnabled)
}

/**
 * This list has AUTO_START, SMART_GESTURES, VIBRATE, LED and RENAME. That is the smart-gesture
 * list without the battery-mode and flex-puff entries.
 */
private fun buildAutoStartItems(device: ChargerDevice, settingsEnabled: Boolean): List<DeviceSettingItem> {
    return listOf(
        ValueSettingItem(
            itemId = DeviceSettingType.AUTO_START,
            text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_AUTO_START_TEXT"),
            isEnabled = settingsEnabled,
            icon = R.drawable.ic_auto_detection,
            tryUiVisible = isSettingEnabled(device, DeviceSettingType.AUTO_START),
            value = ""
        ),
        ValueSettingItem(
            itemId = DeviceSettingType.SMART_GESTURES,
            text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_SMART_GESTURES_TEXT"),
            isEnabled = settingsEnabled,
            icon = R.drawable.ic_gesturs,
            tryUiVisible = isSettingEnabled(device, DeviceSettingType.SMART_GESTURES),
            value = ""
        ),
        ValueSettingItem(
            itemId = DeviceSettingType.VIBRATE,
            text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_VIBRATE_TEXT"),
            isEnabled = settingsEnabled,
            icon = getDeviceImageResIds(device.devicePlatform, true).third,
            tryUiVisible = isSettingEnabled(device, DeviceSettingType.VIBRATE),
            value = ""
        ),
        ValueSettingItem(
            itemId = DeviceSettingType.LED,
            text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_LED_TEXT"),
            isEnabled = settingsEnabled,
            icon = R.drawable.ic_ooh_led_icon,
            tryUiVisible = isSettingEnabled(device, DeviceSettingType.LED),
            value = ""
        ),
        DeviceSettingItem.ValueItem(
            itemId = DeviceSettingType.RENAME,
            text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_RENAME_TEXT"),
            isEnabled = ConnectionStateManager.getInstance().isOnline() && device.status == DeviceStatus.REGISTERED,
            icon = R.drawable.ic_replace,
        ),
    )
}

/**
 * P1V40M gets the same five items as P1V40.
 */
private fun buildP1V40MItems(device: ChargerDevice, settingsEnabled: Boolean): List<DeviceSettingItem> {
    return buildAutoStartItems(device, settingsEnabled)
}

/**
 * P1V40D gets the same three items as CORTEZ.
 */
private fun buildP1V40DItems(device: ChargerDevice, settingsEnabled: Boolean): List<DeviceSettingItem> {
    return buildOrdinaryTwoItems(device, settingsEnabled)
}

/**
 * P1V41M shares the smart-gesture list, including the battery-mode entry.
 */
private fun buildP1V41MItems(device: ChargerDevice, settingsEnabled: Boolean): List<DeviceSettingItem> {
    return buildSmartGestureItems(device, settingsEnabled)
}

/**
 * P1V41J shares the smart-gesture list, which leaves out the battery-mode entry for this platform.
 */
private fun buildP1V41JItems(device: ChargerDevice, settingsEnabled: Boolean): List<DeviceSettingItem> {
    return buildSmartGestureItems(device, settingsEnabled)
}

/**
 * P1V41A shares the smart-gesture list, which leaves out the battery-mode entry for this platform.
 */
private fun buildP1V41AItems(device: ChargerDevice, settingsEnabled: Boolean): List<DeviceSettingItem> {
    return buildSmartGestureItems(device, settingsEnabled)
}

/**
 * P1V41M and P1V41P get seven items, and P1V41J and P1V41A get six, because only the battery-mode
 * entry is conditional.
 */
private fun buildSmartGestureItems(device: ChargerDevice, settingsEnabled: Boolean): List<DeviceSettingItem> {
    return listOf(
        ValueSettingItem(
            itemId = DeviceSettingType.AUTO_START,
            text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_AUTO_START_TEXT"),
            isEnabled = settingsEnabled,
            icon = R.drawable.ic_auto_detection,
            tryUiVisible = isSettingEnabled(device, DeviceSettingType.AUTO_START),
            value = ""
        ),
        ValueSettingItem(
            itemId = DeviceSettingType.SMART_GESTURES,
            text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_SMART_GESTURES_TEXT"),
            isEnabled = settingsEnabled,
            icon = R.drawable.ic_gesturs,
            tryUiVisible = isSettingEnabled(device, DeviceSettingType.SMART_GESTURES),
            value = ""
        ),
        ValueSettingItem(
            itemId = DeviceSettingType.VIBRATE,
            text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_VIBRATE_TEXT"),
            isEnabled = settingsEnabled,
            icon = getDeviceImageResIds(device.devicePlatform, true).third,
            tryUiVisible = isSettingEnabled(device, DeviceSettingType.VIBRATE),
            value = ""
        ),
        ValueSettingItem(
            itemId = DeviceSettingType.LED,
            text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_LED_TEXT"),
            isEnabled = settingsEnabled,
            icon = R.drawable.ic_ooh_led_icon,
            tryUiVisible = isSettingEnabled(device, DeviceSettingType.LED),
            value = ""
        ),
        // The battery mode entry is not offered on P1V41J and P1V41A.
        *if (device.devicePlatform == DevicePlatform.P1V41J || device.devicePlatform == DevicePlatform.P1V41A) {
            // The spread operator expands this array into the vararg list, so an empty array adds
            // nothing and keeps the later items in place.
            emptyArray<DeviceSettingItem>()
        } else {
            arrayOf<DeviceSettingItem>(
                ValueSettingItem(
                    itemId = DeviceSettingType.AEM_BATTERY_MODE,
                    text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_FLEX_BATTERY_TITLE"),
                    isEnabled = settingsEnabled,
                    icon = R.drawable.ic_puffs_thirty,
                    tryUiVisible = isSettingEnabled(device, DeviceSettingType.AEM_BATTERY_MODE),
                    value = "",
                ),
            )
        },
        ValueSettingItem(
            itemId = DeviceSettingType.FLEX_PUFF,
            text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_FLEXPUFF_TITLE"),
            isEnabled = settingsEnabled,
            icon = R.drawable.ic_flexpuff,
            tryUiVisible = isSettingEnabled(device, DeviceSettingType.FLEX_PUFF),
            value = ""
        ),
        DeviceSettingItem.ValueItem(
            itemId = DeviceSettingType.RENAME,
            text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_RENAME_TEXT"),
            isEnabled = ConnectionStateManager.getInstance().isOnline() && device.status == DeviceStatus.REGISTERED,
            icon = R.drawable.ic_replace,
        ),
    )
}

/**
 * P1V31 gets the same three items as CORTEZ.
 */
private fun buildP1V31Items(device: ChargerDevice, settingsEnabled: Boolean): List<DeviceSettingItem> {
    return buildOrdinaryTwoItems(device, settingsEnabled)
}

/**
 * P1V31M gets the same three items as CORTEZ.
 */
private fun buildP1V31MItems(device: ChargerDevice, settingsEnabled: Boolean): List<DeviceSettingItem> {
    return buildOrdinaryTwoItems(device, settingsEnabled)
}

/**
 * Structure: VIBRATE + LED + RENAME.
 * The VIBRATE icon is the first image of [getDeviceImageResIds] for the not-charging state.
 */
private fun buildArianeItems(device: ChargerDevice, settingsEnabled: Boolean): List<DeviceSettingItem> {
    // In the old layout, ARIANE not charging gives ic_ooh_case_a as the VIBRATE icon. In the new
    // layout it gives ic_ble_device_disconnected.
    return listOf(
        ValueSettingItem(
            itemId = DeviceSettingType.VIBRATE,
            text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_VIBRATE_TEXT"),
            isEnabled = settingsEnabled,
            icon = getDeviceImageResIds(device.devicePlatform, false).first,
            tryUiVisible = isSettingEnabled(device, DeviceSettingType.VIBRATE),
            value = "",
        ),
        ValueSettingItem(
            itemId = DeviceSettingType.LED,
            text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_LED_TEXT"),
            isEnabled = settingsEnabled,
            icon = R.drawable.ic_ooh_led_icon,
            tryUiVisible = isSettingEnabled(device, DeviceSettingType.LED),
            value = "",
        ),
        DeviceSettingItem.ValueItem(
            itemId = DeviceSettingType.RENAME,
            text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_RENAME_TEXT"),
            isEnabled = ConnectionStateManager.getInstance().isOnline() && device.status == DeviceStatus.REGISTERED,
            icon = R.drawable.ic_replace,
        ),
    )
}

/**
 * This builder is public and returns a Collection, and buildSettingsItems adds it with addAll like
 * the others. RENAME is enabled only when online and REGISTERED.
 */
fun buildDalsarenItems(device: ChargerDevice, settingsEnabled: Boolean): Collection<DeviceSettingItem> {
    return listOf(
        ValueSettingItem(
            itemId = DeviceSettingType.DALSAREN_SESSION,
            text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_DALSAREN_SESSION_TEXT"),
            isEnabled = settingsEnabled,
            icon = R.drawable.ic_dalsaren_session,
            tryUiVisible = isSettingEnabled(device, DeviceSettingType.DALSAREN_SESSION),
            value = ""
        ),
        ValueSettingItem(
            itemId = DeviceSettingType.RESPONSIVE,
            text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_RESPONSIVE_TEXT"),
            isEnabled = settingsEnabled,
            icon = R.drawable.ic_responsive_puff,
            tryUiVisible = isSettingEnabled(device, DeviceSettingType.RESPONSIVE),
            value = ""
        ),
        ValueSettingItem(
            itemId = DeviceSettingType.CLOUD,
            text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_CLOUD_TEXT"),
            isEnabled = settingsEnabled,
            icon = R.drawable.ic_cloud,
            tryUiVisible = isSettingEnabled(device, DeviceSettingType.CLOUD),
            value = ""
        ),
        ValueSettingItem(
            itemId = DeviceSettingType.LED,
            text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_LED_TEXT"),
            isEnabled = settingsEnabled,
            icon = R.drawable.ic_ooh_led_icon,
            tryUiVisible = isSettingEnabled(device, DeviceSettingType.LED),
            value = ""
        ),
        DeviceSettingItem.ValueItem(
            itemId = DeviceSettingType.RENAME,
            text = ConfigManager.getInstance().getText("DEVICE_SETTINGS_RENAME_TEXT"),
            isEnabled = ConnectionStateManager.getInstance().isOnline() && device.status == DeviceStatus.REGISTERED,
            icon = R.drawable.ic_replace,
        ),
    )
}

/**
 * VESPUCCI gets the same VIBRATE and RENAME pair as ORDINARY_2_4.
 */
private fun buildP1V31Basic(device: ChargerDevice): List<DeviceSettingItem> {
    return buildOrdinaryItems(device)
}
