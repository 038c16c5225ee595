/*
 * Builds the list of device setting rows for a device and picks drawable resources for battery
 * level, device images, badges and vibrate state. buildSettingsItems may add a battery row first,
 * then adds the rows fixed for the platform, each with process 0 and the off text, and finally
 * drops every non-battery row whose settings key is not enabled in ConfigManager for the
 * platform's model code. The icon helpers check ConfigManager's BLE-support flag first and use
 * per-platform tables only when it is off. Every function reads the ConfigManager singleton on
 * each call, so its results follow the current configuration.
 */
@file:JvmName("DeviceSettingsHelper")

package com.brarera.iqos.main.fragments.nbw2_home_service.adapter.deviceSettings

import com.brarera.iqos.R
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.hasSupportDeviceSettingsBatteryOff
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules
import com.brarera.iqos.reader.storage.wrapper.Device
import com.brarera.iqos.reader.storage.wrapper.Device.DevicePlatform

/**
 * Builds the device setting items for the device's platform.
 * Each platform defines which settings are shown and their initial values.
 */
fun buildSettingsItems(device: Device): List<Nbw2HomeDeviceSettingsItem> {
  val settings = mutableListOf<Nbw2HomeDeviceSettingsItem>()
  // A device without a platform gets an empty list, and neither the battery check nor the config
  // filter runs.
  val platform = device.devicePlatform ?: return settings
  // When both conditions hold, the battery row is added first, so it shows above every platform
  // row.
  if (platform.hasSupportDeviceSettingsBatteryOff() && device.isActive) {
    settings.add(
      Nbw2HomeDeviceSettingsItem(
        id = DeviceSetting.BATTERY,
        process = 0,
        icon = R.drawable.ic_battery_info_phase_15_charging,
        text = "HOME_DEVICE_SETTINGS_BATTERY_OFF_TEXT"
      )
    )
  }
  // Each branch adds rows in a fixed order, and that order is kept through the filter below. For
  // example, P1V41M gives LED, AUTO_START and AEM_BATTERY_MODE, preceded by BATTERY if eligible.
  // No branch adds the same id twice, which DeviceSettingsDiffCallback needs because it matches
  // rows by id.
  when (platform) {
    DevicePlatform.P1V40M, DevicePlatform.P1V40 -> {
      settings.add(
        Nbw2HomeDeviceSettingsItem(
          id = DeviceSetting.LED,
          process = 0,
          icon = R.drawable.ic_led_off,
          text = "HOME_DEVICE_SETTINGS_OFF_TEXT"
        )
      )
      settings.add(
        Nbw2HomeDeviceSettingsItem(
          id = DeviceSetting.AUTO_START,
          process = 0,
          icon = R.drawable.ic_auto_start_off,
          text = "HOME_DEVICE_SETTINGS_OFF_TEXT"
        )
      )
      // The vibrate icon comes from getVibrateIconRes in its off state, so it depends on the BLE
      // flag at the moment the list is built.
      settings.add(
        Nbw2HomeDeviceSettingsItem(
          id = DeviceSetting.VIBRATE,
          process = 0,
          icon = getVibrateIconRes(platform, false),
          text = "HOME_DEVICE_SETTINGS_OFF_TEXT"
        )
      )
    }

    DevicePlatform.P1V41M, DevicePlatform.P1V41P -> {
      settings.add(
        Nbw2HomeDeviceSettingsItem(
          id = DeviceSetting.LED,
          process = 0,
          icon = R.drawable.ic_led_off,
          text = "HOME_DEVICE_SETTINGS_OFF_TEXT"
        )
      )
      settings.add(
        Nbw2HomeDeviceSettingsItem(
          id = DeviceSetting.AUTO_START,
          process = 0,
          icon = R.drawable.ic_auto_start_off,
          text = "HOME_DEVICE_SETTINGS_OFF_TEXT"
        )
      )
      settings.add(
        Nbw2HomeDeviceSettingsItem(
          id = DeviceSetting.AEM_BATTERY_MODE,
          process = 0,
          icon = R.drawable.ic_battery_mode_off,
          text = "HOME_DEVICE_SETTINGS_OFF_TEXT"
        )
      )
    }

    DevicePlatform.P1V40D -> {
      settings.add(
        Nbw2HomeDeviceSettingsItem(
          id = DeviceSetting.LED,
          process = 0,
          icon = R.drawable.ic_led_off,
          text = "HOME_DEVICE_SETTINGS_OFF_TEXT"
        )
      )
      settings.add(
        Nbw2HomeDeviceSettingsItem(
          id = DeviceSetting.VIBRATE,
          process = 0,
          icon = getVibrateIconRes(platform, false),
          text = "HOME_DEVICE_SETTINGS_OFF_TEXT"
        )
      )
    }

    DevicePlatform.P1V41J, DevicePlatform.P1V41A -> {
      settings.add(
        Nbw2HomeDeviceSettingsItem(
          id = DeviceSetting.LED,
          process = 0,
          icon = R.drawable.ic_led_off,
          text = "HOME_DEVICE_SETTINGS_OFF_TEXT"
        )
      )
      settings.add(
        Nbw2HomeDeviceSettingsItem(
          id = DeviceSetting.AUTO_START,
          process = 0,
          icon = R.drawable.ic_auto_start_off,
          text = "HOME_DEVICE_SETTINGS_OFF_TEXT"
        )
      )
    }

    DevicePlatform.ORDINARY_2_4 -> {
      settings.add(
        Nbw2HomeDeviceSettingsItem(
          id = DeviceSetting.VIBRATE,
          process = 0,
          icon = getVibrateIconRes(platform, false),
          text = "HOME_DEVICE_SETTINGS_OFF_TEXT"
        )
      )
    }

    // All five of these platforms get the same three rows: LED, VIBRATE and LOCK.
    DevicePlatform.CORTEZ, DevicePlatform.SOYUZ, DevicePlatform.P1V31M, DevicePlatform.P1V31, DevicePlatform.VESPUCCI -> {
      settings.add(
        Nbw2HomeDeviceSettingsItem(
          id = DeviceSetting.LED,
          process = 0,
          icon = R.drawable.ic_led_off,
          text = "HOME_DEVICE_SETTINGS_OFF_TEXT"
        )
      )
      settings.add(
        Nbw2HomeDeviceSettingsItem(
          id = DeviceSetting.VIBRATE,
          process = 0,
          icon = getVibrateIconRes(platform, false),
          text = "HOME_DEVICE_SETTINGS_OFF_TEXT"
        )
      )
      settings.add(
        Nbw2HomeDeviceSettingsItem(
          id = DeviceSetting.LOCK,
          process = 0,
          icon = R.drawable.ic_locked,
          text = "HOME_DEVICE_SETTINGS_OFF_TEXT"
        )
      )
    }

    // ARIANE gets the same rows as the group above, but its vibrate icon can differ because
    // getVibrateIconRes treats ARIANE separately when BLE support is off.
    DevicePlatform.ARIANE -> {
      settings.add(
        Nbw2HomeDeviceSettingsItem(
          id = DeviceSetting.LED,
          process = 0,
          icon = R.drawable.ic_led_off,
          text = "HOME_DEVICE_SETTINGS_OFF_TEXT"
        )
      )
      settings.add(
        Nbw2HomeDeviceSettingsItem(
          id = DeviceSetting.VIBRATE,
          process = 0,
          icon = getVibrateIconRes(platform, false),
          text = "HOME_DEVICE_SETTINGS_OFF_TEXT"
        )
      )
      settings.add(
        Nbw2HomeDeviceSettingsItem(
          id = DeviceSetting.LOCK,
          process = 0,
          icon = R.drawable.ic_locked,
          text = "HOME_DEVICE_SETTINGS_OFF_TEXT"
        )
      )
    }

    // P4 is the only platform given the RESPONSIVE and CLOUD rows.
    DevicePlatform.P4 -> {
      settings.add(
        Nbw2HomeDeviceSettingsItem(
          id = DeviceSetting.LED,
          process = 0,
          icon = R.drawable.ic_led_off,
          text = "HOME_DEVICE_SETTINGS_OFF_TEXT"
        )
      )
      settings.add(
        Nbw2HomeDeviceSettingsItem(
          id = DeviceSetting.RESPONSIVE,
          process = 0,
          icon = R.drawable.ic_responsive,
          text = "HOME_DEVICE_SETTINGS_OFF_TEXT"
        )
      )
      settings.add(
        Nbw2HomeDeviceSettingsItem(
          id = DeviceSetting.CLOUD,
          process = 0,
          icon = R.drawable.ic_cloud,
          text = "HOME_DEVICE_SETTINGS_OFF_TEXT"
        )
      )
    }

    else -> {
      // No further settings for other platforms.
    }
  }
  // The filter keeps the order of the list. For example, if the LED key is disabled for a P1V40
  // model code, only AUTO_START and VIBRATE remain. The platform is read again from the device,
  // which is why it is checked for null again here.
  return settings.filter { item ->
    // The battery item is shown without checking the configuration flag.
    when (item.id) {
      // The battery row passes without any ConfigManager lookup, so its eligibility rests only on
      // the platform check and isActive.
      DeviceSetting.BATTERY -> true
      else -> device.devicePlatform != null &&
          ConfigManager.getInstance().isFlagEnabledForSection(
            DeviceSupportRules.getModelCode(device.devicePlatform),
            item.id.settingsKey
          )
    }
  }
}

/**
 * Each threshold is exclusive. A level of 76 or more gives phase_2, 51 to 75 gives phase_75 and 26
 * to 50 gives phase_50. Anything else, including 25, 0 and negative values, gives phase_25. For
 * example, 75 maps to phase_75, and any value above 100 maps to phase_2.
 */
fun getBatteryIconRes(level: Int) =
  when {
    level > 75 -> R.drawable.ic_battery_info_phase_2
    level > 50 -> R.drawable.ic_battery_info_phase_75
    level > 25 -> R.drawable.ic_battery_info_phase_50
    else -> R.drawable.ic_battery_info_phase_25
  }

/**
 * With BLE support, only isUsbOnly decides the image and the platform is not otherwise looked at.
 * Without BLE support, any platform not listed below falls through to the generic image.
 */
fun getDeviceIconRes(iqosDevice: Device): Int =
  if (ConfigManager.getInstance().hasBleSupport()) {
    if (iqosDevice.devicePlatform.isUsbOnly()) {
      R.drawable.ic_iqos_one_device_image
    } else {
      R.drawable.ic_iqos_iluma_device_image
    }
  } else {
    when (iqosDevice.devicePlatform) {
      DevicePlatform.P1V40D,
      DevicePlatform.P1V41J,
      DevicePlatform.P1V41A,
      DevicePlatform.VESPUCCI,
      DevicePlatform.P1V31M -> R.drawable.ic_air

      // For example, a CORTEZ device without BLE support gets ic_one_3_lite.
      DevicePlatform.ORDINARY_2_4,
      DevicePlatform.CORTEZ,
      DevicePlatform.SOYUZ,
      DevicePlatform.P1V31 -> R.drawable.ic_one_3_lite

      DevicePlatform.ARIANE -> R.drawable.ic_duo

      DevicePlatform.P4 -> R.drawable.ic_one_3_duo

      else -> R.drawable.ic_iluma
    }
  }

/**
 * Uses the same branching and the same platform groups as getDeviceIconRes, but returns background
 * drawables. A platform added to one table needs the same grouping in the other to stay
 * consistent.
 */
fun getDeviceSmallIconRes(iqosDevice: Device): Int =
  if (ConfigManager.getInstance().hasBleSupport()) {
    if (iqosDevice.devicePlatform.isUsbOnly()) {
      R.drawable.bg_one_device
    } else {
      R.drawable.bg_iluma_device
    }
  } else {
    when (iqosDevice.devicePlatform) {
      DevicePlatform.P1V40D,
      DevicePlatform.P1V41J,
      DevicePlatform.P1V41A,
      DevicePlatform.VESPUCCI,
      DevicePlatform.P1V31M -> R.drawable.bg_air_device

      DevicePlatform.ORDINARY_2_4,
      DevicePlatform.CORTEZ,
      DevicePlatform.SOYUZ,
      DevicePlatform.P1V31 -> R.drawable.bg_one_3_lite_device

      DevicePlatform.ARIANE -> R.drawable.bg_duo_device

      DevicePlatform.P4 -> R.drawable.bg_no_one_3_duo_device

      else -> R.drawable.bg_no_iluma_device
    }
  }

/**
 * A non-USB-only device with BLE support shows no badge. In every other case the badge is the full
 * device image from getDeviceIconRes, so changes to that table also change the badge.
 */
fun getDeviceBadgeRes(iqosDevice: Device): Int =
  if (ConfigManager.getInstance().hasBleSupport() && !iqosDevice.devicePlatform.isUsbOnly()) {
    R.drawable.ic_no_badge
  } else {
    getDeviceIconRes(iqosDevice)
  }

/**
 * The BLE check takes precedence over the ARIANE check. For example, ARIANE with BLE support and
 * isVibrate false gives ic_vibrate_off_with_badge, not ic_vibration_off.
 */
fun getVibrateIconRes(platform: DevicePlatform, isVibrate: Boolean): Int {
  val isAriane = platform == DevicePlatform.ARIANE
  val hasBleSupport = ConfigManager.getInstance().hasBleSupport()
  return if (isVibrate) {
    if (hasBleSupport) {
      R.drawable.ic_vibrate_with_badge
    } else if (isAriane) {
      R.drawable.ic_vibration_on
    } else {
      R.drawable.ic_vibrate
    }
  } else {
    if (hasBleSupport) {
      R.drawable.ic_vibrate_off_with_badge
    } else if (isAriane) {
      R.drawable.ic_vibration_off
    } else {
      R.drawable.ic_vibrate_off
    }
  }
}
