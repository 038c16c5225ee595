/*
 * Fetches experience tips from a device connection, one fetch at a time, caches the parsed list
 * and reports progress on the application's rx bus as SyncStatus values. fetchTips claims the
 * fetchInProgress flag and hands a TipsCallback to the UAM API. Whichever callback path runs first
 * clears the flag and posts Success or Error, so later completions of the same fetch publish
 * nothing.
 */
package com.brarera.iqos.main.fragments.experience_insight.repository

import com.brarera.iqossdk.sdk.IqosCommandFailException
import app.device.callback.ResultCallback
import com.brarera.iqos.main.application.IQOSApplication
import com.brarera.iqos.main.fragments.experience_insight.main_logic_screen.ExperienceInsightData
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqossdk.connection.Connection
import com.brarera.iqossdk.connection.uam.assets_resposne.ExperienceResponse
import insight.helper.ExperienceInsightResponseHelper
import java.util.concurrent.atomic.AtomicBoolean

object ExperienceInsightRepository {
    private var cachedTips: List<ExperienceInsightData>? = null
    /**
     * True from the moment fetchTips starts a request until its callback first completes;
     * getAndSet(false) in the callback lets only one completion publish.
     */
    private val fetchInProgress = AtomicBoolean(false   )
    /**
     * Set on every successful response, even one that arrives after the fetch has already ended.
     */
    private val dataLoaded = AtomicBoolean(false)
    /**
     * Cleared at the start of each fetch; otherwise only exposed through getResetPending.
     */
    private val resetPending = AtomicBoolean(false)



    // Only the first completion of a running fetch publishes its result.
    private class TipsCallback(private val device: ChargerDevice?) : ResultCallback<ExperienceResponse> {
        /** A failed request ends the fetch like a cancelled one. */
        override fun onError(error: IqosCommandFailException) {
            onCancelled()
        }

        override fun onCancelled() {
            if (fetchInProgress.getAndSet(false)) {
                val rxBus = IQOSApplication.getInstance().rxBus
                rxBus.post(SyncStatus.Error)
            }
        }

        override fun onSuccess(responseTipsAndTricks: ExperienceResponse) {
            dataLoaded.set(true)
            if (fetchInProgress.getAndSet(false)) {
                cachedTips = ExperienceInsightResponseHelper.getExperienceItems(device, responseTipsAndTricks)
                val rxBus = IQOSApplication.getInstance().rxBus
                rxBus.post(SyncStatus.Success)
            }
        }
    }

    private fun createCallback(
        device: ChargerDevice?
    ): ResultCallback<ExperienceResponse> {
        return TipsCallback(device)
    }
    fun getCachedTips(): List<ExperienceInsightData>? {
        return cachedTips
    }
    fun setCachedTips(tips: List<ExperienceInsightData>?) {
        cachedTips = tips
    }

    fun fetchTips(device: ChargerDevice?, connection: Connection?) {
        val rxBus = IQOSApplication.getInstance().rxBus
        rxBus.post(SyncStatus.Syncing)
        // A call made while a fetch runs still posts Syncing but starts nothing; the running
        // fetch's callback reports the outcome.
        if (fetchInProgress.get()) return
        fetchInProgress.set(true)
        resetPending.set(false)

        val callback: ResultCallback<ExperienceResponse> = createCallback(device)

        if (connection == null) {
            callback.onCancelled()
            return
        }

        // Supported platforms use the async request; a null uamApi makes started null on either
        // branch.
        val started = if (device != null && device.isSupportedPlatform) {
            connection.uamApi?.requestAssetsSummaryAsync(callback)
        } else {
            connection.uamApi?.requestAssetsSummary(callback)
        }

        // No client available to run the request
        if (started == null) {
            callback.onCancelled()
        }
    }

    fun getResetPending() = resetPending
    fun getDataLoaded() = dataLoaded
    fun getFetchInProgress() = fetchInProgress
}
