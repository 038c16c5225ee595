/*
 * Keeps the device read by loadDevice. Before opening the device list, it saves that device's
 * state as "TRY_USING_DEVICE". finish navigates to the cleaning result.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.post_cleaning.try_using_device

import com.brarera.iqos.main.fragments.advanced_diagnostics.AdvancedDiagnosticsPresenter
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice

class TryUsingDevicePresenter2(view: TryUsingDeviceView?) :
    AdvancedDiagnosticsPresenter<TryUsingDeviceView>(view), TryUsingDevicePresenter {

    private var chargerDevice: ChargerDevice? = null

    override fun loadDevice() {
        // If there is no device, or it is not a ChargerDevice, this stays null and
        // openAboutDiagnostic does nothing.
        chargerDevice = observeDeviceInfo().orElse(null) as? ChargerDevice
    }

    override fun openAboutDiagnostic() {
        chargerDevice?.let {
            saveDeviceState(it, "TRY_USING_DEVICE")
            openDeviceList(it)
        }
    }

    override fun finish() {
        navigateForDevice("CLEANING_RESULT")
    }
}
