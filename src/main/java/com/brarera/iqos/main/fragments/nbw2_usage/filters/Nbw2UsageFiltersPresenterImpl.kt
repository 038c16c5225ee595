/*
 * Builds calendar months of usage for one consumable type and passes them to the filter dialog's
 * view. When that type has no usage, it hides the filters instead. setStartDate opens the dialog
 * with the stored type, setFilter switches type but keeps the chosen date, and clearFilter goes
 * back to the first enabled type and the current day. Each of them sets the type before calling
 * loadDays, which reads it. setFilterWithDate saves the choice and posts an event when something
 * differs, then closes the dialog; every view call goes through runOnAppThread.
 */
package com.brarera.iqos.main.fragments.nbw2_usage.filters

import app.calendar.items.CalendarItem
import app.calendar.items.CalendarItem.NumberItem.DayAvailability
import app.calendar.items.UsageCalendarMonth
import com.brarera.iqos.helpers.usermanager.UserSettings
import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.UsageHistoryRepository
import com.brarera.iqos.main.application.IQOSApplication
import com.brarera.iqos.reader.helpers.AppPreferences
import com.brarera.iqos.viewpresenter.DialogPresenter
import app.ui.flow.Nbw2UsageFilterChangeEvent
import org.joda.time.DateTime
import nbw2.usage.Nbw2UsageHelper
import nbw2.usage.Nbw2UsageHelper.ConsumableType

class Nbw2UsageFiltersPresenterImpl : DialogPresenter<UsageFiltersView>, UsageFiltersPresenter {

    private val TAG = Nbw2UsageFiltersPresenterImpl::class.java.simpleName

    /**
     * Set by every public entry point before loadDays runs; reading it earlier throws, because it
     * is lateinit.
     */
    private lateinit var selectedConsumableType: ConsumableType
    private var selectedDate: DateTime? = null
    /**
     * Holds the last built months, so clearFilter can find the day marked as current.
     */
    private var items: List<UsageCalendarMonth>? = null

    constructor(view: UsageFiltersView?) : super(view)

    /**
     * Records forDate even when there is no usage, so a later type switch reuses it. The
     * repository must already hold usage, because the !! throws on null.
     */
    private fun loadDays(forDate: DateTime?) {
        selectedDate = forDate

        val usage = UsageHistoryRepository.getInstance().usage
        if (Nbw2UsageHelper.hasUsage(usage!!, selectedConsumableType)) {
            val months = Nbw2UsageHelper.buildCalendar(selectedConsumableType, usage, forDate)
            items = months
            // A null result from buildCalendar leaves the view unchanged.
            months?.let {
                runOnAppThread {
                    presenter.showItems(it)
                }
            }
        } else {
            runOnAppThread {
                presenter.hideFilters()
            }
        }
    }

    override fun setFilter(type: ConsumableType) {
        this.selectedConsumableType = type
        loadDays(selectedDate)
    }

    override fun clearFilter() {
        val currentDay = items?.flatMap { month -> month.dayItems.filterIsInstance<CalendarItem.NumberItem>() }
                ?.find { day -> day.state == DayAvailability.CURRENT_DAY }
                ?.date

        val enabledTypes = Nbw2UsageHelper.enabledTypes
        runOnAppThread {
            presenter.showFilters(enabledTypes, enabledTypes.first())
        }
        // Needs at least one enabled type, because first() throws on an empty list.
        selectedConsumableType = enabledTypes.first()

        loadDays(currentDay)
    }

    override fun setStartDate(forDate: DateTime?) {
        selectedConsumableType = Nbw2UsageHelper.selectedType

        val enabledTypes = Nbw2UsageHelper.enabledTypes
        val selectedType = Nbw2UsageHelper.selectedType
        val is12HoursFormat = UserSettings.getInstance().isUsageDay12HourClock()
        runOnAppThread {
            // With a single enabled type there is nothing to choose, so the view shows its empty
            // state instead of the type filters.
            if (enabledTypes.size > 1) {
                presenter.showFilters(enabledTypes, selectedType)
            } else {
                presenter.showEmpty()
            }
            presenter.setLoading(is12HoursFormat)
        }

        loadDays(forDate)
    }

    override fun setFilterWithDate(type: ConsumableType, is12HourClockEnabled: Boolean, forDate: DateTime?) {
        // Nothing is saved or posted unless the type, the clock format or the date differs from
        // the stored values. The dialog closes in both cases.
        if (type != Nbw2UsageHelper.selectedType || is12HourClockEnabled != UserSettings.getInstance().isUsageDay12HourClock() || forDate != selectedDate) {
            AppPreferences.getInstance().setUsageConsumableType(type)
            UserSettings.getInstance().setUsageDay12HourClock(is12HourClockEnabled)

            // A null forDate falls back to the date last loaded.
            IQOSApplication.getInstance().rxBus.post(Nbw2UsageFilterChangeEvent(type, forDate ?: selectedDate))
        }
        runOnAppThread {
            presenter.dismiss()
        }
    }

    override fun onPause() {
        disposeSubscriptions()
    }

    override fun onResume() {
        subscribeToDismissEvents()
    }

    /** Stopping drops the subscriptions, like a pause. */
    override fun onStop() {
        disposeSubscriptions()
    }
}
