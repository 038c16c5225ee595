/*
 * Reads per-device settings from a Device's two asset sources, the device-level assetsResponse and
 * the holder-level holderAssets, and turns them into values the settings adapter can show. Most
 * getters share one gate: when ParentalProtectionHelper.isLocked and
 * DeviceSupportRules.isRemovableOwned both hold, they return null or false. Which source a getter
 * reads is chosen by device platform or by DeviceSupportRules checks. Command settings are built
 * per platform by buildCommandSettings and buildCommandState, and the availability, pending and
 * banner checks all derive from getCommandSettings.
 */
package com.brarera.iqos.main.fragments.nbw2_home_service.adapter.deviceSettings

import com.brarera.iqos.helpers.deviceSettingsHelper.parentalProtection.ParentalProtectionHelper
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules
import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.CommandSettings
import com.brarera.iqos.main.fragments.device_settings.personalise.led_mode.LedModeContract
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqos.reader.storage.wrapper.Device
import com.brarera.iqossdk.connection.uam.assets_resposne.AdaptiveExpManagement
import com.brarera.iqossdk.connection.uam.assets_resposne.AssetsResponse2
import com.brarera.iqossdk.connection.uam.assets_resposne.AutoStartHeating
import com.brarera.iqossdk.connection.uam.assets_resposne.FeatureStatusAssets
import com.brarera.iqossdk.connection.uam.assets_resposne.LedIntensity
import com.brarera.iqossdk.connection.uam.assets_resposne.PauseHeating
import com.brarera.iqossdk.connection.uam.assets_resposne.VapeCloudSize
import insightconfig.InsightAction
import patterns.ResponsivePattern

object DeviceSettingsAdapterHelper {

    /**
     * Returns null only under the lock gate; otherwise a pair whose members may each be null.
     * P1V41M and P1V41P read holder assets, and every other platform reads device assets.
     */
    fun getAssets(iqosDevice: Device): Pair<AdaptiveExpManagement?,PauseHeating?>? =
            when {
                ParentalProtectionHelper.isLocked(iqosDevice) && DeviceSupportRules.isRemovableOwned(iqosDevice) -> null
                iqosDevice.devicePlatform == Device.DevicePlatform.P1V41M || iqosDevice.devicePlatform == Device.DevicePlatform.P1V41P ->
                    iqosDevice.holderAssets.let { Pair(it?.holderAssets?.adaptiveExpManagement, it?.holderAssets?.pauseHeating) }
                else -> iqosDevice.assetsResponse.let { Pair(it?.device?.adaptiveExpManagement, it?.device?.pauseHeating) }
            }

    /**
     * Falls back to an empty string when the device or any link in the asset chain is null.
     */
    fun getDeviceTypeName(device: Device?): String = device?.assetsResponse?.device?.deviceTypeName ?: ""

    fun getHeatingProfile(iqosDevice: Device): VapeCloudSize.HeatingProfile? =
            if (ParentalProtectionHelper.isLocked(iqosDevice) && DeviceSupportRules.isRemovableOwned(iqosDevice)) null
            else iqosDevice.assetsResponse?.device?.vapeCloudSize?.heatingProfile

    fun getHolderDeviceTypeName(device: Device?): String = device?.holderAssets?.holderAssets?.deviceTypeName ?: ""

    /**
     * The raw mode is looked up first and then mapped: DAY_MODE gives MAX, NIGHT_MODE gives MID,
     * and anything else, including null from any branch, gives null. The holder branch passes null
     * to isHolderSupported when the device is not a ChargerDevice.
     */
    fun getLedIntensityLevel(iqosDevice: Device): LedModeContract.LightLevel? =
            when {
                ParentalProtectionHelper.isLocked(iqosDevice) && DeviceSupportRules.isRemovableOwned(iqosDevice) -> null
                DeviceSupportRules.hasExtendedFeatures(iqosDevice) -> iqosDevice.assetsResponse?.device?.ledIntensity?.mode
                DeviceSupportRules.isHolderSupported((iqosDevice as? ChargerDevice)?.device) -> iqosDevice.holderAssets?.holderAssets?.ledIntensity?.mode
                else -> null
            }.run {
                when (this) {
                    LedIntensity.Mode.DAY_MODE -> LedModeContract.LightLevel.MAX
                    LedIntensity.Mode.NIGHT_MODE -> LedModeContract.LightLevel.MID
                    else -> null
                }
            }

    /**
     * Unlike the other getters, this returns false for every removable-owned device, locked or
     * not. A missing status counts as not enabled.
     */
    fun isFeatureEnabled(iqosDevice: Device): Boolean {
        if (DeviceSupportRules.isRemovableOwned(iqosDevice)) return false
        return if (DeviceSupportRules.hasVersion10_7(iqosDevice))
            iqosDevice.holderAssets?.holderAssets?.parentProtection?.status == FeatureStatusAssets.Status.ENABLED
        else
            iqosDevice.assetsResponse?.device?.parentProtection?.status == FeatureStatusAssets.Status.ENABLED
    }

    /**
     * A null pattern value skips the lookup and yields null.
     */
    fun getResponsiveFlowType(iqosDevice: Device): ResponsivePattern? =
            when {
                ParentalProtectionHelper.isLocked(iqosDevice) && DeviceSupportRules.isRemovableOwned(iqosDevice) -> null
                else -> iqosDevice.assetsResponse?.device?.responsiveDrawProfile?.pattern?.value?.run {
                    ResponsivePattern.getByResponsiveFlow(this)
                }
            }

    /**
     * Three outcomes: null under the lock gate, a full per-platform build when any of the three
     * support checks passes, and otherwise settings carrying only a state, which may itself be
     * null.
     */
    fun getCommandSettings(iqosDevice: Device): CommandSettings? =
            when {
                ParentalProtectionHelper.isLocked(iqosDevice) && DeviceSupportRules.isRemovableOwned(iqosDevice) -> null
                DeviceSupportRules.supportsBasicFeatures(iqosDevice) || DeviceSupportRules.isP1V40Family(iqosDevice) || DeviceSupportRules.isControlDevice(iqosDevice) ->
                    buildCommandSettings(iqosDevice)
                else -> CommandSettings().apply {
                    setState(buildCommandState(iqosDevice))
                }
            }


    /**
     * Of the platform groups here, only P1V41J, P1V41A and P1V40D set no state; they set only a
     * basic command, so hasActiveCommand for them depends on basicCommand alone.
     */
    private fun buildCommandSettings(device: Device) = CommandSettings().apply {
        when (device.devicePlatform) {
            Device.DevicePlatform.P1V41J, Device.DevicePlatform.P1V41A, Device.DevicePlatform.P1V40D -> {
                device.assetsResponse?.device?.uiHeatingVibration?.let {
                    setBasicCommand(CommandSettings.BasicCommand(it))
                }
            }
            // Holder-level uiBatteryChargedVibration is wrapped as an AemHeatingControl.
            Device.DevicePlatform.P1V41M, Device.DevicePlatform.P1V41P, Device.DevicePlatform.P1V40, Device.DevicePlatform.P1V40M -> {
                device.holderAssets?.holderAssets?.uiBatteryChargedVibration?.let {
                    setHeatingControl(CommandSettings.AemHeatingControl(it))
                }
                setState(buildCommandState(device))
            }
            Device.DevicePlatform.VESPUCCI, Device.DevicePlatform.ARIANE, Device.DevicePlatform.P1V31M -> {
                setState(buildCommandState(device))
            }
            // Holder-level extHapticProfile is wrapped as a ListHeatingControl.
            Device.DevicePlatform.CORTEZ, Device.DevicePlatform.P1V31, Device.DevicePlatform.SOYUZ -> {
                device.holderAssets?.holderAssets?.extHapticProfile?.let {
                    setHeatingControl(CommandSettings.ListHeatingControl(it))
                }
                setState(buildCommandState(device))
            }
            else -> {
                // Platforms not listed above read device-level batteryChargedVibration as a
                // SimpleHeatingControl.
                device.assetsResponse?.device?.batteryChargedVibration?.let {
                    setHeatingControl(CommandSettings.SimpleHeatingControl(it))
                }
                setState(buildCommandState(device))
            }
        }
    }

    /**
     * Charger-like devices read heatingVibration from device assets, all others from holder
     * assets; a missing source gives a null state.
     */
    private fun buildCommandState(device: Device): CommandSettings.CommandState? =
            when {
                DeviceSupportRules.isChargerLike(device) -> device.assetsResponse?.device?.heatingVibration
                else -> device.holderAssets?.holderAssets?.heatingVibration
            }?.let {
                // Supported platforms always use haptic profile 16
                if (DeviceSupportRules.isSupportedPlatform(device) && it.hapticProfile != 16) {
                    // setHapticProfile is called on the asset object itself before it is wrapped,
                    // not on a new value.
                    it.setHapticProfile(16)
                }
                CommandSettings.CommandState(it)
            }

    /**
     * True only outside the lock gate and when the holder's autoStartHeating state is ON;
     * device-level assets are not consulted.
     */
    fun isAutoStartOn(iqosDevice: Device): Boolean =
            !(ParentalProtectionHelper.isLocked(iqosDevice) && DeviceSupportRules.isRemovableOwned(iqosDevice)) && iqosDevice.holderAssets?.holderAssets?.autoStartHeating?.state == AutoStartHeating.State.ON

    /**
     * The when has no else, so the compiler requires these two branches to cover every ResultItem.
     * Each banner shows when its feature is not in use.
     */
    fun shouldShowBanner(chargerDevice: ChargerDevice, bannerConfigKey: InsightAction.ResultItem): Boolean = when (bannerConfigKey) {
        InsightAction.ResultItem.VIBRATION -> !hasActiveCommand(chargerDevice)
        InsightAction.ResultItem.FLEX_PUFF -> !isFlexPuffActive(chargerDevice)
    }

    fun isSettingsAvailable(device: Device): Boolean = getCommandSettings(device) != null

    fun isSettingsPending(device: Device): Boolean = hasActiveCommand(device)

    /**
     * Each getCommandSettings call builds new settings, so this can build them up to three times.
     * Null settings at every step gives false.
     */
    private fun hasActiveCommand(device: Device): Boolean =
            getCommandSettings(device)?.state?.isActive() == true
                    || getCommandSettings(device)?.heatingControl?.isEnabled() == true
                    || getCommandSettings(device)?.basicCommand?.isActive() == true

    /**
     * Platforms outside P1V40 and P1V41 count as active, so the FLEX_PUFF banner never shows for
     * them. Holder assets win whenever holderAssets is non-null, even if its inner holderAssets is
     * null, giving a null mode and false.
     */
    private fun isFlexPuffActive(device: Device): Boolean =
            if (device.devicePlatform.isP1V40Platform() || device.devicePlatform.isP1V41Platform()) {
                val mode = if (device.holderAssets == null) {
                    device.assetsResponse?.device?.engineJoule?.state
                } else {
                    device.holderAssets?.holderAssets?.engineJoule?.state
                }
                mode == AssetsResponse2.State.ON
            } else true

    /**
     * A missing version counts as 0, giving false; for example 6 gives true and 5 gives false.
     */
    fun isHolderSblVersionAtLeast6(device: Device?): Boolean {
        val version = device?.holderAssets?.holderAssets?.sblMajorVersion
        val intValue = version?.toInt() ?: 0
        return intValue >= 6
    }

    /**
     * Same rule as the holder check, but reading the device-level sblMajorVersion.
     */
    fun isDeviceSblVersionAtLeast6(device: Device?): Boolean {
        val version = device?.assetsResponse?.device?.sblMajorVersion
        val intValue = version?.toInt() ?: 0
        return intValue >= 6
    }
}
