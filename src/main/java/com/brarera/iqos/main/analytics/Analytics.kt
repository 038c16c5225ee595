/*
 * Fans analytics calls out to two back ends, the Amplitude provider and AnalyticsTracker. Init and
 * session start and end reach both, while custom events and diagnosis errors reach only Amplitude.
 * Screen views always reach Amplitude, and reach AnalyticsTracker only when the built event has a
 * name and a primary category. A diagnosis error is first resolved to a stored device and is
 * dropped if none is found.
 */
package com.brarera.iqos.main.analytics

import android.content.Context
import android.os.Bundle
import com.brarera.iqos.helpers.pelmelin.JalneNorErrors
import com.brarera.iqos.main.analytics.amplitude.AmplitudeAnalyticsProvider
import com.brarera.iqos.main.analytics.amplitude.events.AmplitudeEvent
import com.brarera.iqos.main.analytics.firebase.events.OpenScreenEvent
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage
import com.brarera.iqos.reader.storage.helpers.HolderDeviceStore
import pelmelin.model.JalneNorErrorRecord
import jalnenor.events.JalneNorDiagnosisViewedEvent
import app.analytics.AnalyticsTracker

/**
 * Forwards analytics calls to the Amplitude and Firebase trackers
 */
object Analytics {

    fun init(context: Context) {
        AmplitudeAnalyticsProvider.getInstance().init(context)
        AnalyticsTracker.getInstance().init(context)
    }

    fun endSession() {
        AmplitudeAnalyticsProvider.getInstance().endSession()
        AnalyticsTracker.getInstance().endSession()
    }

    fun startSession() {
        AnalyticsTracker.getInstance().startSession()
        AmplitudeAnalyticsProvider.getInstance().startSession()
    }

    fun trackEvent(event: AmplitudeEvent) {
        AmplitudeAnalyticsProvider.getInstance().trackEvent(event)
    }

    fun trackSection(section: String, bundle: Bundle?) {

        val event = OpenScreenEvent(section, bundle)

        // Sections whose OpenScreenEvent has no name or primary category are skipped by
        // AnalyticsTracker but still go to Amplitude below.
        if (event.name != null && event.primaryCategory != null) {
            AnalyticsTracker.getInstance().trackEvent(event)
        }

        AmplitudeAnalyticsProvider.getInstance().handleNavigationEvent(section, bundle)
    }

    fun trackJalneNorError(jalneNorError: JalneNorErrorRecord) {

        val iqosError = JalneNorErrors.getInstance().getError(jalneNorError.errorName)

        // Reportable errors look the serial up among holders, and all others among chargers.
        val device = if (iqosError.isReportable) {
            HolderDeviceStore.getInstance().getBySerialNumber(jalneNorError.deviceSerialNumber)
        } else ChargerDeviceStorage.getInstance().getDeviceBySerial(jalneNorError.deviceSerialNumber)

        // If the chosen store has no device with that serial, nothing is tracked.
        device?.let { wrapper ->
            val errorCode = iqosError.fallbackCode.name
            val currentScenario = jalneNorError.scenario
            val event = JalneNorDiagnosisViewedEvent(wrapper, errorCode, currentScenario)
            trackEvent(event)

        }
    }

}
