/*
 * Pairs one device with the display flags its page in the device list uses (selected, enabled,
 * alert, warning) and a position value, and decides whether a charger counts as locked.
 */
package com.brarera.iqos.main.fragments.device_list.adapter

import com.brarera.iqos.helpers.deviceSettingsHelper.parentalProtection.ParentalProtectionHelper
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqos.reader.storage.wrapper.Device

class DeviceWrapper(iqosDevice: Device) {
    var device: Device = iqosDevice
    var isSelected: Boolean = false
    var isEnabled: Boolean = true
    var hasAlert: Boolean = false
    var hasWarning: Boolean = false
    var position: Int = 0

    /**
     * Copies every flag and the position from the earlier wrapper, so only the device changes.
     */
    constructor(prevWrapper: DeviceWrapper, newDevice: Device) : this(newDevice) {
        isSelected = prevWrapper.isSelected
        isEnabled = prevWrapper.isEnabled
        hasAlert = prevWrapper.hasAlert
        hasWarning = prevWrapper.hasWarning
        position = prevWrapper.position
    }

    /**
     * Only a ChargerDevice can be locked: it is when ParentalProtectionHelper reports it locked or
     * it is not removable; any other device gives false.
     */
    fun isDeviceLocked(): Boolean {
        return device?.let {
            //for chargers case
            if (it is ChargerDevice)
                ParentalProtectionHelper.isLocked(it) || !it.isRemovable
            else false
        } ?: false
    }

    fun isDeviceLockedState(): Boolean {
        return device?.let {
            //for chargers case
            if (it is ChargerDevice)
                ParentalProtectionHelper.isLocked(it) || !it.isRemovable
            else
                false
        } ?: false
    }


}
