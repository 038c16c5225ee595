/*
 * Drives a usage chart screen whose contents depend on the selected consumable type, the stored
 * chargers and several user settings. onResume calls refreshData, which picks one of several
 * screen states. Only when usage display is on and a registered device exists does initializeView
 * rebuild the event subscriptions, restart the scheduler and read the selected type. Usage from
 * the repository passes through handleUsageResult into one of three loaders, which fill dailyItems
 * and weeklyItems and send them to the view. The selection methods then read and rewrite
 * currentDate and those lists, so a loader must have run first; onPause tears the subscriptions
 * down again.
 */
package com.brarera.iqos.main.fragments.nbw2_usage.usage

import android.os.Bundle
import com.brarera.iqos.R
import app.ui.flow.ChargerStatusPair
import app.ui.flow.DeviceEvent
import app.ui.flow.Nbw2UsageFilterChangeEvent
import app.usage.model.DailyUsageItem
import app.usage.model.WeeklyDayUsageItem
import app.usage.model.WeeklyDayUsageItem.DayStatus.NO_DATA
import app.usage.model.WeeklyDayUsageItem.DayStatus.PAST
import app.usage.model.WeeklyDayUsageItem.DayStatus.PRESENT
import app.usage.model.WeeklyUsageItem
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.schedulers.DeviceUsageScheduler
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager
import com.brarera.iqos.helpers.usermanager.UserSettings
import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.UsageHistoryRepository
import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage.UserStatistic
import com.brarera.iqos.main.application.IQOSApplication
import com.brarera.iqos.main.fragments.firmware_update.FirmwareUpdateView
import com.brarera.iqos.main.fragments.nbw2_usage.filters.UsageFiltersDialog
import com.brarera.iqos.main.fragments.remaining_experiences.Nbw2HomeBottomDialog
import com.brarera.iqos.main.fragments.usage.UsageHelper
import com.brarera.iqos.reader.ReaderStateFilter
import com.brarera.iqos.reader.helpers.AppPreferences
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceDaoHelper
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage
import com.brarera.iqos.reader.storage.helpers.PendingChargerStore
import com.brarera.iqos.reader.storage.wrapper.Device
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice
import com.brarera.iqos.viewpresenter.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import nbw2.usage.Nbw2UsageHelper
import nbw2.usage.Nbw2UsageHelper.ConsumableType
import nbw2.usage.Nbw2UsageHelper.ShortDayName
import org.joda.time.DateTime

class Nbw2UsagePresenter(view: UsageView?) : BasePresenter<UsageView>(view), UsagePresenter, ReaderStateFilter.FilterStateListener {

    private val className = Nbw2UsagePresenter::class.java.simpleName

    /**
     * Set in initializeView and replaced by each filter event; every loader branches on it, so
     * reading it before initializeView throws UninitializedPropertyAccessException.
     */
    private lateinit var selectedType: ConsumableType

    /**
     * Kept so unsubscribeAll can dispose them; initializeView disposes before resubscribing, so
     * repeated resumes do not stack duplicate handlers.
     */
    private var deviceEventSubscription: Disposable? = null
    private var dateChangeSubscription: Disposable? = null
    private var usageSubscription: Disposable? = null
    private var syncSubscription: Disposable? = null

    /**
     * Day the chart selection points at: load sets it to now, loadWeeklyItems moves it into the
     * last week, and the selection methods overwrite it.
     */
    private lateinit var currentDate: DateTime

    /**
     * Replaced whole by each loader; view callbacks pass positions into these lists, so an index
     * only matches the lists last sent to the view.
     */
    private lateinit var dailyItems: List<DailyUsageItem>
    private lateinit var weeklyItems: List<WeeklyUsageItem>

    /**
     * initScheduler replaces this instance rather than restarting it; onPause stops whichever
     * instance is current.
     */
    private var scheduler = DeviceUsageScheduler()

    private fun saveConfigurationMap(configurationMap: Map<Any, Any>) {
        ConfigManager.getInstance().handleClick(hostActivity, configurationMap, null)
    }

    /**
     * Also true when no device has a known serial at all; callers then show progress instead of
     * data.
     */
    private fun hasNoRegisteredDevice(): Boolean = AppPreferences.getInstance().devicesWithKnownSerial.none { it.status == Device.DeviceStatus.REGISTERED }

    private fun showSyncNotification(hasFinished: Boolean) {
        PopupManager.AlertBuilder(hostActivity)
            .setRetryable(false)
            .setRequestCode(R.color.sync_alert_action_text)
            .setTitle(if (hasFinished) "NBW2_USAGE_NOTIFICATION_DATA_LOADED_TEXT" else "NBW2_USAGE_NOTIFICATION_SYNC_IN_PROGRESS_TEXT")
            .setMessage("NBW2_USAGE_NOTIFICATION_DISMISS_BUTTON")
            .show()
    }

    /**
     * Builds no items: it joins stored and pending chargers, runs the UsageHelper check chosen for
     * selectedType and passes the result to setRefreshing.
     */
    private fun loadDailyItems() {
        // Stored and pending chargers are both Devices; the UsageHelper checks take List<Device>.
        val charges = ArrayList<Device>(ChargerDeviceStorage.getInstance().allDevices)
        charges.addAll(PendingChargerStore.getInstance().all)
        // Used as an expression, so it must cover every ConsumableType; a new type fails
        // compilation until it gets a branch here.
        val isSyncing: Boolean = when (selectedType) {
            ConsumableType.HEETS -> UsageHelper.hasUnregisteredP1(charges)
            ConsumableType.PUFFS -> UsageHelper.hasUnregisteredP4(charges)
            ConsumableType.TEREA -> UsageHelper.hasUnregisteredP1V40(charges)
            ConsumableType.LEVIA -> UsageHelper.hasUnregisteredP1V40(charges)
        }
        runOnAppThread { presenter.setRefreshing(isSyncing) }
    }

    /**
     * Fallback when there is no usage for the type: both lists get placeholders, so later index
     * lookups still resolve, while currentDate is left unchanged.
     */
    private fun loadUsageItemsForType() {
        dailyItems = Nbw2UsageHelper.buildEmptyUsage(selectedType)
        weeklyItems = Nbw2UsageHelper.buildWeekdayHeader(selectedType)
        runOnAppThread {
            checkLeviaStart()
            presenter.showChart(dailyItems, weeklyItems)
        }
    }

    /**
     * Runs inside the same UI block as each chart call, just before it, so showEmpty comes first
     * and the chart call still follows.
     */
    private fun checkLeviaStart() {
        if (selectedType == ConsumableType.LEVIA && ChargerDeviceDaoHelper.hasReadyCharger() && UserSettings.getInstance().isFwUpdateFeatureEnabled) {
            presenter.showEmpty()
        }
    }

    /**
     * Reached only for LEVIA without usage. The first true branch wins, e.g. no active and no
     * compatible charger, no ready charger, feature on: hasIncompatibleCharger is true, so
     * showSummary runs. With the feature off both flags are false and showMonthlyUsage runs. The
     * two config values may be null through the safe calls.
     */
    private fun loadConfigItems() {
        val hasReadyCharger = ChargerDeviceDaoHelper.hasReadyCharger() && UserSettings.getInstance().isFwUpdateFeatureEnabled
        val hasIncompatibleCharger = !ChargerDeviceDaoHelper.hasReadyCharger() && UserSettings.getInstance().isFwUpdateFeatureEnabled
        val chargingCompatHex = ConfigManager.getInstance().keyConfig?.catalog?.entries
        val chargingStatusHex = ConfigManager.getInstance().keyConfig?.catalog?.labels
        runOnAppThread {
            when {
                ChargerDeviceDaoHelper.hasActiveChargers() -> presenter.showWeeklyUsage(chargingCompatHex)
                ChargerDeviceDaoHelper.hasCompatibleCharger() -> presenter.showSummary(chargingCompatHex)
                hasReadyCharger -> presenter.showDailyUsage(chargingStatusHex)
                hasIncompatibleCharger -> presenter.showSummary(chargingCompatHex)
                else -> presenter.showMonthlyUsage(chargingCompatHex)
            }
        }
    }

    /**
     * Null usage and usage with nothing for selectedType both count as no usage; hasUsage can only
     * be true when usage is non-null, which the !! below depends on.
     */
    private fun handleUsageResult(usage: UserStatistic?) {
        val hasUsage = usage != null && Nbw2UsageHelper.hasUsage(usage, selectedType)
        when {
            hasUsage -> loadWeeklyItems(usage!!)
            selectedType == ConsumableType.LEVIA -> loadConfigItems()
            else -> loadUsageItemsForType()
        }
    }

    private fun loadWeeklyItems(usage: UserStatistic) {
        dailyItems = Nbw2UsageHelper.buildDailyUsage(selectedType, usage)

        weeklyItems = Nbw2UsageHelper.buildWeeklyUsage(selectedType, usage)
        // last() throws NoSuchElementException if buildWeeklyUsage returns an empty list.
        val lastWeekItems = weeklyItems.last().dayItems

        // Start on today's entry of the last week, or on its first past day when today is missing
        currentDate =
            if (lastWeekItems.any { it.status == WeeklyDayUsageItem.DayStatus.PRESENT }) {
                // Example: last week holds Mon PAST and Tue PRESENT, so Tue is used; with no
                // PRESENT day the first PAST day is used, and first throws if there is none.
                lastWeekItems.first { it.status == WeeklyDayUsageItem.DayStatus.PRESENT }.date
            } else {
                lastWeekItems.first { it.status == WeeklyDayUsageItem.DayStatus.PAST }.date
            }

        runOnAppThread {
            checkLeviaStart()
            presenter.showChart(dailyItems, weeklyItems)
        }
    }

    /**
     * Charger status events only show progress while no device is registered. Filter events reload
     * for the new type and then move the selection. Repository emissions are observed on the
     * Android main thread, and device events only refresh the syncing indicator.
     */
    private fun subscribeToEvents() {
        deviceEventSubscription = IQOSApplication.getInstance().rxBus.observe(ChargerStatusPair::class.java)
            .subscribeOn(Schedulers.io())
            .subscribe {
                if (hasNoRegisteredDevice()) {
                    runOnAppThread { presenter.showProgress() }
                }
            }
        dateChangeSubscription = IQOSApplication.getInstance().rxBus.observe(Nbw2UsageFilterChangeEvent::class.java)
            .subscribeOn(Schedulers.io())
            .subscribe {
                // Replaced before handleUsageResult so the reload uses the new filter's type.
                selectedType = it.selectedConsumable
                handleUsageResult(UsageHistoryRepository.getInstance().usage)
                val date = it.selectedDate
                if (date != null) {
                    // handleUsageResult may already have moved currentDate: if loadWeeklyItems set
                    // it to today and the filter carries yesterday, they differ and the view is
                    // updated. A null date resets to now without updating the view.
                    if (!currentDate.isEqual(date)) {
                        currentDate = date
                        updateSelectedDate()
                    }
                } else {
                    currentDate = DateTime.now()
                }

                loadDailyItems()
            }
        usageSubscription = UsageHistoryRepository.getInstance().observeUsage()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (hasNoRegisteredDevice()) {
                    runOnAppThread { presenter.showProgress() }
                } else {
                    handleUsageResult(it)
                }
            }

        // Each DeviceEvent only reruns the syncing check in loadDailyItems.
        syncSubscription = IQOSApplication.getInstance().rxBus.observe(DeviceEvent::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { loadDailyItems() }
            .subscribe()
        val separateConsumptionConfig = ConfigManager.getInstance().consumptionConfig
        // The reader state listener is only set when the consumption config is absent or disabled.
        if (separateConsumptionConfig == null || !separateConsumptionConfig.isEnabled) {
            ReaderStateFilter.getInstance().setListener(this)
        }
    }

    private fun unsubscribeAll() {
        deviceEventSubscription?.dispose()
        dateChangeSubscription?.dispose()
        usageSubscription?.dispose()
        syncSubscription?.dispose()
        // Called even when no listener was set here.
        ReaderStateFilter.getInstance().clearListener()
    }

    /**
     * indexOfFirst gives -1 when currentDate is in neither list, and that -1 goes to the view
     * unchanged. The day is first selected with false, then again with true through
     * setSelectedDate.
     */
    private fun updateSelectedDate() {

        val dailyIndex = dailyItems.indexOfFirst { it.date.isEqual(currentDate) }

        val weeklyIndex = weeklyItems.indexOfFirst { week -> week.dayItems.any { it.date.isEqual(currentDate) } }

        runOnAppThread {
            presenter.setHighlight(weeklyIndex, false)
            presenter.setSelectedDay(dailyIndex, false)
            setSelectedDate(currentDate, update = true)
        }
    }

    /**
     * Gives currentDate a value before the filter handler compares against it.
     */
    override fun load() {
        currentDate = DateTime()
    }

    /**
     * Only when usage display is enabled: the old scheduler is stopped, a new one is created and
     * refreshed at once.
     */
    private fun initScheduler() {
        if (UserSettings.getInstance().isUsageHistoryDisplayEnabled) {
            scheduler.stop()
            scheduler = DeviceUsageScheduler()

            scheduler.refreshNow()
        }
    }

    /**
     * Checks run in this order and the first match wins, e.g. display enabled and first open still
     * set gives showNoData even with a registered device.
     */
    private fun refreshData() {
        when {
            UsageHelper.areAllUsageDisabled() -> runOnAppThread { presenter.hideError() }
            !UserSettings.getInstance().isUsageHistoryDisplayEnabled -> runOnAppThread { presenter.hideProgress() }
            UserSettings.getInstance().isFirstOpenUsage -> runOnAppThread { presenter.showNoData() }
            hasNoRegisteredDevice() -> runOnAppThread { presenter.showProgress() }
            else -> initializeView()
        }
    }

    /**
     * Disposing before subscribing avoids duplicate handlers. selectedType is read before
     * loadDailyItems, which depends on it.
     */
    private fun initializeView() {
        unsubscribeAll()
        subscribeToEvents()
        initScheduler()
        selectedType = Nbw2UsageHelper.selectedType
        loadDailyItems()
    }

    /**
     * START shows the error only until the first-time sync popup is marked shown, and always the
     * in-progress notice; STOP shows the loaded notice; null and other states do nothing.
     */
    override fun onFilterStateChanged(state: ReaderStateFilter.FilterState?) {
        runOnAppThread {
            when (state) {
                ReaderStateFilter.FilterState.START -> {
                    if (!UserSettings.getInstance().isDataSyncFirstTimePopupShowed) {
                        runOnAppThread { presenter.showError() }
                    }
                    showSyncNotification(false)
                }
                ReaderStateFilter.FilterState.STOP -> showSyncNotification(true)
                else -> {}
            }
        }
    }

    override fun onFilterClicked() {
        navigateTo("USAGE_CONSENT")
    }

    /**
     * Marks the first-time popup as shown before refreshing, so later START states skip showError.
     */
    override fun showLoading() {
        UserSettings.getInstance().isDataSyncFirstTimePopupShowed = true
        refreshData()
    }

    /**
     * Example: with a Monday start, moving right selects MONDAY and moving left SUNDAY, the week's
     * last day; equal indices count as moving left. An out-of-range rightIndex or a missing day
     * throws on indexing.
     */
    override fun setRange(leftIndex: Int, rightIndex: Int) {
        val isSundayFirst = ConfigManager.getInstance().isWeekStartsSunday
        val data = weeklyItems[rightIndex]

        // Moving forward selects the first day of the week, moving back the last one
        val startingDay = if (rightIndex > leftIndex) {
            if (isSundayFirst) ShortDayName.SUNDAY else ShortDayName.MONDAY
        } else {
            if (isSundayFirst) ShortDayName.SATURDAY else ShortDayName.SUNDAY
        }

        val indexOf = data.dayItems.indexOfFirst { it.day == startingDay }

        setSelectedDate(data.dayItems[indexOf].date, true)
    }

    override fun onRetry() {
        UsageFiltersDialog.newInstance(currentDate).show(fragmentManager, "javaClass")
    }

    /**
     * Clearing the first-open flag lets the next refreshData get past the showNoData branch.
     */
    override fun showEmpty() {
        UserSettings.getInstance().isFirstOpenUsage = false
        refreshData()
    }

    /**
     * Uses the first ready charger with status: opens the update flow through showChart, then
     * clears the get-started view preference for its serial.
     */
    override fun hideLoading() {
        if (hostActivity != null) {
            val charger = ChargerDeviceDaoHelper.getReadyChargersWithStatus().firstOrNull()
            if (charger != null) {
                if (hostActivity != null) {
                    showChart()
                    AppPreferences.getInstance().setShouldShowKodakGetStartedView(charger.serialNumber, false)
                }
            }
        }
    }

    /**
     * Only the description key depends on the info type; the first argument of show is the same
     * key in both cases.
     */
    override fun onGraphSelected(type: MultiCircularGraphView.InfoIconType) {
        Nbw2HomeBottomDialog.Builder()
            .setIconResId(R.drawable.svg_ic_info_48px)
            .setDescriptionTextKey(if (type == MultiCircularGraphView.InfoIconType.FLAT_BATTERY) "NBW2_USAGE_DAILY_FLAT_BATTERY_DISCLAIMER" else "NBW2_USAGE_DAILY_NO_DATA_YET_DISCLAIMER")
            .show("NBW2_USAGE_DAILY_NO_DATA_YET_DISCLAIMER", fragmentManager)
    }

    /**
     * Several ready chargers open the device list; otherwise the first ready one goes to the
     * firmware update screen as a manual invocation, and nothing happens when none is ready.
     */
    override fun showChart() {
        when {
            ChargerDeviceDaoHelper.hasMultipleReadyChargers() -> openScreenDeferred("DEVICE_LIST")
            else -> {
                val readyId = ChargerDeviceDaoHelper.getFirstReadyCharger()
                if (readyId != null) {
                    val args = Bundle()
                    args.putSerializable("device", readyId)
                    args.putSerializable("INVOCATION_SOURCE", FirmwareUpdateView.InvocationSource.DeviceSettingsManual)
                    navigateToWithBundle("BEFORE_START_FIRMWARE_UPDATE", args)
                }
            }
        }
    }

    /**
     * Does nothing when the key config or its settings are missing.
     */
    override fun showError() {
        val settingsSubMap = ConfigManager.getInstance().keyConfig?.settings?.values
        settingsSubMap?.let { saveConfigurationMap(it) }
    }

    /**
     * Same routing as showChart, but over active chargers and ending at the update check screen.
     */
    override fun refresh() {
        when {
            ChargerDeviceDaoHelper.hasMultipleActiveChargers() -> openScreenDeferred("DEVICE_LIST")
            else -> {
                val deviceId = ChargerDeviceDaoHelper.getFirstActiveCharger()
                if (deviceId != null) {
                    val returnBundle = Bundle()
                    returnBundle.putSerializable("device", deviceId)
                    navigateToWithBundle("CHECK_UPDATES", returnBundle)
                }
            }
        }
    }

    /**
     * rightIndex indexes dailyItems. The week is highlighted only when the new date falls in
     * another week, e.g. from Sunday of week 2 to Monday of week 3.
     */
    override fun setSelectedRange(leftIndex: Int, rightIndex: Int) {

        val daily = dailyItems[rightIndex]

        val currentWeekIndex = weeklyItems.indexOfFirst { week -> week.dayItems.any { it.date.isEqual(currentDate) } }
        currentDate = daily.date
        val newWeekIndex = weeklyItems.indexOfFirst { week -> week.dayItems.any { it.date.isEqual(currentDate) } }

        if (newWeekIndex != currentWeekIndex) {
            runOnAppThread { presenter.setHighlight(newWeekIndex, false) }
        }
        setSelectedDate(daily.date, false)
    }

    /**
     * Marks only the exactly matching day PRESENT and every other day with data PAST, keeping
     * NO_DATA days. The view gets newItems before the field is reassigned at the end; with update,
     * the daily index (-1 if absent) is selected as well.
     */
    override fun setSelectedDate(date: DateTime, update: Boolean) {
        currentDate = date

        val newItems = weeklyItems.map { item ->
            val newDayItems = item.dayItems.map {
                when {
                    it.date.isEqual(currentDate) -> it.copy(status = PRESENT)
                    it.status != NO_DATA -> it.copy(status = PAST)
                    else -> it
                }
            }

            item.copy(dayItems = newDayItems)
        }
        runOnAppThread {
            checkLeviaStart()
            presenter.updateChart(dailyItems, newItems)
        }

        if (update) {
            val index = dailyItems.indexOfFirst { it.date.isEqual(date) }
            runOnAppThread { presenter.setSelectedDay(index, true) }
        }
        weeklyItems = newItems
    }

    /**
     * Pairs with onResume: subscriptions end here and are rebuilt by refreshData.
     */
    override fun onPause() {
        unsubscribeAll()
        scheduler.stop()
    }

    override fun onResume() {
        refreshData()
    }

    /**
     * Clears the same get-started preference as hideLoading, without navigating.
     */
    override fun onDateChanged() {
        if (hostActivity != null) {
            val charger = ChargerDeviceDaoHelper.getReadyChargersWithStatus().firstOrNull()
            if (charger != null) {
                if (hostActivity != null) {
                    AppPreferences.getInstance().setShouldShowKodakGetStartedView(charger.serialNumber, false)
                }
            }
        }
    }

    /**
     * Opens the device list with its chooser flag set, clearing the stack.
     */
    override fun showNoData() {
        if (hostActivity != null) {
            val args = Bundle()
            args.putBoolean("KEY_SHOULD_OPEN_DEVICE_LIST_CHOOSER", true)
            args.putBoolean("CLEAR_STACK", true)
            navigateDeferred("DEVICE_LIST", args)
        }
    }

    /**
     * Same target as showNoData, but with the pairing flag instead of the chooser flag.
     */
    override fun hideChart() {
        val args = Bundle()
        args.putBoolean("KEY_SHOULD_OPEN_PAIR_DEVICE", true)
        args.putBoolean("CLEAR_STACK", true)
        navigateDeferred("DEVICE_LIST", args)
    }

}
