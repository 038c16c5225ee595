/*
 * Turns the fragment's answers into navigation to the DIAGNOSTIC_RESOLUTION screen and records an
 * analytics event when the screen starts. The tutorial path marks the error as not solved, and
 * finishing marks it as solved. Both read the current device from observeDeviceInfo.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.cant_fit_sticks

import android.os.Bundle
import app.analytics.AnalyticsTracker
import com.brarera.iqos.main.analytics.firebase.events.DeviceCanNotFitEvent
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqos.viewpresenter.BasePresenter
import java.io.Serializable

class CantFitSticksPresenterImpl(view: CantFitSticksView?) : BasePresenter<CantFitSticksView>(view), CantFitSticksPresenter {

    override fun showTutorial() {
        sendResolution(false)
    }

    override fun onStart() {
        AnalyticsTracker.getInstance().trackEvent(DeviceCanNotFitEvent(observeDeviceInfo().orElse(null) as ChargerDevice))
    }

    override fun onFinish() {
        sendResolution(true)
    }

    override fun runAfterAnimation(runnable: Runnable?) {
        // Passes the runnable, or null, unchanged to setActivityCallback; the fragment uses null
        // to drop the back step.
        setActivityCallback(runnable)
    }

    private fun sendResolution(isErrorSolved: Boolean) {
        // The device goes under "device" and the outcome under "KEY_IS_ERROR_SOLVED". showTutorial
        // passes false and onFinish passes true.
        navigateToWithBundle("DIAGNOSTIC_RESOLUTION", Bundle().apply {
            putSerializable("device", observeDeviceInfo().orElse(null) as Serializable)
            putBoolean("KEY_IS_ERROR_SOLVED", isErrorSolved)
        })
    }
}
