/*
 * Drives the damage-check step of advanced diagnostics for the currently observed device. Each
 * action reads the device from observeDeviceInfo and expects one to be present. Cancelling loads
 * the configured damage instructions for the device's model, shows them on the app thread and
 * records an analytics event. Retrying and showing a result both navigate with a Bundle: retry
 * picks a screen by platform, and a result passes a DiagnosticsErrorModel to the instruction's
 * next section. onStart registers a callback that reopens the device list for the same device.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.damage_check

import diagnostics.AdvancedDiagnosticsSettings
import diagnostics.DamageItem
import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.analytics.screens.DeviceAnalyticsEvent
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.main.analytics.Analytics
import com.brarera.iqos.main.analytics.firebase.events.DeviceDamageCheckEvent
import com.brarera.iqos.main.fragments.advanced_diagnostics.AdvancedDiagnosticsPresenter
import com.brarera.iqos.main.fragments.advanced_diagnostics.DiagnosticsErrorModel
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqos.reader.storage.wrapper.Device
import java.io.Serializable

class DamageCheckPresenter2(view: DamageCheckView?) :
    AdvancedDiagnosticsPresenter<DamageCheckView>(view), DamageCheckPresenter {

    override fun cancelCheck() {
        // The cast is to non-null ChargerDevice, so a missing device or a different device type
        // throws here.
        val device = observeDeviceInfo().orElse(null) as ChargerDevice
        // The platform must map to a model code; the !! throws when getModelCode returns null.
        val modelCode = DeviceSupportRules.getModelCode(device.devicePlatform)!!
        val instructions = getInstructions(modelCode)
        // The instruction list is built on the calling thread, and only the view update is posted
        // to the app thread.
        runOnAppThread {
            presenter.showDamages(instructions)
        }
        AnalyticsTracker.getInstance().trackEvent(DeviceDamageCheckEvent(device))
    }

    override fun retryCheck() {
        val bundle = Bundle()
        val device = observeDeviceInfo().orElse(null) as Device
        bundle.putSerializable("device", device as Serializable)
        // A P1V40 or P1V41 device goes to ABOUT_DIAGNOSTIC. Any other platform goes to
        // ISSUE_SELECTION with no analytics event.
        if (!device.devicePlatform.isP1V40Platform() && !device.devicePlatform.isP1V41Platform()) {
            navigateToWithBundle("ISSUE_SELECTION", bundle)
        } else {
            navigateToWithBundle("ABOUT_DIAGNOSTIC", bundle)
            // Analytics on this branch is sent only for a ChargerDevice, although any Device
            // reaches the navigation.
            if (device is ChargerDevice) {
                Analytics.trackEvent(DeviceAnalyticsEvent(device))
            }
        }
    }

    override fun onStart() {
        attachCallback { refreshDevice() }
    }

    override fun onStop() {
        refreshView()
    }

    override fun showResult(instruction: DamageItem) {
        val errorModel = this.buildErrorModel(instruction)
        val nextSection: String? = instruction.nextSection
        // An instruction without a next section builds the error model and then does nothing else.
        if (nextSection != null) {
            val bundle = buildSectionArguments(nextSection)
            bundle.putSerializable("KEY_DIAGNOSTIC_ERROR_MODEL", errorModel)
            navigateToSection(nextSection, bundle)
        }
    }

    private fun getInstructions(modelCode: String): List<DamageItem> {
        val settings: AdvancedDiagnosticsSettings? = ConfigManager.getInstance().featureConfig
        // The result is an empty list when the feature config is null, has no entry for the model
        // code, or that entry has null items.
        return settings?.instructionsByModel?.get(modelCode)?.items ?: listOf()
    }

    private fun refreshDevice() {
        val device = observeDeviceInfo().orElse(null) as ChargerDevice
        openDeviceList2(device)
    }

    private fun buildErrorModel(instruction: DamageItem): DiagnosticsErrorModel {
        val device: ChargerDevice = observeDeviceInfo().orElse(null) as ChargerDevice
        // A null flag counts as false. The same value selects the identifier and name lookups and
        // is stored in the model.
        val withAlternative = instruction.withAlternative ?: false
        val deviceIdentifier = getDeviceIdentifier(device, withAlternative)
        val deviceName = getDeviceName(device, withAlternative)
        return DiagnosticsErrorModel(deviceIdentifier, deviceName, instruction.description, withAlternative)
    }
}
