/*
 * Picks the haptic presenter by device platform. Three platforms get AssetHapticPresenter, four
 * get HolderHapticPresenter, and every other platform gets DefaultHapticPresenter.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.haptic_management

import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqos.reader.storage.wrapper.Device.DevicePlatform

object HapticPresenterFactory {

    fun create(device: ChargerDevice, view: HapticManagementView): HapticManagementPresenter =
            when(device.devicePlatform) {

                DevicePlatform.P1V40D,
                DevicePlatform.P1V41J,
                DevicePlatform.P1V41A -> AssetHapticPresenter(view)

                DevicePlatform.P1V40M,
                DevicePlatform.P1V40,
                DevicePlatform.P1V41P,
                DevicePlatform.P1V41M -> HolderHapticPresenter(view)

                else -> DefaultHapticPresenter(view)
            }
}
