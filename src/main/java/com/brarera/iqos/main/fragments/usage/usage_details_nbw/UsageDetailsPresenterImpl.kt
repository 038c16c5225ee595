/*
 * Presenter for the usage details screen. It turns usage statistics into day and week chart pages,
 * reacts to reader sync states and routes view callbacks to navigation. onResume registers as the
 * ReaderStateFilter listener and subscribes to the repository's usage stream. Each emission goes
 * through updateUsage, which builds pages for every consumable type of usageType; fillUsageData
 * then rebuilds tabs from the arguments and shows the chart. onPause undoes that registration and
 * subscription, clears the shared main-thread handler, dismisses popupDialog and stops the
 * scheduler. usageType starts as NONE until onItemSelected sets it.
 */
package com.brarera.iqos.main.fragments.usage.usage_details_nbw

import app.analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.view.View
import com.obdefen.support.configurable.views.usage_chart.ChartData
import com.obdefen.support.configurable.views.usage_chart.DataUsageValue
import com.brarera.iqos.R
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.configuration.MonthNames
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogFragment
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs
import com.brarera.iqos.helpers.schedulers.DeviceUsageScheduler
import com.brarera.iqos.helpers.usermanager.UserSettings
import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.UsageHistoryRepository
import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage.UserStatistic
import com.brarera.iqos.main.analytics.firebase.events.OpenScreenEvent
import com.brarera.iqos.main.fragments.firmware_update.FirmwareUpdateView
import com.brarera.iqos.main.fragments.kodak.features_popup.FeaturePopupType
import com.brarera.iqos.main.fragments.usage.UsageChartEntry
import com.brarera.iqos.main.fragments.usage.UsageHelper
import com.brarera.iqos.main.fragments.usage.UsageHelper.DeviceUsageType
import com.brarera.iqos.main.fragments.usage.UsageTimeUtils
import com.brarera.iqos.main.fragments.usage.usage_details_nbw.details_pager.UsageDetailsTab
import com.brarera.iqos.main.fragments.usage.usage_nbw.UsagePresenterImpl
import com.brarera.iqos.reader.ReaderStateFilter
import com.brarera.iqos.reader.ReaderStateFilter.FilterState
import com.brarera.iqos.reader.helpers.AppPreferences
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceDaoHelper
import com.brarera.iqos.service.NotificationHelper
import com.brarera.iqos.viewpresenter.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Date

/**
 * As a FilterStateListener it receives sync states in onFilterStateChanged; as a SwitchListener it
 * rebuilds the day chart when the 12-hour switch flips.
 */
@SuppressLint("CheckResult")
class UsageDetailsPresenterImpl(view: UsageDetailsView) :
    BasePresenter<UsageDetailsView>(view),
    UsageDetailsPresenter,
    ReaderStateFilter.FilterStateListener,
    ExpandableRecyclerViewAdapter.SwitchListener {

    private val tag = UsagePresenterImpl::class.java.simpleName

    /**
     * At most one usage stream subscription is kept: onResume disposes the old one before
     * assigning a new one, and onPause disposes it.
     */
    private var subscription: Disposable? = null

    /**
     * Main-looper handler whose only post is the delayed refresh-disable after STOP;
     * removeCallbacksAndMessages(null) cancels that pending post wherever it is called.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the first-time sync popup once shown; it is dismissed on START and in onPause, and
     * stays null if the popup was never shown.
     */
    private var popupDialog: PopupDialogFragment? = null

    /**
     * Chooses which consumable types updateUsage builds pages for; only onItemSelected changes it.
     */
    private var usageType = DeviceUsageType.NONE

    /**
     * Replaced by a fresh instance in onResume when history display is enabled, and stopped in
     * onPause.
     */
    private var scheduler = DeviceUsageScheduler()

    /**
     * Read once at construction; it fixes the key order of emptyWeekMap and the start day of the
     * fallback current-week entry.
     */
    private val firstDayOfWeek: Int = if (ConfigManager.getInstance().isWeekStartsSunday) Calendar.SUNDAY else Calendar.MONDAY

    /**
     * Logs an OpenScreenEvent whose bundle carries the enum constant's name under "type".
     */
    private fun trackUsageTypeEvent(deviceUsageType: DeviceUsageType) {
        val bundle = Bundle()
        bundle.putString("type", deviceUsageType.name)
        AnalyticsTracker.getInstance().trackEvent(OpenScreenEvent("usage details", "usage", bundle))
    }

    //Day

    private fun buildDayItems(userStatistic: UserStatistic, consumableType: UsageHelper.ConsumableType): List<UsageChartEntry> {
        // Makes one entry per day that is today or has a non-zero daily total, with four bars:
        // night, morning, afternoon and evening. Entries are gathered in the order of
        // weeklyStatistics and their summaries, then reversed.
        val result = ArrayList<UsageChartEntry>()

        // Only the label texts depend on the 12-hour setting; positions match the four
        // DataUsageValue items built below.
        val labels = if (UserSettings.getInstance().isUsageDay12HourClock) {
            listOf(
                    ConfigManager.getInstance().getText("USAGE_DAY_NIGHTLY_12_HOURS_TEXT"),
                    ConfigManager.getInstance().getText("USAGE_DAY_MORNING_12_HOURS_TEXT"),
                    ConfigManager.getInstance().getText("USAGE_DAY_DAILY_12_HOURS_TEXT"),
                    ConfigManager.getInstance().getText("USAGE_DAY_EVENING_12_HOURS_TEXT"))
        } else {
            listOf(
                    ConfigManager.getInstance().getText("USAGE_DAY_NIGHTLY_TEXT"),
                    ConfigManager.getInstance().getText("USAGE_DAY_MORNING_TEXT"),
                    ConfigManager.getInstance().getText("USAGE_DAY_DAILY_TEXT"),
                    ConfigManager.getInstance().getText("USAGE_DAY_EVENING_TEXT"))
        }
        // Becomes true once any summary falls on today; if it stays false, a zero entry for today
        // is appended so today always appears.
        var hasCurrentDayItem = false

        // Scratch calendar: isBeforeHour and getDayLabel both overwrite its time, so it holds no
        // stable value between calls.
        val currentCalendar = UsageHelper.createWeekCalendar()

        // Summaries are read only when the statistic reports usage for this consumable. P4_PUFF,
        // KODAK_STICK and TERREA_STICK use their own flags; any other type falls back to
        // experience usage.
        if (when (consumableType) {
                    UsageHelper.ConsumableType.P4_PUFF ->
                        userStatistic.hasPuffUsage

                    UsageHelper.ConsumableType.KODAK_STICK ->
                        userStatistic.hasKodakUsage

                    UsageHelper.ConsumableType.TERREA_STICK ->
                        userStatistic.hasTerreaUsage

                    else ->
                        userStatistic.hasExperienceUsage
                }) {
            for (weeklyStatistic in userStatistic.weeklyStatistics) {
                // Iterates the map's values, so entry order follows that map's own iteration
                // order.
                val summaries = when (consumableType) {
                    UsageHelper.ConsumableType.P4_PUFF ->
                        weeklyStatistic.puffSummaries

                    UsageHelper.ConsumableType.KODAK_STICK ->
                        weeklyStatistic.kodakUsageSummaries

                    UsageHelper.ConsumableType.TERREA_STICK ->
                        weeklyStatistic.terreaUsageSummaries

                    else ->
                        weeklyStatistic.experienceSummaries
                }.values
                for (summary in summaries) {
                    val date = summary.date

                    val currentItemTotal = summary.dailyTotal

                    val nightlyTotal = summary.nightlyTotal
                    // A quarter counts as recalculated when its OutsideDelta differs from zero;
                    // that flag is the second DataUsageValue argument.
                    val nightlyIsRecalculated = summary.nightlyTotalOutsideDelta != 0

                    val morningTotal = summary.morningTotal
                    val morningIsRecalculated = summary.morningTotalOutsideDelta != 0

                    val afternoonTotal = summary.afternoonTotal
                    val afternoonIsRecalculated = summary.afternoonTotalOutsideDelta != 0

                    val eveningTotal = summary.eveningTotal
                    val eveningIsRecalculated = summary.eveningTotalOutsideDelta != 0

                    // Compares against the current date in the device's time zone.
                    val isCurrentDateItem = DateUtils.isToday(date.millis)
                    hasCurrentDayItem = hasCurrentDayItem || isCurrentDateItem


                    // The third argument marks a quarter not reached yet: only for today, only
                    // when its total is 0, and only before its start hour. Example: at 10:00 with
                    // afternoonTotal 0, isBeforeHour(12) is true, so afternoon is flagged; morning
                    // is not, since 10 is not below 6. Night is never flagged.
                    val dataItems = listOf(
                            DataUsageValue(nightlyTotal, nightlyIsRecalculated, false),
                            DataUsageValue(morningTotal, morningIsRecalculated, isCurrentDateItem && morningTotal == 0 && isBeforeHour(currentCalendar, 6)),
                            DataUsageValue(afternoonTotal, afternoonIsRecalculated, isCurrentDateItem && afternoonTotal == 0 && isBeforeHour(currentCalendar, 12)),
                            DataUsageValue(eveningTotal, eveningIsRecalculated, isCurrentDateItem && eveningTotal == 0 && isBeforeHour(currentCalendar, 18)))

                    // Past days with a zero daily total are dropped; today is kept even at zero.
                    if (isCurrentDateItem || currentItemTotal > 0) {
                        result.add(UsageChartEntry(date.toDate(),
                                getDayLabel(currentCalendar, date.toDate()),
                                ChartData(labels.toMutableList(), dataItems.toMutableList()),
                                currentItemTotal))
                    }
                }
            }
        }

        if (!hasCurrentDayItem) {
            // Resets to now so the fallback entry's date is today; its three later quarters are
            // flagged by the current hour.
            currentCalendar.timeInMillis = System.currentTimeMillis()
            result.add(UsageChartEntry(currentCalendar.time, getDayLabel(currentCalendar, currentCalendar.time),
                    ChartData(labels.toMutableList(),
                            listOf(DataUsageValue(0, false, false),
                                    DataUsageValue(0, false, isBeforeHour(currentCalendar, 6)),
                                    DataUsageValue(0, false, isBeforeHour(currentCalendar, 12)),
                                    DataUsageValue(0, false, isBeforeHour(currentCalendar, 18))).toMutableList()),
                    0))
        }
        // The fallback today entry, appended last, ends up first after reversing.
        result.reverse()
        return result
    }

    //Week

    private fun buildWeekItems(userStatistic: UserStatistic, consumableType: UsageHelper.ConsumableType): List<UsageChartEntry> {
        // Makes one entry per weekly statistic that is the current week or has a non-zero total.
        // Each entry has seven day bars in firstDayOfWeek order; a day without a summary stays at
        // 0.
        val result = ArrayList<UsageChartEntry>()
        var hasCurrentWeekItem = false

        // Scratch calendar, overwritten by the day loop, isDayPassed and getWeekLabel.
        val cal = UsageHelper.createWeekCalendar()

        // Same consumable-to-flag mapping as in buildDayItems; other types use experience usage.
        val hadUsage = when (consumableType) {
            UsageHelper.ConsumableType.P4_PUFF ->
                userStatistic.hasPuffUsage

            UsageHelper.ConsumableType.KODAK_STICK ->
                userStatistic.hasKodakUsage

            UsageHelper.ConsumableType.TERREA_STICK ->
                userStatistic.hasTerreaUsage
            else ->
                userStatistic.hasExperienceUsage
        }

        if (hadUsage) {
            for (weeklyStatistic in userStatistic.weeklyStatistics) {
                // The getter builds a new map on each access, so weeks never share DataUsageValue
                // objects.
                val daysMap = emptyWeekMap

                // Evaluated before the day loop below reassigns cal.
                val currentItemIsCurrentWeek = UsageHelper.isSameWeek(cal, weeklyStatistic.startDate)
                hasCurrentWeekItem = hasCurrentWeekItem || currentItemIsCurrentWeek

                val summaries = when (consumableType) {
                    UsageHelper.ConsumableType.P4_PUFF ->
                        weeklyStatistic.puffSummaries

                    UsageHelper.ConsumableType.KODAK_STICK ->
                        weeklyStatistic.kodakUsageSummaries

                    UsageHelper.ConsumableType.TERREA_STICK ->
                        weeklyStatistic.terreaUsageSummaries

                    else ->
                        weeklyStatistic.experienceSummaries
                }.values
                for (summary in summaries) {
                    val date = summary.date
                    val currentDayItemTotal = summary.dailyTotal
                    val currentDayItemIsRecalculated = summary.hasCalculatedData
                    cal.time = date.toDate()
                    val dayOfWeek = cal.get(Calendar.DAY_OF_WEEK)
                    // Keys are Calendar DAY_OF_WEEK constants already present in the linked map,
                    // so replacing a value keeps its slot. Two summaries on the same weekday leave
                    // only the last one.
                    daysMap[dayOfWeek] = DataUsageValue(currentDayItemTotal, currentDayItemIsRecalculated)
                }

                // The week total comes from the weekly count field, not from summing the day bars.
                val weekTotal = when (consumableType) {
                    UsageHelper.ConsumableType.P4_PUFF ->
                        weeklyStatistic.totalPuffCount

                    UsageHelper.ConsumableType.KODAK_STICK ->
                        weeklyStatistic.totalKodakHolderUsageStatisticCount

                    UsageHelper.ConsumableType.TERREA_STICK ->
                        weeklyStatistic.totalTerreaHolderUsageStatisticCount
                    else ->
                        weeklyStatistic.totalExperienceCount
                }
                // Only the current week gets not-yet flags; this mutates the DataUsageValue
                // objects stored in daysMap in place.
                if (currentItemIsCurrentWeek) {
                    for ((day, chartDayItem) in daysMap.entries) {
                        // isDayPassed is true for weekdays that fall after today in the current
                        // week. Example: on a Wednesday, FRIDAY gives true and MONDAY gives false.
                        chartDayItem.isNotDatePeriodYet = isDayPassed(cal, day)
                    }
                }
                if (currentItemIsCurrentWeek || weekTotal > 0) {
                    result.add(UsageChartEntry(weeklyStatistic.startDate.toDate(),
                            getWeekLabel(cal, weeklyStatistic.startDate.toDate()),
                            ChartData(ArrayList(daysMap.keys).map { ConfigManager.getInstance().getText(UsageHelper.WeekDay.getTextKeyByDayNumber(it)) }.toMutableList(), daysMap.values.toList().toMutableList()),
                            weekTotal))
                }
            }
        }

        // Reversal happens before the fallback is added, so a missing current week is inserted at
        // index 0 of the reversed list.
        result.reverse()
        if (!hasCurrentWeekItem) {
            val daysMap = emptyWeekMap
            cal.timeInMillis = System.currentTimeMillis()
            // Moves cal to the firstDayOfWeek weekday of the calendar's current week; that date
            // becomes the entry's date and label.
            cal.set(Calendar.DAY_OF_WEEK, firstDayOfWeek)

            // Arguments are evaluated left to right, so cal.time is captured as a Date before
            // getWeekLabel and isDayPassed overwrite cal.
            result.add(0, UsageChartEntry(cal.time, getWeekLabel(cal, cal.time),
                    ChartData(ArrayList(daysMap.keys).map { ConfigManager.getInstance().getText(UsageHelper.WeekDay.getTextKeyByDayNumber(it)) }.toMutableList(),
                            daysMap.entries.map { it.value.copy(isNotDatePeriodYet = isDayPassed(cal, it.key)) }.toMutableList()),
                    0))
        }
        return result
    }

    /**
     * Reads a DeviceUsageType stored under USAGE_DEVICE_TYPE; any other stored type would fail the
     * cast. showTabs runs once for each of its consumable types other than KODAK_STICK, each time
     * passing hasKodakUsage. With no arguments or no such value, nothing happens.
     */
    private fun updateFromArguments(userStatistic: UserStatistic) {

        presenter.arguments?.let { bundle ->
            val type = bundle.getSerializable(UsageHelper.USAGE_DEVICE_TYPE)
            if (type != null) {
                val deviceType = type as DeviceUsageType
                deviceType.consumableTypes.filter {
                    it != UsageHelper.ConsumableType.KODAK_STICK
                }.forEach {
                    showTabs(deviceType, userStatistic.hasKodakUsage)
                }
            }
        }
    }

    /**
     * Shows the serial popup with the configured non-mandatory registration text.
     */
    override fun onRetry() {
        NotificationHelper.getInstance().showPopupForSerial(ConfigManager.getInstance().getText("NON_MANDATORY_REGISTRATION_NOTIFICATION_TEXT"))
    }

    /**
     * With several active chargers it opens DEVICE_LIST. Otherwise the first active charger goes
     * to CHECK_UPDATES under "device". With no active charger, nothing happens.
     */
    override fun onRefresh() {
        if (ChargerDeviceDaoHelper.hasMultipleActiveChargers()) {
            openScreenDeferred("DEVICE_LIST")
        } else {
            ChargerDeviceDaoHelper.getFirstActiveCharger()?.let { device ->
                val bundle = Bundle()
                bundle.putSerializable("device", device)
                navigateToWithBundle("CHECK_UPDATES", bundle)
            }
        }
    }

    /**
     * Runs the configured KODAK_LEARN_MORE click action through the host activity; it does nothing
     * when that map value is absent.
     */
    override fun loadUsage() {
        ConfigManager.getInstance().getMapValue("KODAK_LEARN_MORE")?.let { clickData ->
            ConfigManager.getInstance().handleClick(hostActivity, clickData, null)
        }
    }

    /**
     * Same branching as onRefresh but over ready chargers, opening the firmware update start
     * screen with a manual invocation source.
     */
    override fun onPageSelected() {
        if (ChargerDeviceDaoHelper.hasMultipleReadyChargers()) {
            openScreenDeferred("DEVICE_LIST")
        } else {
            ChargerDeviceDaoHelper.getFirstReadyCharger()?.let { device ->
                val bundle = Bundle()
                bundle.putSerializable("device", device)
                bundle.putSerializable("INVOCATION_SOURCE", FirmwareUpdateView.InvocationSource.DeviceSettingsManual)
                navigateToWithBundle("BEFORE_START_FIRMWARE_UPDATE", bundle)
            }
        }
    }

    /**
     * All handling runs on the app thread. NONE is ignored; PASSED_10_MINUTES turns refresh off
     * and cancels any pending delayed post.
     */
    override fun onFilterStateChanged(filterState: ReaderStateFilter.FilterState) {
        runOnAppThread {
            when (filterState) {
                FilterState.NONE -> {
                    //Do nothing
                }
                FilterState.PASSED_10_MINUTES -> {
                    presenter.setRefreshEnabled(false)
                    handler.removeCallbacksAndMessages(null)
                }
                else -> {
                    // The first non-trivial state shows the sync popup once and persists the shown
                    // flag. The listener is detached until the popup callback re-registers it, so
                    // states are not delivered meanwhile. With no host activity nothing is done
                    // and the flag stays false, so a later state tries again.
                    if (!UserSettings.getInstance().isDataSyncFirstTimePopupShowed) {
                        val activity = hostActivity
                        if (activity != null) {
                            handler.removeCallbacksAndMessages(null)
                            presenter.setRefreshEnabled(false)
                            popupDialog = PopupDialogs.PopupBuilder()
                                    .setTag("DATA_SYNCING_FIRST_TIME_POPUP")
                                    .setDismissible(true)
                                    .setCallback { ReaderStateFilter.getInstance().setListener(this) }
                                    .show(activity)
                            UserSettings.getInstance().isDataSyncFirstTimePopupShowed = true
                            ReaderStateFilter.getInstance().clearListener()
                        }
                    } else {
                        // START dismisses the popup, turns refresh on, shows the first reminder
                        // and cancels a pending delayed disable from an earlier STOP.
                        if (ReaderStateFilter.FilterState.START == filterState) {
                            dismissPopupDeferred(popupDialog)
                            presenter.setRefreshEnabled(true)
                            presenter.showMessage(true, "REMINDER_DATA_SYNCING_FIRST_NOTIFICATION_TEXT")
                            handler.removeCallbacksAndMessages(null)
                        } else if (FilterState.PASSED_20_SECONDS == filterState) {
                            presenter.showMessage(true, "REMINDER_DATA_SYNCING_SECOND_NOTIFICATION_TEXT")
                            presenter.setRefreshEnabled(true)
                        } else if (ReaderStateFilter.FilterState.STOP == filterState) {
                            presenter.setRefreshEnabled(true)
                            presenter.showMessage(true, "REMINDER_DATA_SYNCING_FINISHED_NOTIFICATION_TEXT")
                            handler.postDelayed({
                                presenter.setRefreshEnabled(false)
                            }, 4000)
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the type so later updateUsage calls build pages for it. Tabs are shown with hasData
     * false; fillUsageData later rebuilds them from the arguments with the real hasKodakUsage.
     */
    override fun onItemSelected(deviceUsageType: DeviceUsageType) {
        usageType = deviceUsageType
        trackUsageTypeEvent(deviceUsageType)
        showTabs(deviceUsageType, false)
    }

    /**
     * The day chart switch reflects the persisted 12-hour setting.
     */
    override fun isChecked(): Boolean =
        UserSettings.getInstance().isUsageDay12HourClock

    /**
     * Hides contentView and, when a host activity exists, clears the get-started flag for the
     * first ready charger's serial number.
     */
    override fun onDetailsOpened() {
        presenter.contentView.visibility = View.GONE
        hostActivity?.let {
            ChargerDeviceDaoHelper.getReadyChargersWithStatus().firstOrNull()?.let { chargerDevice ->
                hostActivity?.let {
                    AppPreferences.getInstance().setShouldShowKodakGetStartedView(chargerDevice.serialNumber, false)
                }
            }
        }
    }

    /**
     * Like onDetailsOpened, but it also calls onPageSelected first, which may navigate to the
     * device list or to the firmware update screen.
     */
    override fun onDetailsClosed() {
        presenter.contentView.visibility = View.GONE
        hostActivity?.let {
            ChargerDeviceDaoHelper.getReadyChargersWithStatus().firstOrNull()?.let { chargerDevice ->
                hostActivity?.let {
                    onPageSelected()
                    AppPreferences.getInstance().setShouldShowKodakGetStartedView(chargerDevice.serialNumber, false)
                }
            }
        }
    }

    /**
     * The listener is cleared first so no new state can post again. Then pending posts are
     * cancelled, the popup dismissed, the stream disposed and the scheduler stopped.
     */
    override fun onPause() {
        ReaderStateFilter.getInstance().clearListener()
        handler.removeCallbacksAndMessages(null)
        dismissPopupDeferred(popupDialog)
        disposeQuietly(subscription)
        scheduler.stop()
    }

    /**
     * Counterpart of onPause: registers the listener, resubscribes to usage and restarts the
     * scheduler when history display is on.
     */
    @SuppressLint("CheckResult")
    override fun onResume() {
        ReaderStateFilter.getInstance().setListener(this)
        // Disposing first keeps a second resume from leaving two live subscriptions.
        disposeQuietly(subscription)
        subscription = UsageHistoryRepository
            .getInstance()
            .observeUsage()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { userStatistic -> updateUsage(userStatistic) }

        // A fresh scheduler replaces the one stopped in onPause, and refreshNow is called right
        // away.
        if (UserSettings.getInstance().isUsageHistoryDisplayEnabled) {
            scheduler = DeviceUsageScheduler()
            scheduler.refreshNow()
        }
    }

    /**
     * Persists the 12-hour choice, then rebuilds only the day entries from the repository's cached
     * usage for the given type. Nothing is redrawn when no usage is cached.
     */
    override fun onSwitchChanged(isChecked: Boolean, experienceType: UsageHelper.ConsumableType) {
        UserSettings.getInstance().setUsageDay12HourClock(isChecked)

        UsageHistoryRepository.getInstance().usage?.let { statistic ->
            presenter.showUsageData(ExpandableRecyclerViewAdapter.ViewType.CHILD_DAY, buildDayItems(statistic, experienceType))
        }
    }

    // UsageDetailsPresenter.onDataChanged: the information page's "pair a device" action.
    override fun onDataChanged() {
        // Deferred navigation to DEVICE_LIST with flags to open pairing and clear the back stack.
        val bundle = Bundle()
        bundle.putBoolean("KEY_SHOULD_OPEN_PAIR_DEVICE", true)
        bundle.putBoolean("CLEAR_STACK", true)
        navigateDeferred("DEVICE_LIST", bundle)
    }

    /**
     * Returns the today text, or the yesterday text when date plus one day is today. Otherwise it
     * fills USAGE_DAY_SELECTION_MASK with the weekday text, DAY_OF_MONTH and the full month name.
     * Example: two days ago, plus one is still not today, so the mask is used. It leaves the given
     * calendar changed.
     */
    private fun getDayLabel(calendar: Calendar, date: Date): String {
        return when {
            DateUtils.isToday(date.time) ->
                ConfigManager.getInstance().getText("USAGE_DAY_TODAY_TEXT")

            else -> {
                calendar.time = date
                calendar.add(Calendar.DAY_OF_YEAR, 1)
                if (DateUtils.isToday(calendar.timeInMillis)) {
                    ConfigManager.getInstance().getText("USAGE_DAY_YESTERDAY_TEXT")
                } else {
                    calendar.time = date
                    val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
                    val month = calendar.get(Calendar.DAY_OF_MONTH)
                    val monthOrder = calendar.get(Calendar.MONTH)
                    String.format(
                        ConfigManager.getInstance().getText("USAGE_DAY_SELECTION_MASK"),
                        ConfigManager.getInstance().getText(
                            UsageHelper.WeekDay.getTextKeyByDayNumber(dayOfWeek)
                        ),
                        month,
                        MonthNames.FullMonth.getByOrder(monthOrder).text
                    )
                }
            }
        }
    }

    /**
     * Week labels compare only WEEK_OF_YEAR of now and date. Otherwise it takes the start day and
     * month, adds 6 days for the end, and picks a mask. Example: a week starting on day 29 of a
     * 31-day month ends on day 4 of the next month. The months differ, so the two-month mask gets
     * 29, first month, 4, second month.
     */
    private fun getWeekLabel(calendar: Calendar, date: Date): String {
        calendar.timeInMillis = System.currentTimeMillis()
        val currentWeek = calendar.get(Calendar.WEEK_OF_YEAR)
        calendar.time = date
        return if (currentWeek == calendar.get(Calendar.WEEK_OF_YEAR)) {
            ConfigManager.getInstance().getText("USAGE_WEEK_SELECTION_CURRENT_WEEK_TEXT")
        } else {
            val monthStartDay = calendar.get(Calendar.DAY_OF_MONTH)
            val monthFirst = calendar.get(Calendar.MONTH)
            calendar.add(Calendar.DAY_OF_YEAR, 6)
            val monthEndDay = calendar.get(Calendar.DAY_OF_MONTH)
            val monthSecond = calendar.get(Calendar.MONTH)
            if (monthSecond != monthFirst) {
                String.format(ConfigManager.getInstance().getText("USAGE_WEEK_TWO_MONTH_MASK"),
                    monthStartDay,
                    MonthNames.FullMonth.getByOrder(monthFirst).text,
                    monthEndDay,
                    MonthNames.FullMonth.getByOrder(monthSecond).text)
            } else {
                String.format(ConfigManager.getInstance().getText("USAGE_WEEK_ONE_MONTH_MASK"),
                    monthStartDay,
                    monthEndDay,
                    MonthNames.FullMonth.getByOrder(monthFirst).text)
            }

        }
    }

    /**
     * Computed getter: each access returns a new LinkedHashMap of seven zero values starting at
     * firstDayOfWeek. Its key order drives both label and bar order.
     */
    private val emptyWeekMap
        get() = when(firstDayOfWeek){
            Calendar.SUNDAY -> linkedMapOf(
                    Calendar.SUNDAY to DataUsageValue(0),
                    Calendar.MONDAY to DataUsageValue(0),
                    Calendar.TUESDAY to DataUsageValue(0),
                    Calendar.WEDNESDAY to DataUsageValue(0),
                    Calendar.THURSDAY to DataUsageValue(0),
                    Calendar.FRIDAY to DataUsageValue(0),
                    Calendar.SATURDAY to DataUsageValue(0))

            else -> linkedMapOf(
                    Calendar.MONDAY to DataUsageValue(0),
                    Calendar.TUESDAY to DataUsageValue(0),
                    Calendar.WEDNESDAY to DataUsageValue(0),
                    Calendar.THURSDAY to DataUsageValue(0),
                    Calendar.FRIDAY to DataUsageValue(0),
                    Calendar.SATURDAY to DataUsageValue(0),
                    Calendar.SUNDAY to DataUsageValue(0))
        }

    /**
     * Returns exactly two items, day then week, for one consumable type. Besides icons, title,
     * entries and view type, they differ in the sixth argument. The day item follows
     * consumptionConfig?.isEnabled, with null counting as false; the week item always passes
     * false.
     */
    private fun buildPages(userStatistic: UserStatistic, consumableType: UsageHelper.ConsumableType): List<UsageDetailsItem> {
        val dayTitle = ConfigManager.getInstance().getText(
                "USAGE_DETAILS_DAY_TITLE_KEY")
        val detailsItemDay = UsageDetailsItem(
                R.drawable.info_icon,
                R.drawable.date_icon,
                dayTitle,
                ConfigManager.getInstance().getText(consumableType.detailsValueMask),
                false,
                ConfigManager.getInstance().consumptionConfig?.isEnabled == true,
                buildDayItems(userStatistic, consumableType),
                ConfigManager.getInstance().getText("USAGE_PARTIAL_DATA_SHOWN"),
                ConfigManager.getInstance().getText("USAGE_VALUE_NOT_AVAILABLE_YET"),
                ConfigManager.getInstance().getText("USAGE_EXPLANATION_POSTFIX"),
                ExpandableRecyclerViewAdapter.ViewType.PARENT_DAY,
                consumableType)

        val weekTitle = ConfigManager.getInstance().getText("USAGE_DETAILS_WEEK_TITLE_KEY")
        val detailsItemWeek = UsageDetailsItem(
                R.drawable.rhombus_icon,
                R.drawable.rhombus_purple_icon,
                weekTitle,
                ConfigManager.getInstance().getText(consumableType.detailsValueMask),
                false,
                false,
                buildWeekItems(userStatistic, consumableType),
                ConfigManager.getInstance().getText("USAGE_PARTIAL_DATA_SHOWN"),
                ConfigManager.getInstance().getText("USAGE_VALUE_NOT_AVAILABLE_YET"),
                ConfigManager.getInstance().getText("USAGE_EXPLANATION_POSTFIX"),
                ExpandableRecyclerViewAdapter.ViewType.PARENT_WEEK,
                consumableType)

        return listOf(detailsItemDay, detailsItemWeek)
    }


    /**
     * Hides contentView as a side effect. Branches are tried in order: data or isLeviaUsageEnabled
     * gives a details tab (plus showDeviceNotice when canUpdate). Then active chargers, compatible
     * charger, canUpdate, canUpdateUnpaired and finally CHECK_COMPATIBILITY give information tabs.
     * canUpdate is only reached here with no active or compatible charger.
     */
    private fun createTabPage(tabKey: String, consumableType: UsageHelper.ConsumableType, hasData: Boolean): UsageDetailsTab {
        val alreadyPaired = ChargerDeviceDaoHelper.hasReadyCharger()
        val canUpdate = alreadyPaired && UserSettings.getInstance().isFwUpdateFeatureEnabled
        val canUpdateUnpaired = !ChargerDeviceDaoHelper.hasReadyCharger() && UserSettings.getInstance().isFwUpdateFeatureEnabled
        presenter.contentView.visibility = View.GONE
        return if (hasData || ConfigManager.getInstance().isLeviaUsageEnabled) {
            if (canUpdate) {
                showDeviceNotice()
            }
            UsageDetailsTab.UsageDetails(tabKey, consumableType.isDarkChartStyle)
        } else if (ChargerDeviceDaoHelper.hasActiveChargers()) {
            UsageDetailsTab.UsageInformation(tabKey, FeaturePopupType.PAIR_YOUR_ILUMA, ConfigManager.getInstance().assetCatalog?.items)
        } else if (ChargerDeviceDaoHelper.hasCompatibleCharger()) {
            UsageDetailsTab.UsageInformation(tabKey, FeaturePopupType.LEARN_MORE, ConfigManager.getInstance().assetCatalog?.items)
        } else if (canUpdate) {
            UsageDetailsTab.UsageInformation(tabKey, FeaturePopupType.FIRMWARE_UPDATE, ConfigManager.getInstance().assetCatalog?.firmwareItems)
        } else if (canUpdateUnpaired) {
            UsageDetailsTab.UsageInformation(tabKey, FeaturePopupType.LEARN_MORE, ConfigManager.getInstance().assetCatalog?.items)
        } else {
            UsageDetailsTab.UsageInformation(tabKey, FeaturePopupType.CHECK_COMPATIBILITY, ConfigManager.getInstance().assetCatalog?.items)
        }
    }

    /**
     * KODAK_STICK is dropped only when the kodak and levia flags are both off. Only the
     * KODAK_STICK tab goes through createTabPage; every other type is always a details tab. The
     * list is handed to the view on the app thread.
     */
    private fun showTabs(deviceUsageType: DeviceUsageType, hasData: Boolean) {
        val kodakAllowed = ConfigManager.getInstance().isKodakEnabled
        val heetsAllowed = ConfigManager.getInstance().isLeviaUsageEnabled
        val consumableTypes = deviceUsageType.consumableTypes.filter {
            !(it == UsageHelper.ConsumableType.KODAK_STICK && (!kodakAllowed && !heetsAllowed))
        }
        val tabs = consumableTypes.map {
            val tabTitle = ConfigManager.getInstance().getText(it.detailsTabTitle)
            if (it == UsageHelper.ConsumableType.KODAK_STICK) {
                createTabPage(tabTitle, it, hasData)
            } else {
                UsageDetailsTab.UsageDetails(tabTitle, it.isDarkChartStyle)
            }
        }.toList()
        runOnAppThread { presenter.setPagerItems(tabs) }
    }

    /**
     * Resets cal to now, moves it to the given weekday of the current week, and compares
     * DAY_OF_YEAR values; true means that weekday comes after today.
     */
    private fun isDayPassed(cal: Calendar, dayOfWeek: Int): Boolean {
        cal.timeInMillis = System.currentTimeMillis()
        val currentDay = cal.get(Calendar.DAY_OF_YEAR)
        cal[Calendar.DAY_OF_WEEK] = dayOfWeek
        return currentDay < cal.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * HOUR_OF_DAY runs 0 to 23 and the test is strict, so at exactly 06:00, isBeforeHour(6) is
     * false.
     */
    private fun isBeforeHour(cal: Calendar, hour: Int): Boolean {
        cal.timeInMillis = System.currentTimeMillis()
        return cal[Calendar.HOUR_OF_DAY] < hour
    }

    /**
     * Does nothing when history display is off or the statistic is null. Otherwise it builds one
     * page list per consumable type of usageType and fills the view on the app thread.
     */
    private fun updateUsage(userStatistic: UserStatistic?) {
        if (UserSettings.getInstance().isUsageHistoryDisplayEnabled) {
            userStatistic?.let { s ->
                val pages = usageType.consumableTypes.map {
                    buildPages(s, it)
                }
                runOnAppThread { fillUsageData(s, pages) }
            }
        }
    }

    /**
     * The empty state is shown only when at least one ready charger with status exists.
     */
    private fun showDeviceNotice() {
        val readyChargers = ChargerDeviceDaoHelper.getReadyChargersWithStatus()
        if (readyChargers.firstOrNull() != null) {
            presenter.showEmptyState()
        }
    }

    /**
     * Tabs are rebuilt from the arguments before the chart and its last-collected text are shown.
     */
    private fun fillUsageData(userStatistic: UserStatistic, pages: List<List<UsageDetailsItem>>) {
        updateFromArguments(userStatistic)
        val text = UsageTimeUtils.getLastCollectedText(userStatistic)
        presenter.showChart(pages, text)
    }
}
