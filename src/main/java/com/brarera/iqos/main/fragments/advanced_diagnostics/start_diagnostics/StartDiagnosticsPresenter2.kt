/*
 * Runs the start step of advanced diagnostics. The start action shows a description that names the
 * current device. Teardown hands that device to the damage-check screen and records an analytics
 * event.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.start_diagnostics

import app.analytics.AnalyticsTracker
import android.os.Bundle
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.main.analytics.firebase.events.DeviceEntryEvent
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqos.viewpresenter.BasePresenter

class StartDiagnosticsPresenter2(view: StartDiagnosticsView?) : BasePresenter<StartDiagnosticsView>(view),
    StartDiagnosticsPresenter {

    override fun onStartClicked() {
        // When no device info is present, orElse(null) makes the name argument null, and the
        // formatted string is built anyway.
        val message = ConfigManager.getInstance().getFormattedString("START_ADVANCED_DIAGNOSTICS_DESCRIPTION", observeDeviceInfo().orElse(null)?.name)
        // The message is built on the calling thread, and only the view call is posted to the app
        // thread.
        runOnAppThread {
            presenter.showMessage(message!!)
        }
    }

    override fun onDestroyed() {
        val arguments = Bundle()
        val device = observeDeviceInfo().orElse(null)
        // A null device is still stored under "device", so the damage-check screen always receives
        // the key.
        arguments.putSerializable("device", device);
        navigateToWithBundle("DAMAGE_CHECK", arguments)
        // The analytics event is sent after navigation is requested, and only when a device
        // exists.
        device?.let { d -> AnalyticsTracker.getInstance().trackEvent(DeviceEntryEvent(d as ChargerDevice)) }
    }
}
