/*
 * Drives the home-screen usage card. It reacts to lifecycle calls, visibility changes and user
 * gestures, and pushes text and styling to the screen through presenter. While the usage history
 * setting is on, onResume starts a DeviceUsageScheduler refresh and subscribes to
 * UsageHistoryRepository updates on the main thread. Each emission goes through bindUsageData,
 * which picks a usage type, a weekly count and a peak weekday; onPause tears the subscription and
 * the scheduler down. The enabled field links setVisible to onResume, and usagePeriod links
 * bindUsageData to release.
 */
package com.brarera.iqos.main.fragments.home.home_usage_expand_item

import app.analytics.AnalyticsTracker
import com.brarera.iqos.R
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.schedulers.DeviceUsageScheduler
import com.brarera.iqos.helpers.usermanager.UserSettings
import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.UsageHistoryRepository
import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage.UserStatistic
import com.brarera.iqos.main.analytics.firebase.events.InternalPromotionEvent
import com.brarera.iqos.main.application.IQOSApplication
import com.brarera.iqos.main.fragments.usage.UsageHelper
import com.brarera.iqos.main.fragments.usage.UsageHelper.DeviceUsageType
import com.brarera.iqos.viewpresenter.BasePresenter
import app.ui.flow.VisibleFlag
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.joda.time.DateTime

class HomeUsageItemPresenterImpl(view: UsageExpandItemScreen?) : BasePresenter<UsageExpandItemScreen>(view), UsageExpandItemView {
    /**
     * Last value passed to setVisible; onResume reads it to choose between re-registering the back
     * callback and tracking an impression.
     */
    private var enabled: Boolean = false
    /**
     * Written only by bindUsageData, so it stays NONE until the first usage emission arrives;
     * release saves whatever value it holds.
     */
    private var usagePeriod: DeviceUsageType = DeviceUsageType.NONE
    /**
     * Both are created in onResume and must be released in onPause so no refresh or binding runs
     * while the card is paused.
     */
    private var timer: DeviceUsageScheduler? = null
    private var usageSubscription: Disposable? = null

    override fun isExpanded(): Boolean {
        return UserSettings.getInstance().isUsageHistoryDisplayEnabled
    }

    override fun collapse() {
        // Does nothing when there is no feature config; the background is shown only if the config
        // has one, tinted white for the light expanded style and dark otherwise.
        ConfigManager.getInstance().featureData?.let { config ->
            if (config.hasHomeUsageBackground()) {
                presenter.showDetail(config.homeUsageBackground.imageUrl,
                    if (config.isExpandedUsageTextLightStyle()) R.color.white else R.color.dark)
            }
            presenter.setActionsEnabled(config.isCollapsedUsageTextLightStyle, config.isExpandedUsageTextLightStyle);
        }
    }

    override fun expand() {
        navigateTo("USAGE_CONSENT")
    }

    /**
     * Sends the visible flag on the rx bus. It registers pressBack as the activity callback only
     * while visible, and hiding clears it.
     */
    override fun setVisible(visible: Boolean) {
        enabled = visible
        IQOSApplication.getInstance().rxBus.post(VisibleFlag(enabled))
        val callback: Runnable? = if (enabled) Runnable { pressBack() } else null
        setActivityCallback(callback)
    }

    override fun onPause() {
        disposeQuietly(usageSubscription)
        timer?.stop()
        setActivityCallback(null)
    }

    override fun pressBack() {
        // Clearing the callback first means a later back press is no longer routed here until
        // setVisible(true) or onResume registers it again.
        setActivityCallback(null)
        presenter.setButtonsEnabled(true, true)
    }

    /**
     * An impression is tracked only when resuming while not visible. A visible card re-registers
     * the pressBack callback instead.
     */
    override fun onResume() {
        if (enabled) {
            setActivityCallback {pressBack() }
        } else {
            trackEvent("impression")
        }
        if (UserSettings.getInstance().isUsageHistoryDisplayEnabled) {
            // A new scheduler is made on each resume and asked to refresh at once, so usage data
            // is fetched without waiting for a scheduled run.
            timer = DeviceUsageScheduler()
            timer?.refreshNow()

            // Any earlier subscription is disposed before it is replaced, so two streams never
            // both call bindUsageData.
            disposeQuietly(usageSubscription)
            usageSubscription = UsageHistoryRepository.getInstance().observeUsage()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { bindUsageData(it) }
                .subscribe()
        } else {
            // With history display off, no data is loaded and only the blocker title is shown.
            presenter.showTitle(ConfigManager.getInstance().getLocalizedString("HOME_USAGE_BLOCKER_TITLE_TEXT"))
        }
    }

    override fun release() {
        setActivityCallback(null)
        // Saves NONE if no usage data has been bound since the presenter was created.
        UsageHelper.saveHomeDeviceTypeWeekUsage(usagePeriod.name)
        navigateTo("USAGE")
        trackEvent("click")
    }

    override fun show() {
        trackEvent("swipe")
    }

    private fun trackEvent(action: String) {
        AnalyticsTracker.getInstance().trackEvent(InternalPromotionEvent(presenter.position, "usage", action))
    }

    private fun bindUsageData(usage: UserStatistic) {
        var dayToShow = DateTime()
        usagePeriod = UsageHelper.getCurrentUsageType()

        // When the current type differs from the saved one, the time and type of the switch are
        // recorded in the user settings.
        if (usagePeriod != UsageHelper.getSavedUsageDeviceType()) {
            UserSettings.getInstance().homePageUsageShowingTime = System.currentTimeMillis()
            UserSettings.getInstance().setHomePageUsageShowingType(usagePeriod.toString())
        }
        val weekUsage = UsageHelper.findUsageForCurrentWeek(usage)

        var count = 0
        var titleKey = ""
        var descriptionKey = ""
        var descriptionValueKey = ""

        // Each known type sets the weekly count, the peak day and three localized keys; any other
        // type leaves the defaults and dayToShow stays the current time.
        when (usagePeriod) {
            DeviceUsageType.P1 -> {
                count = weekUsage.totalExperienceCount
                // The peak day is the key with the largest dailyTotal (the first one wins a tie);
                // an empty week falls back to now.
                dayToShow = weekUsage.experienceSummaries.maxByOrNull { e -> e.value.dailyTotal }?.key ?: DateTime()
                descriptionKey = ConfigManager.getInstance().getLocalizedString("HOME_USAGE_WEEK_P1_DESCRIPTION_TEXT")
                titleKey = ConfigManager.getInstance().getLocalizedString("HOME_USAGE_WEEK_P1_COLLAPSED_TITLE_TEXT_MASK")
                descriptionValueKey = "HOME_USAGE_P1_VALUE_DESCRIPTION_TEXT"
            }
            DeviceUsageType.P4 -> {
                count = weekUsage.totalPuffCount
                dayToShow = weekUsage.puffSummaries.maxByOrNull { e -> e.value.dailyTotal }?.key ?: DateTime()
                descriptionKey = ConfigManager.getInstance().getLocalizedString("HOME_USAGE_WEEK_P4_DESCRIPTION_TEXT")
                titleKey = ConfigManager.getInstance().getLocalizedString("HOME_USAGE_WEEK_P4_COLLAPSED_TITLE_TEXT_MASK")
                descriptionValueKey = "HOME_USAGE_P4_VALUE_DESCRIPTION_TEXT"
            }
            DeviceUsageType.P1V40 -> {
                count = weekUsage.totalHolderUsageStatisticCount
                // Daily totals from both sources are summed per day, e.g. terrea {Mon: 3} and
                // kodak {Mon: 2, Tue: 4} give {Mon: 5, Tue: 4}, so Monday becomes the peak day.
                val deviceSummaries = mutableMapOf<DateTime, Int>()
                for ((key, value) in weekUsage.terreaUsageSummaries) {
                    val current = deviceSummaries[key]
                    deviceSummaries[key] = if (current != null) {
                        current + value.dailyTotal
                    } else {
                        value.dailyTotal
                    }
                }
                for ((key, value) in weekUsage.kodakUsageSummaries) {
                    val current = deviceSummaries[key]
                    deviceSummaries[key] = if (current != null) {
                        current + value.dailyTotal
                    } else {
                        value.dailyTotal
                    }
                }
                dayToShow = deviceSummaries.maxByOrNull { e -> e.value }?.key ?: DateTime()
                descriptionKey = ConfigManager.getInstance().getLocalizedString("HOME_USAGE_WEEK_P1V40_DESCRIPTION_TEXT")
                titleKey = ConfigManager.getInstance().getLocalizedString("HOME_USAGE_WEEK_P1V40_COLLAPSED_TITLE_TEXT_MASK")
                descriptionValueKey = "HOME_USAGE_P1V40_VALUE_DESCRIPTION_TEXT"
            }
            else -> {

            }
        }
        // the looked-up description text is used directly as the format mask
        val description = String.format(descriptionKey,
            ConfigManager.getInstance().getLocalizedString(UsageHelper.WeekDay.getTextKeyByDayNumber(UsageHelper.getDayOfWeek(UsageHelper.createWeekCalendar(), dayToShow))))
        // The collapsed title mask is filled with the weekly count, so a mask with a single
        // integer placeholder and count 12 yields the text with 12 in it.
        val collapsedTitle = String.format(titleKey, count)
        // Raw count, localized value caption and the weekday description are passed alongside the
        // formatted title.
        presenter.showInfo(collapsedTitle, count.toString(), ConfigManager.getInstance().getLocalizedString(descriptionValueKey), description)
    }

}
