/*
 * Answers questions about stored chargers by filtering the full list from ChargerDeviceStorage.
 * The filters use activity, support and update rules from DeviceSupportRules and per-serial flags
 * from AppPreferences. There are three filter families: active-and-supported chargers, active
 * chargers for which needsFirmwareUpdate holds (called ready here), and ready chargers further
 * gated by a get-started flag. removeCharger is the one call that changes state, clearing
 * registration flags before deleting.
 */
package com.brarera.iqos.reader.storage.helpers

import com.brarera.iqos.helpers.usermanager.UserSettings
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules
import com.brarera.iqos.reader.helpers.AppPreferences
import com.brarera.iqos.reader.storage.objects.device.ChargerDeviceRealm
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice

/**
 * Each query re-reads ChargerDeviceStorage on every call, so two calls in a row can disagree if the store
 * changes between them.
 */
object ChargerDeviceDaoHelper {

    /**
     * Example: with A active and supported, B active but unsupported, and C inactive, this yields
     * [A]. hasActiveCharger is still true for B alone, since it skips the support check.
     */
    private fun findActiveChargers(): List<ChargerDevice> =
        ChargerDeviceStorage.getInstance().all.filter {
            it.isActive && DeviceSupportRules.isSupportedWithConfig(it)
        }

    private fun findReadyChargers(): List<ChargerDevice> =
        ChargerDeviceStorage.getInstance().all.filter { it.isActive }.filter { device ->
            val deviceUpdate = AppPreferences.getInstance().getAvailableDeviceUpdates(device.getSerialNumber())
            // Null when the charger has no holder device, so needsFirmwareUpdate then gets no
            // holder update info.
            val holderUpdate = device.getDevice()?.let {
                AppPreferences.getInstance().getAvailableDeviceUpdates(it.getSerialNumber())
            }
            DeviceSupportRules.needsFirmwareUpdate(
                device,
                deviceUpdate,
                holderUpdate
            )
        }

    fun getFirstActiveCharger(): ChargerDevice? = findActiveChargers().firstOrNull()

    fun hasActiveChargers(): Boolean = findActiveChargers().isNotEmpty()

    fun hasCompatibleCharger(): Boolean = ChargerDeviceStorage.getInstance().all.any {
        it.isActive && DeviceSupportRules.isEligibleForConfigSync(it)
    }

    fun hasReadyCharger(): Boolean = getFirstReadyCharger() != null

    /**
     * True only for two or more ready chargers. One ready charger gives false, and so does none.
     */
    fun hasMultipleReadyChargers(): Boolean = findReadyChargers().size > 1

    fun getFirstReadyCharger(): ChargerDevice? = findReadyChargers().firstOrNull()

    fun removeCharger(chargerDeviceRealm: ChargerDeviceRealm): Boolean {
        // The registration flags for the charger and, if present, its holder are reset before
        // removal, so they stay reset even when removeDevice returns false.
        UserSettings.getInstance().setProceededWithoutRegistration(chargerDeviceRealm.deviceSerialNumber, false)
        chargerDeviceRealm.holderDevice?.deviceSerialNumber?.let {
            UserSettings.getInstance().setProceededWithoutRegistration(it, false)
        }
        return ChargerDeviceStorage.getInstance().removeDevice(chargerDeviceRealm)
    }

    fun hasActiveCharger(): Boolean = ChargerDeviceStorage.getInstance().all.any { it.isActive }

    fun hasMultipleActiveChargers(): Boolean = findActiveChargers().size > 1

    fun getConnectedReadyChargers(): List<ChargerDevice> =
        ChargerDeviceStorage.getInstance().all.filter { it.isActive }.filter { device ->
            val deviceUpdate = AppPreferences.getInstance().getAvailableDeviceUpdates(device.getSerialNumber())
            val holderUpdate = device.getDevice()?.let {
                AppPreferences.getInstance().getAvailableDeviceUpdates(it.getSerialNumber())
            }
            // The && short-circuits, so needsFirmwareUpdate is skipped when the flag is off. Both
            // update lookups above have already run by then.
            AppPreferences.getInstance().shouldShowKodakLearnGetStarted(device.getSerialNumber()) && DeviceSupportRules.needsFirmwareUpdate(
                device,
                deviceUpdate,
                holderUpdate
            )
        }

    fun getReadyChargersWithStatus(): List<ChargerDevice> =
        ChargerDeviceStorage.getInstance().all.filter { it.isActive }.filter { device ->
            val deviceUpdate = AppPreferences.getInstance().getAvailableDeviceUpdates(device.getSerialNumber())
            val holderUpdate = device.getDevice()?.let {
                AppPreferences.getInstance().getAvailableDeviceUpdates(it.getSerialNumber())
            }
            // Same filter as getConnectedReadyChargers, but gated by shouldShowKodakGetStartedView
            // instead.
            AppPreferences.getInstance().shouldShowKodakGetStartedView(device.getSerialNumber()) && DeviceSupportRules.needsFirmwareUpdate(
                device,
                deviceUpdate,
                holderUpdate
            )
        }
}
