/*
 * Provides device feature checks and remaining-use figures, keyed on the model code that
 * DeviceSupportRules derives from a platform. The flag checks and getRemainingExperiencesText read
 * ConfigManager on each call. calculateRemainingSticks combines battery readings with per-model
 * constants from the same action config that hasPlatformConfig tests for.
 */
@file:JvmName("SticksCalculatorKt")

package com.brarera.iqos.helpers

import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqos.reader.storage.wrapper.Device.DevicePlatform
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceBatteryCharInfo
import java.math.BigDecimal
import java.math.RoundingMode

const val MIN_COUNT = 0
const val MAX_COUNT = 20

private const val TAG = "SticksCalculator"

fun hasPlatformConfig(devicePlatform: DevicePlatform): Boolean {
    return ConfigManager.getInstance().getActionConfig(DeviceSupportRules.getModelCode(devicePlatform)) != null
}

fun DevicePlatform.hasSupportDeviceSettingsBatteryOff(): Boolean {
    return ConfigManager.getInstance().isFlagEnabledForSection(DeviceSupportRules.getModelCode(this), "DEVICE_SETTINGS_BATTERY_OFF")
}

fun getRemainingExperiencesText(device: ChargerDevice): String? {
    // Returns null when the model's flag is off, so callers get no text.
    return if (ConfigManager.getInstance().isFlagEnabledForSection(DeviceSupportRules.getModelCode(device.devicePlatform), "REMAINING_EXPERIENCES_ENABLED")) {
        val remainingExperiences: Int = device.remainingExperiences
        // Clamps for display: 25 gives the String "20+", -3 gives 0 and 7 stays 7, so count may be
        // either a String or an Int.
        val count = if (remainingExperiences > MAX_COUNT) MAX_COUNT.toString() + "+" else if (remainingExperiences < MIN_COUNT) MIN_COUNT else remainingExperiences

        try {
            String.format(ConfigManager.getInstance().getLocalizedString("DEVICE_SETTINGS_REMAINING_EXPERIENCES_TEMPLATE"), count)
        } catch (e: Exception) {
            String.format(ConfigManager.getInstance().getLocalizedString("DEVICE_SETTINGS_REMAINING_EXPERIENCES_TEMPLATE"), MIN_COUNT)
        }

    } else {
        null
    }
}

fun calculateRemainingSticks(deviceBatteryCharInfo: DeviceBatteryCharInfo, devicePlatform: DevicePlatform): Int {
    // -1 means the model has no action config and no calculation was done.
    val remainingExperiencesCalculationConstants = ConfigManager.getInstance()
            .getActionConfig(DeviceSupportRules.getModelCode(devicePlatform)) ?: return -1
    val cycles = deviceBatteryCharInfo.cycles
    var chargesLeft = deviceBatteryCharInfo.capacity
    var ratio = (deviceBatteryCharInfo.rawLevel + 1) * Math.pow(2.toDouble(), -16.toDouble())
    // For platforms other than P1V41J and P1V41A, capacity is folded into ratio and chargesLeft
    // becomes the fixed 32, so level is ratio times capacity times 32; for those two platforms it
    // is ratio times capacity.
    if (devicePlatform != DevicePlatform.P1V41J && devicePlatform != DevicePlatform.P1V41A) {
        ratio *= chargesLeft.toDouble()
        chargesLeft = 32
    }
    val level = ratio * chargesLeft
    // The same platform split picks which cycles coefficient weights the cycle offset.
    val coeff = if (devicePlatform != DevicePlatform.P1V41J && devicePlatform != DevicePlatform.P1V41A) {
        remainingExperiencesCalculationConstants.cyclesCoefficient()
    } else {
        remainingExperiencesCalculationConstants.p1v41CyclesCoefficient()
    }
    // The weighted sum is divided by divisor and truncated toward zero through BigDecimal with
    // RoundingMode.DOWN, so 7.9 gives 7 and -0.6 gives 0.
    return BigDecimal(((remainingExperiencesCalculationConstants.baseValue() +
            (level - remainingExperiencesCalculationConstants.levelOffset()) * remainingExperiencesCalculationConstants.levelCoefficient() +
            (cycles - remainingExperiencesCalculationConstants.cyclesOffset()) * coeff +
            cycles * remainingExperiencesCalculationConstants.totalCyclesCoefficient()) /
            remainingExperiencesCalculationConstants.divisor()).toString()).setScale(0, RoundingMode.DOWN).toInt()
}
