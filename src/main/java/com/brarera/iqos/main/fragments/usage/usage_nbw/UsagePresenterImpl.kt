/*
 * Drives the usage screen. On each resume it picks a state from user settings, device storage and
 * preferences. On the usage-details path it subscribes to usage history and turns each emission
 * into tabs. The chosen state name is kept in currentScreen and reported through showScreen after
 * each decision. When the consumption config is missing or disabled, it also listens to
 * ReaderStateFilter and reflects sync progress in messages and in the refresh control, using
 * mainHandler for delayed work. onPause undoes what onResume and loadUsageData start: the filter
 * listener, the usage subscription, pending handler work, popups and the scheduler.
 */
package com.brarera.iqos.main.fragments.usage.usage_nbw

import com.brarera.iqos.main.analytics.Analytics
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.annimon.stream.Stream
import com.brarera.iqos.R
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogContract
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogFragment
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs
import com.brarera.iqos.helpers.review.ReviewTrigger
import com.brarera.iqos.helpers.schedulers.DeviceUsageScheduler
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager
import com.brarera.iqos.helpers.usermanager.UserSettings
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback
import com.brarera.iqos.helpers.webservices.consumer.CalculatedDataPopupDisplayedRequest
import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.UsageHistoryRepository
import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage.UserStatistic
import app.analytics.AnalyticsTracker
import com.brarera.iqos.main.analytics.firebase.events.OpenScreenEvent
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules
import com.brarera.iqos.main.fragments.usage.UsageHelper
import com.brarera.iqos.reader.ReaderStateFilter
import com.brarera.iqos.reader.helpers.AppPreferences
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceDaoHelper
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage
import com.brarera.iqos.viewpresenter.BasePresenter
import app.analytics.screens.UsageStatisticsViewedEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import listeners.ItemClickListener

class UsagePresenterImpl(view: UsageNbwView?) : BasePresenter<UsageNbwView>(view), UsageNbwPresenter, ItemClickListener<UsageHelper.UsageEntry>, ReaderStateFilter.FilterStateListener {

    private val logTag: String = UsagePresenterImpl::class.java.simpleName

    private var allDevicesDisconnectedPopup: PopupDialogFragment? = null
    private var usageDisposable: Disposable? = null
    private var flatBatteryPopup: PopupDialogFragment? = null
    private var scheduler: DeviceUsageScheduler = DeviceUsageScheduler()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * This is the initial value. updateScreenState overwrites it on every path except the
     * all-usage-disabled one, which keeps the previous name.
     */
    private var currentScreen = "USAGE_DETAILS"
    /**
     * Set by scheduleStorageAlarm. dismissDialog closes it before navigating from an item click.
     */
    private var dialog: PopupDialogContract? = null

    private fun showScreen() {
        // Passes the current screen name together with whether the privacy config is enabled for
        // that name.
        presenter.setTitle(currentScreen, ConfigManager.getInstance().privacyConfig.isEnabledFor(currentScreen))
    }

    private fun fetchRemoteUsage() {
        // Runs only while the flat-battery flag is set. UsageSyncCallback clears the flag when the
        // request fails, so later usage emissions stop showing the popup and sending the request
        // again.
        if (UserSettings.getInstance().isFlatBatteryPopupShown) {
            scheduleFlatBatteryPopup()
            CalculatedDataPopupDisplayedRequest(UsageSyncCallback()).execute()
        }
    }

    private fun startReminderScheduler() {
        // The scheduler is replaced before refreshing, so onPause stops the instance created here.
        // When history display is disabled, the previous instance is left in place.
        if (UserSettings.getInstance().isUsageHistoryDisplayEnabled) {
            scheduler = DeviceUsageScheduler()
            scheduler.refreshNow()
        }
    }

    private fun dismissDialog() {
        dialog?.dismiss()
    }

    private fun updateScreenState() {
        // The checks run in this order and the first match wins. For example, with history display
        // enabled, first-open still set and no active devices, the showRetry branch with
        // USAGE_DISCLAIMER is chosen, not the no-device one.
        if (UsageHelper.areAllUsageDisabled()) {
            presenter.clearPages()
        } else if (!UserSettings.getInstance().isUsageHistoryDisplayEnabled()) {
            showUsageAgreement()
            currentScreen = "USAGE_CONSENT_BLOCKER"
        } else if (UserSettings.getInstance().isFirstOpenUsage) {
            presenter.showRetry()
            currentScreen = "USAGE_DISCLAIMER"
        } else if (AppPreferences.getInstance().activeDevices.isEmpty()) {
            presenter.onPageChanged()
            currentScreen = "USAGE_NO_CONNECTED_DEVICE"
        } else {
            loadUsageData()
            currentScreen = "USAGE_DETAILS"
        }
        // showScreen runs after the branch, so the name it reports is the one just assigned.
        showScreen()
    }

    private fun showUsageTabs(stats: UserStatistic) {
        val items = UsageHelper.getAvailableUsageEntries(stats)
        // Swiping is enabled only when there are two or more entries.
        presenter.setSwipeEnabled(items.size > 1)
        presenter.setTabs(items)
        val homeDeviceUsageType = UsageHelper.getSavedHomeDeviceType()
        // A saved home device type takes precedence. Otherwise, with more than one entry, the page
        // of the first registered entry is shown; for entries [A unregistered, B registered, C
        // registered] that is B. With a single entry, no page is chosen here.
        if (homeDeviceUsageType != UsageHelper.DeviceUsageType.NONE) {
            presenter.showPage(homeDeviceUsageType)
        } else if (items.size > 1) {
            Stream.of(items)
                .filter { it.isRegistered }
                .findFirst()
                .ifPresent { usageType -> usageType?.let { presenter.showPage(it.usageType) } }
        }
    }

    private fun loadUsageData() {
        presenter.hideLoading()
        // remind about disconnected devices at most once every 4 hours
        if (ChargerDeviceStorage.getInstance().size() > 0 &&
            AppPreferences.getInstance().allDevicesDisconnectedReminderTime != -1L &&
            (AppPreferences.getInstance().allDevicesDisconnectedReminderTime + 14400000L) <= System.currentTimeMillis()
        ) {
            // A stored reminder time of -1 turns the reminder off. Otherwise, with the last
            // reminder at time T, the popup returns once the current time reaches T + 14400000 ms
            // and storage holds at least one device.
            showDisconnectedReminder()
        }
        AnalyticsTracker.getInstance().trackEvent(OpenScreenEvent("usage", "usage"))
        // Drops any earlier subscription first, so repeated resumes do not stack subscriptions
        // that would each call handleUsageResponse.
        disposeQuietly(usageDisposable)
        val observer =
            UsageHistoryRepository.getInstance().observeUsage().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        usageDisposable = observer.subscribe { handleUsageResponse(it) }
        val consumptionConfig = ConfigManager.getInstance().consumptionConfig
        // The filter listener is registered only when the consumption config is missing or
        // disabled. onPause and the first-sync branch clear it again.
        if (consumptionConfig == null || !consumptionConfig.isEnabled) {
            ReaderStateFilter.getInstance().setListener(this)
        }
        Analytics.trackEvent(UsageStatisticsViewedEvent())
    }

    private fun showUsageAgreement() {
        setMenuEnabled(true)
        AnalyticsTracker.getInstance().trackEvent(OpenScreenEvent("usage agreement", "usage"))
        presenter.showEmptyState()
    }

    private fun handleUsageResponse(stats: UserStatistic) {
        // Checked again on each emission, because the subscription outlives the check made in
        // updateScreenState.
        if (UserSettings.getInstance().isUsageHistoryDisplayEnabled()) {
            showUsageTabs(stats)
            fetchRemoteUsage()
        }
    }

    override fun onTabChanged() {
        // Marks the first-sync popup as shown before recomputing, so later filter states take the
        // message branches instead of the first-sync one.
        UserSettings.getInstance().setDataSyncFirstTimePopupShowed(true)
        updateScreenState()
    }

    override fun loadTabs() {
        // Navigation is skipped when there is no host activity.
        if (hostActivity != null) {
            val bundle = Bundle().apply {
                putBoolean("KEY_SHOULD_OPEN_DEVICE_LIST_CHOOSER", true)
                putBoolean("CLEAR_STACK", true)
            }
            navigateDeferred("DEVICE_LIST", bundle)
        }
    }

    override fun onFilterStateChanged(state: ReaderStateFilter.FilterState) {
        runOnAppThread {
            // NONE is ignored. PASSED_10_MINUTES is checked before the first-sync flag, so it
            // always disables refresh and cancels pending handler work. While the first-sync popup
            // is still unshown, any other state switches to USAGE_FIRST_SYNC and removes this
            // listener. No further states then arrive until loadUsageData registers it again.
            if (state != ReaderStateFilter.FilterState.NONE) {
                if (state == ReaderStateFilter.FilterState.PASSED_10_MINUTES) {
                    presenter.setRefreshEnabled(false)
                    mainHandler.removeCallbacksAndMessages(null)
                } else if (!UserSettings.getInstance().isDataSyncFirstTimePopupShowed()) {
                    mainHandler.removeCallbacksAndMessages(null)
                    presenter.setRefreshEnabled(false)
                    presenter.showLoading()
                    this.currentScreen = "USAGE_FIRST_SYNC"
                    showScreen()
                    ReaderStateFilter.getInstance().clearListener()
                } else if (ReaderStateFilter.FilterState.START == state) {
                    presenter.setRefreshEnabled(true)
                    presenter.showMessage(true, "REMINDER_DATA_SYNCING_FIRST_NOTIFICATION_TEXT")
                    mainHandler.removeCallbacksAndMessages(null)
                } else if (ReaderStateFilter.FilterState.PASSED_20_SECONDS == state) {
                    presenter.showMessage(true, "REMINDER_DATA_SYNCING_SECOND_NOTIFICATION_TEXT")
                    presenter.setRefreshEnabled(true)
                } else if (ReaderStateFilter.FilterState.STOP == state) {
                    presenter.setRefreshEnabled(true)
                    presenter.showMessage(true, "REMINDER_DATA_SYNCING_FINISHED_NOTIFICATION_TEXT")
                    // Refresh stays enabled for 4000 ms after the sync finishes. A later state
                    // that calls removeCallbacksAndMessages cancels this pending disable;
                    // PASSED_20_SECONDS does not.
                    mainHandler.postDelayed({ presenter.setRefreshEnabled(false) }, 4000L)
                }
            }
        }
    }

    override fun onPause() {
        // Clearing pending handler work here keeps the delayed refresh disable from running after
        // pause.
        presenter.setRefreshEnabled(false)
        mainHandler.removeCallbacksAndMessages(null)
        ReaderStateFilter.getInstance().clearListener()
        disposeQuietly(usageDisposable)
        dismissPopupDeferred(flatBatteryPopup)
        dismissPopupDeferred(allDevicesDisconnectedPopup)
        scheduler.stop()
    }

    override fun onResume() {
        // State selection runs first. The reminder scheduler, alarms and review request follow on
        // every resume.
        updateScreenState()
        startReminderScheduler()
        refreshAlarms()
        maybeRequestReview()
    }

    override fun onPageChanged() {
        navigateTo("USAGE_CONSENT")
    }

    override fun onItemClick(item: UsageHelper.UsageEntry) {
        dismissDialog()
        val bundle = Bundle().apply {
            // The details screen receives the entry's usage type and registration flag under the
            // UsageHelper keys.
            putSerializable(UsageHelper.USAGE_DEVICE_TYPE, item.usageType)
            putBoolean(UsageHelper.HAS_REGISTERED_DEVICE, item.isRegistered)
        }
        navigateToWithBundle("USAGE_DETAILS", bundle)
    }

    override fun onRefresh() {
        // Clearing the first-open flag lets updateScreenState get past the disclaimer branch.
        UserSettings.getInstance().setFirstOpenUsage(false)
        updateScreenState()
    }

    private fun maybeRequestReview() {
        if (ChargerDeviceDaoHelper.hasActiveCharger()) {
            showReview(ReviewTrigger.USAGE_SECTION)
        }
    }

    private fun scheduleDeviceAlarm() {
        val supportedDevices = DeviceSupportRules.getNearbyDevices()
        // The learn-more toast is for the first nearby device and appears only while the
        // preference flag is set. The flag is cleared only after the toast is shown, so with no
        // host activity or no nearby device it stays set for the next resume.
        if (AppPreferences.getInstance().shouldShowKodakLearnMoreNotification()) {
            if (supportedDevices!!.isNotEmpty()) {
                hostActivity?.let { activity ->
                    PopupManager.showLearnMoreToast(activity, ChargerDeviceStorage.getInstance().getDeviceBySerial(supportedDevices[0].serial.toString()))
                    AppPreferences.getInstance().setShouldShowKodakLearnMoreNotification(false)
                }
            }
        }
    }

    private fun scheduleStorageAlarm() {
        // Uses the first connected ready charger, if any. It keeps the returned toast in dialog
        // and turns off the get-started flag for that charger's serial.
        ChargerDeviceDaoHelper.getConnectedReadyChargers().firstOrNull()?.let {
            hostActivity?.let { activity ->
                dialog = PopupManager.showGetStartedToast(activity, it)
                AppPreferences.getInstance().setShouldShowKodakLearnGetStarted(it.getSerialNumber(), false)
            }
        }
    }

    private fun refreshAlarms() {
        scheduleDeviceAlarm()
        scheduleStorageAlarm()
    }

    private fun scheduleFlatBatteryPopup() {
        runOnAppThread {
            hostActivity?.let { activity ->
                dismissPopupDeferred(flatBatteryPopup)
                flatBatteryPopup = PopupDialogs.showPopupByName(activity, "FLAT_BATTERY_POPUP")
            }
        }
    }

    private fun showDisconnectedReminder() {
        hostActivity?.let { activity ->
            // The popup named in the config carries its own icon (the alert icon in the app).
            allDevicesDisconnectedPopup = PopupDialogs.showPopupByName(activity, "ALL_DEVICES_DISCONNECTED_REMINDER_POPUP")
            // The reminder time is stamped only when a host activity exists. Without one, the time
            // check in loadUsageData passes again on the next load.
            AppPreferences.getInstance().setAllDevicesDisconnectedReminderTime(System.currentTimeMillis())
        }
    }

    /**
     * Error responses reset the flat-battery flag after the base handling. fetchRemoteUsage then
     * skips the popup and the request from that point on.
     */
    class UsageSyncCallback : BaseCallback() {
        override fun onErrorResponse(response: String, statusCode: Int) {
            super.onErrorResponse(response, statusCode)
            UserSettings.getInstance().setFlatBatteryPopupShown(false)
        }
    }
}
