/*
 * Remembers which devices have a dismissed battery warning banner and brings each banner back five
 * minutes after its latest dismissal. Requests from DeviceBanner go into bannerUpdates, which
 * keeps a map from serial to dismissal time. Timers that run out feed dismissTimestamps, and
 * combineLatest of the two removes the entries those timers have expired. The map's keys are then
 * published on the main thread through dismissedBanners, which DeviceBanner reads or observes. One
 * instance of this state serves every device.
 */
package com.brarera.iqos.main.fragments.device_settings.device_items.helper

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Helper class to manage temporary dismissal state of AEM battery warning banners
 * All banner dismissals are temporary - a dismissed device is removed from the dismissed set again after 5 minutes
 *
 * Uses RxJava BehaviorProcessor for reactive state management.
 */
object AemBatteryWarningHelper {
    /**
     * 5 × 60 × 1000 = 300000 ms.
     */
    private const val DISMISS_DELAY_MS = 5 * 60 * 1000L

    /**
     * Carries a serial with its dismissal time, or null to clear it; the seed lets combineLatest
     * emit before any request arrives.
     */
    private val bannerUpdates: BehaviorProcessor<Pair<String, Long?>> =
        BehaviorProcessor.create<Pair<String, Long?>>().apply { onNext(Pair("", null)) }

    /**
     * Carries the serial and dismissal time of each timer that has run out, seeded for the same
     * reason as bannerUpdates.
     */
    private val dismissTimestamps: BehaviorProcessor<Pair<String, Long>> =
        BehaviorProcessor.create<Pair<String, Long>>().apply { onNext(Pair("", 0L)) }

    private val dismissedBanners = BehaviorProcessor.create<Set<String>>()

    /**
     * Holds at most one running timer per serial.
     */
    private val pendingTimers = HashMap<String, Disposable>()

    private val mainSubscription: Disposable

    init {
        val visibilityMap = HashMap<String, Long>()

        mainSubscription = Flowable.combineLatest(
            bannerUpdates
                .map { (serialNumber, timestamp) ->
                    if (timestamp != null) {
                        visibilityMap[serialNumber] = timestamp
                    } else {
                        visibilityMap.remove(serialNumber)
                    }
                    visibilityMap
                },
            dismissTimestamps,
            BiFunction<HashMap<String, Long>, Pair<String, Long>, HashMap<String, Long>> { visibility, (serial, timestamp) ->
                // An expired timer only clears a dismissal that is not newer than the timer
                val existingValue = visibility[serial]
                // combineLatest reruns this with the last expired timer whenever bannerUpdates
                // emits. Without the comparison, a new dismissal at 2000 would be removed at once
                // by an old timer stamped 1000. The timer stamped 2000 does remove it.
                if (existingValue != null && existingValue <= timestamp) {
                    visibility.remove(serial)
                }
                visibility
            }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { visibility ->
                dismissedBanners.onNext(visibility.keys)
            }
    }

    fun forDevice(deviceSerialNumber: String) = DeviceBanner(deviceSerialNumber)

    private fun dismissTemporarily(deviceSerialNumber: String) {
        val now = System.currentTimeMillis()

        bannerUpdates.onNext(Pair(deviceSerialNumber, now))

        val existingTimer = pendingTimers[deviceSerialNumber]
        // Cancels the previous countdown so only the newest dismissal can end it.
        existingTimer?.dispose()

        // Counts down off the main thread, then reports the expiry on the main thread with the
        // dismissal time captured above.
        pendingTimers[deviceSerialNumber] = Single.just(Unit)
            .delay(DISMISS_DELAY_MS, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { dismissTimestamps.onNext(Pair(deviceSerialNumber, now)) },
                { }
            )
    }

    private fun clearBannerState(deviceSerialNumber: String) {
        bannerUpdates.onNext(Pair(deviceSerialNumber, null))
    }

    @Suppress("unused")
    fun disposeAll() {
        mainSubscription.dispose()
        pendingTimers.values.forEach { it.dispose() }
        pendingTimers.clear()
    }

    class DeviceBanner(private val deviceSerialNumber: String) {

        /**
         * Empty until the first set reaches the main thread.
         */
        val isDismissed: Boolean
            get() = (dismissedBanners.value ?: emptySet()).contains(deviceSerialNumber)

        fun observeDismissed(): Flowable<Boolean> =
            dismissedBanners
                .map { it.contains(deviceSerialNumber) }
                .distinctUntilChanged()
                .defaultIfEmpty(false)

        fun show() = clearBannerState(deviceSerialNumber)

        fun reset() = clearBannerState(deviceSerialNumber)

        fun setDismissed(dismissed: Boolean) {
            if (dismissed) dismissTemporarily(deviceSerialNumber) else clearBannerState(deviceSerialNumber)
        }
    }
}
