/*
 * Drives the issue-selection step of device diagnostics from the device that observeDeviceInfo
 * currently holds. Loading looks up the configured issues for that device's model code and hands
 * them to showIssues. Proceeding routes to the about-diagnostic section when the device is active,
 * otherwise to the connection diagnostic, and each route puts the device in the bundle under
 * "device". Picking an issue opens the section that issue names. Charger devices are also reported
 * to analytics, both on load and on the about-diagnostic route.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.issue_selection

import app.analytics.AnalyticsTracker
import android.os.Bundle
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.main.analytics.Analytics
import com.brarera.iqos.main.analytics.firebase.events.DeviceIssueSelectionEvent
import com.brarera.iqos.main.fragments.advanced_diagnostics.AdvancedDiagnosticsPresenter
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqos.reader.storage.wrapper.Device
import diagnostics.DiagnosticIssue
import app.analytics.screens.DeviceAnalyticsEvent
import java.io.Serializable

class IssueSelectionPresenterImpl(view: IssueSelectionView?) :
    AdvancedDiagnosticsPresenter<IssueSelectionView>(view), IssueSelectionPresenter {

    private fun findIssues(model: String): List<DiagnosticIssue> {
        // A missing feature config, no issue groups or an unknown model all end in an empty list
        // rather than null, so the view always gets a list to show.
        return ConfigManager.getInstance().featureConfig?.issueGroups?.get(model)?.issues
            ?: emptyList()
    }

    private fun routeDevice(
        fragment: IssueSelectionPresenterImpl,
        device: Device
    ) {
        if (device.isActive) {
            fragment.openAboutDiagnostic()
        } else {
            fragment.openDeviceConnectionDiagnostic()
        }
    }

    private fun openAboutDiagnostic() {
        val bundle = Bundle()
        val device = observeDeviceInfo().orElse(null)
        // With no current device, null is stored under "device" and the navigation still happens.
        bundle.putSerializable("device", device as Serializable?)
        navigateToWithBundle("ABOUT_DIAGNOSTIC", bundle)
        // Only charger devices are reported to analytics
        if (device is ChargerDevice) {
            Analytics.trackEvent(DeviceAnalyticsEvent(device))
        }
    }

    private fun openDeviceConnectionDiagnostic() {
        val bundle = Bundle()
        bundle.putSerializable("device", observeDeviceInfo().orElse(null) as Serializable?)
        navigateToWithBundle("DIAGNOSTIC_DEVICE_CONNECTION", bundle)
    }

    override fun loadIssues() {
        val device = observeDeviceInfo().orElse(null)
        if (device != null) {
            // Throws if the platform has no model code. With no device at all nothing is shown and
            // nothing is tracked.
            val model = DeviceSupportRules.getModelCode(device.devicePlatform)!!
            val issues = findIssues(model)
            presenter.showIssues(issues)
            if (device is ChargerDevice) {
                AnalyticsTracker.getInstance()
                    .trackEvent(DeviceIssueSelectionEvent(device))
            }
        }
    }

    override fun proceed() {
        // Without a device, proceeding does nothing.
        observeDeviceInfo().ifPresent {
            routeDevice(
                this,
                it
            )
        }
    }

    override fun selectIssue(item: DiagnosticIssue) {
        val section = item.sectionName
        // An issue without a section name does nothing when picked.
        if (section != null) {
            navigateToSection(section, buildSectionArguments(section))
        }
    }
}
