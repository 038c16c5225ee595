/*
 * Turns a user's usage statistics into display models for the usage screens: daily entries with
 * four time-slot graphs, weekly rows of seven days, and month calendars. Everything is driven by a
 * consumable type. connectedTypes derives types from the platforms of active devices, enabledTypes
 * filters them by configuration flags, and selectedType picks one. getUsageMap and getUsageCount
 * then select the matching per-day summaries and total out of each StatisticData. Week start, text
 * keys and screen size are read from ConfigManager, UserSettings and IQOSApplication on every
 * call, and buildCalendar mutates its month lists through helper steps that must run in a fixed
 * order.
 */
package nbw2.usage

import android.text.format.DateUtils
import app.calendar.items.CalendarItem
import app.calendar.items.UsageCalendarMonth
import app.usage.model.DailyUsageItem
import app.usage.model.WeeklyDayUsageItem
import app.usage.model.WeeklyUsageItem
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.helpers.configuration.MonthNames
import com.brarera.iqos.helpers.usermanager.UserSettings
import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage.StatisticData
import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage.UserStatistic
import com.brarera.iqos.main.application.IQOSApplication
import com.brarera.iqos.main.fragments.nbw2_usage.usage.MultiCircularGraphView
import com.brarera.iqos.reader.helpers.AppPreferences
import com.brarera.iqos.reader.storage.wrapper.Device.DevicePlatform
import java.util.Calendar
import org.joda.time.DateTime

/**
 * Holds no stored state of its own: every property below is a getter recomputed on each read, so
 * results follow the current configuration, settings and active devices.
 */
object Nbw2UsageHelper {


    /**
     * number follows the Monday=1..Sunday=7 numbering that Joda's dayOfWeek returns, which
     * fromNumber matches against; sundayFormatNumber is the day's position in a Sunday-first week,
     * where Sunday is 1 and Monday 2.
     */
    enum class ShortDayName(val number: Int, private val sundayFormatNumber: Int, val nameKey: String) {
        MONDAY(1, 2, "NBW2_USAGE_SHORT_DAY_OF_WEEK_NAME_MONDAY"),
        TUESDAY(2, 3, "NBW2_USAGE_SHORT_DAY_OF_WEEK_NAME_TUESDAY"),
        WEDNESDAY(3, 4, "NBW2_USAGE_SHORT_DAY_OF_WEEK_NAME_WEDNESDAY"),
        THURSDAY(4, 5, "NBW2_USAGE_SHORT_DAY_OF_WEEK_NAME_THURSDAY"),
        FRIDAY(5, 6, "NBW2_USAGE_SHORT_DAY_OF_WEEK_NAME_FRIDAY"),
        SATURDAY(6, 7, "NBW2_USAGE_SHORT_DAY_OF_WEEK_NAME_SATURDAY"),
        SUNDAY(7, 1, "NBW2_USAGE_SHORT_DAY_OF_WEEK_NAME_SUNDAY");

        /**
         * Read once per constant when the enum is first initialised, so realNumber keeps the
         * week-start value seen at that moment, even if ConfigManager later reports another.
         */
        private val isWeeksStartsFromSunday: Boolean = ConfigManager.getInstance().isWeekStartsSunday

        /**
         * 1-based position of the day in the configured week. With Sunday-first weeks MONDAY gives
         * 2 and SUNDAY gives 1; otherwise MONDAY gives 1 and SUNDAY 7. buildWeeklyUsage uses it
         * both as a day offset and as an insert index.
         */
        val realNumber: Int get() = when {
            isWeeksStartsFromSunday -> sundayFormatNumber
            else -> number
        }

        companion object {
            /**
             * Any number outside 1..7 falls back to MONDAY instead of throwing.
             */
            fun fromNumber(number: Int): ShortDayName = entries.firstOrNull { it.number == number } ?: MONDAY
        }
    }

    /**
     * Every when over this enum here is exhaustive, so a new constant must be added to hasUsage,
     * getUsageCount, getUsageMap, getConsumableName and enabledTypes before the code compiles.
     */
    enum class ConsumableType {
        HEETS, PUFFS, TEREA, LEVIA
    }

    /**
     * Returns the ConfigManager flag tied to the platform's group as it stands. ARIANE has its own
     * flag here, while toConsumableType puts it with HEETS and connectedTypes does not count it.
     * Null and unlisted platforms give true.
     */
    fun isModelEnabled(platform: DevicePlatform?) = when (platform) {
        DevicePlatform.P1V40,
        DevicePlatform.P1V41P,
        DevicePlatform.P1V40M,
        DevicePlatform.P1V41M,
        DevicePlatform.P1V40D,
        DevicePlatform.P1V41A,
        DevicePlatform.P1V41J -> ConfigManager.getInstance().isP1v40UsageSupported

        DevicePlatform.ORDINARY_2_4,
        DevicePlatform.CORTEZ,
        DevicePlatform.SOYUZ,
        DevicePlatform.VESPUCCI,
        DevicePlatform.P1V31,
        DevicePlatform.P1V31M -> ConfigManager.getInstance().isP1UsageDisabled

        DevicePlatform.P4 -> ConfigManager.getInstance().isP4UsageDisabled

        DevicePlatform.ARIANE -> ConfigManager.getInstance().isArianeUsageAllowed

        else -> true
    }


    /**
     * Builds the list in a fixed order, TEREA, LEVIA, HEETS, PUFFS, each at most once. One active
     * device of any platform in a group is enough to add that group's types. With no active
     * devices, or only ARIANE or unlisted platforms, the list is empty.
     */
    private val connectedTypes: List<ConsumableType>
        get() {
            val newList = mutableListOf<ConsumableType>()
            val hasNeo = AppPreferences.getInstance().activeDevices.any {
                it.devicePlatform == DevicePlatform.P1V40 ||
                        it.devicePlatform == DevicePlatform.P1V41P ||
                        it.devicePlatform == DevicePlatform.P1V40M ||
                        it.devicePlatform == DevicePlatform.P1V41M ||
                        it.devicePlatform == DevicePlatform.P1V40D ||
                        it.devicePlatform == DevicePlatform.P1V41A ||
                        it.devicePlatform == DevicePlatform.P1V41J
            }
            val hasK2 = AppPreferences.getInstance().activeDevices.any {
                it.devicePlatform == DevicePlatform.ORDINARY_2_4 ||
                        it.devicePlatform == DevicePlatform.CORTEZ ||
                        it.devicePlatform == DevicePlatform.SOYUZ ||
                        it.devicePlatform == DevicePlatform.VESPUCCI ||
                        it.devicePlatform == DevicePlatform.P1V31 ||
                        it.devicePlatform == DevicePlatform.P1V31M
            }
            val hasP4 = AppPreferences.getInstance().activeDevices.any { it.devicePlatform == DevicePlatform.P4 }

            // TEREA and LEVIA both come from the same platform group, so they are always added
            // together.
            if (hasNeo) newList.addAll(listOf(ConsumableType.TEREA, ConsumableType.LEVIA))
            if (hasK2) newList.add(ConsumableType.HEETS)
            if (hasP4) newList.add(ConsumableType.PUFFS)
            return newList
        }


    /**
     * Drops a connected type when the ConfigManager flag matched to it returns true, and keeps
     * connectedTypes' order for the rest.
     */
    val enabledTypes: List<ConsumableType>
        get() = connectedTypes.filterNot {
            when (it) {
                ConsumableType.HEETS -> ConfigManager.getInstance().isP1UsageDisabled
                ConsumableType.PUFFS -> ConfigManager.getInstance().isP4UsageDisabled
                ConsumableType.TEREA, ConsumableType.LEVIA -> ConfigManager.getInstance().isP1v40UsageSupported
            }
        }


    /**
     * Order of preference: with no enabled types, HEETS; otherwise the saved type if it is still
     * enabled; otherwise the first enabled type. E.g. a saved PUFFS with only HEETS enabled gives
     * HEETS.
     */
    val selectedType: ConsumableType
        get() {
            // Copied once because each read of the property rebuilds the list from preferences and
            // configuration.
            val enabledTypes = enabledTypes
            if (enabledTypes.isEmpty()) return ConsumableType.HEETS
            val savedType = AppPreferences.getInstance().usageConsumableType
            return if (savedType != null && enabledTypes.contains(savedType)) savedType else enabledTypes.first()
        }


    /**
     * Selects the per-type usage flag from UserStatistic, using the same type-to-field pairing as
     * getUsageCount and getUsageMap.
     */
    fun hasUsage(userStatistic: UserStatistic, consumableType: ConsumableType) = when (consumableType) {
        ConsumableType.TEREA -> userStatistic.hasTerreaUsage
        ConsumableType.LEVIA -> userStatistic.hasKodakUsage
        ConsumableType.HEETS -> userStatistic.hasExperienceUsage
        ConsumableType.PUFFS -> userStatistic.hasPuffUsage
    }


    /**
     * The week's stored total for the type; buildWeeklyUsage shows it as totalValue instead of
     * summing the day summaries.
     */
    private fun getUsageCount(stats: StatisticData, type: ConsumableType): Int {
        return when (type) {
            ConsumableType.TEREA -> stats.totalTerreaHolderUsageStatisticCount
            ConsumableType.LEVIA -> stats.totalKodakHolderUsageStatisticCount
            ConsumableType.HEETS -> stats.totalExperienceCount
            ConsumableType.PUFFS -> stats.totalPuffCount
        }
    }


    /**
     * Callers use only the map's values, in the map's own iteration order, so the order of days in
     * every builder depends on how this map is ordered.
     */
    private fun getUsageMap(stats: StatisticData, type: ConsumableType) = when (type) {
        ConsumableType.TEREA -> stats.terreaUsageSummaries
        ConsumableType.LEVIA -> stats.kodakUsageSummaries
        ConsumableType.HEETS -> stats.experienceSummaries
        ConsumableType.PUFFS -> stats.puffSummaries
    }


    /**
     * Exactly four labels; indexes 0..3 pair with the nightly, morning, afternoon and evening
     * slots in buildDailyUsage and buildEmptyUsage. The 12-hour setting only swaps the text keys,
     * not the count or order.
     */
    private val dayNames: List<String>
        get() = if (UserSettings.getInstance().isUsageDay12HourClock) {
            listOf(
                ConfigManager.getInstance().getText("NBW2_USAGE_DAY_NIGHTLY_12_HOURS_TEXT"),
                ConfigManager.getInstance().getText("NBW2_USAGE_DAY_MORNING_12_HOURS_TEXT"),
                ConfigManager.getInstance().getText("NBW2_USAGE_DAY_DAILY_12_HOURS_TEXT"),
                ConfigManager.getInstance().getText("NBW2_USAGE_DAY_EVENING_12_HOURS_TEXT")
            )
        } else {
            listOf(
                ConfigManager.getInstance().getText("NBW2_USAGE_DAY_NIGHTLY_TEXT"),
                ConfigManager.getInstance().getText("NBW2_USAGE_DAY_MORNING_TEXT"),
                ConfigManager.getInstance().getText("NBW2_USAGE_DAY_DAILY_TEXT"),
                ConfigManager.getInstance().getText("NBW2_USAGE_DAY_EVENING_TEXT")
            )
        }


    /**
     * Flattens every week's day summaries for the type into one list of numbered cells, keeping
     * week order. Today takes precedence: a summary that is today and also equals calendarDate
     * becomes CURRENT_DAY. Joda's isEqual compares exact instants, so calendarDate must carry the
     * same time of day as a summary's date to mark it SELECTED.
     */
    private fun buildDayItems(
        type: ConsumableType,
        statistics: UserStatistic,
        calendarDate: DateTime?,
    ): List<CalendarItem.NumberItem> {
        val usageMapsList = statistics.weeklyStatistics.flatMap {
            getUsageMap(it, type).values
        }
        return usageMapsList.map { weeklyItem ->
            val status = when {
                DateUtils.isToday(weeklyItem.date.millis) -> CalendarItem.NumberItem.DayAvailability.CURRENT_DAY
                weeklyItem.date.isEqual(calendarDate) -> CalendarItem.NumberItem.DayAvailability.SELECTED
                else -> CalendarItem.NumberItem.DayAvailability.AVAILABLE
            }
            CalendarItem.NumberItem(
                value = weeklyItem.date.dayOfMonth.toString(),
                state = status,
                date = weeklyItem.date
            )
        }
    }


    /**
     * Inserts the seven name cells in front of each month in place. It has to run last in
     * buildCalendar, because the padding steps cast each month's first cell to NumberItem.
     */
    private fun addWeekdayHeaders(list: List<UsageCalendarMonth>, sunday: Boolean) {
        val dayNames = getWeekdayKeys(sunday)
        list.map { it.dayItems.addAll(0, dayNames) }
    }


    /**
     * Titles by position, not by date: the last month is labelled this month and the one before it
     * last month, and earlier months get their name from their first cell. With a single month
     * only the this-month title is used.
     */
    private fun setWeekLabels(list: List<UsageCalendarMonth>) {
        for (i in list.indices) {
            val title = when (i) {
                list.lastIndex -> {
                    ConfigManager.getInstance().getText("NBW2_USAGE_FILTERS_CALENDAR_THIS_MONTH")
                }

                list.lastIndex - 1 -> {
                    ConfigManager.getInstance().getText("NBW2_USAGE_FILTERS_CALENDAR_LAST_MONTH")
                }

                else -> {
                    // buildCalendar runs this before any padding, so the first cell is still a
                    // data cell carrying a real date.
                    val item = list[i].dayItems.first() as CalendarItem.NumberItem
                    getMonthName(item.date.monthOfYear)
                }
            }
            list[i].title = title
        }
    }


    /**
     * Day is set to 1 before year and month so a current day such as the 31st cannot roll the
     * month over when moving into a shorter month. Joda months run 1..12 and Calendar months
     * 0..11, hence the minus one. E.g. February 2024 gives 29.
     */
    private fun daysInMonth(date: DateTime): Int {
        val cal = Calendar.getInstance()
        cal.set(Calendar.DAY_OF_MONTH, 1)
        cal.set(Calendar.YEAR, date.year)
        cal.set(Calendar.MONTH, date.monthOfYear - 1)
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH)
    }


    // Date of the given first day of the current week
    private fun startOfWeek(dayOfWeek: Int): DateTime {
        val now = DateTime.now()
        val cal = Calendar.getInstance()
        cal.firstDayOfWeek = dayOfWeek
        cal.time = now.toDate()
        // Steps back (current weekday − dayOfWeek + 7) % 7 days in Calendar numbering and keeps
        // the current time of day. E.g. on a Wednesday (4) it goes back 3 days for SUNDAY (1) and
        // 2 days for MONDAY (2); on the start day itself it goes back 0.
        cal.add(Calendar.DAY_OF_WEEK, -((cal.get(Calendar.DAY_OF_WEEK) - dayOfWeek + 7) % 7))
        return DateTime(cal.time)
    }


    /**
     * Values are text keys, not display text. The Sunday-first choice must match the week start
     * used for padding, or the headers shift against the day cells.
     */
    private fun getWeekdayKeys(sunday: Boolean): List<CalendarItem.NameItem> {
        return if (sunday) {
            listOf(
                CalendarItem.NameItem(
                    value = "NBW2_USAGE_FILTERS_CALENDAR_DAY_SUNDAY"
                ),
                CalendarItem.NameItem(
                    value = "NBW2_USAGE_FILTERS_CALENDAR_DAY_MONDAY"
                ),
                CalendarItem.NameItem(
                    value = "NBW2_USAGE_FILTERS_CALENDAR_DAY_TUESDAY"
                ),
                CalendarItem.NameItem(
                    value = "NBW2_USAGE_FILTERS_CALENDAR_DAY_WEDNESDAY"
                ),
                CalendarItem.NameItem(
                    value = "NBW2_USAGE_FILTERS_CALENDAR_DAY_THURSDAY"
                ),
                CalendarItem.NameItem(
                    value = "NBW2_USAGE_FILTERS_CALENDAR_DAY_FRIDAY"
                ),
                CalendarItem.NameItem(
                    value = "NBW2_USAGE_FILTERS_CALENDAR_DAY_SATURDAY"
                )
            )
        } else {
            listOf(
                CalendarItem.NameItem(
                    value = "NBW2_USAGE_FILTERS_CALENDAR_DAY_MONDAY"
                ),
                CalendarItem.NameItem(
                    value = "NBW2_USAGE_FILTERS_CALENDAR_DAY_TUESDAY"
                ),
                CalendarItem.NameItem(
                    value = "NBW2_USAGE_FILTERS_CALENDAR_DAY_WEDNESDAY"
                ),
                CalendarItem.NameItem(
                    value = "NBW2_USAGE_FILTERS_CALENDAR_DAY_THURSDAY"
                ),
                CalendarItem.NameItem(
                    value = "NBW2_USAGE_FILTERS_CALENDAR_DAY_FRIDAY"
                ),
                CalendarItem.NameItem(
                    value = "NBW2_USAGE_FILTERS_CALENDAR_DAY_SATURDAY"
                ),
                CalendarItem.NameItem(
                    value = "NBW2_USAGE_FILTERS_CALENDAR_DAY_SUNDAY"
                )
            )
        }
    }


    // Day of the given month on which the week containing the 1st of the next month starts
    private fun getFirstVisibleDay(date: DateTime, weekStart: Int): Int {
        val cal = Calendar.getInstance()
        cal.time = date.toDate()
        cal.set(Calendar.DAY_OF_MONTH, 1)
        cal.add(Calendar.MONTH, 1)

        // weekStart uses Calendar numbering (SUNDAY 1, MONDAY 2), and the result is how many days
        // lie between the 1st and that week's start, from 1 to 7. E.g. with weekStart 2 and the
        // 1st on a Wednesday (4): (11 % 7 + 4) % 7 + 1 = 2, so a 31-day month gives the 30th. A
        // 1st that falls on weekStart itself gives 7, a whole week back.
        val shiftToFirst = ((13 - weekStart) % 7 + cal.get(Calendar.DAY_OF_WEEK)) % 7 + 1
        cal.add(Calendar.DAY_OF_MONTH, -shiftToFirst)

        // Date.getDate yields the day of month in the default time zone, the same zone the
        // Calendar worked in.
        return cal.time.date
    }


    /**
     * For each month whose first cell does not fall on the week's first day, inserts greyed-out
     * cells at the front for the tail of the previous month, from getFirstVisibleDay through its
     * last day, in ascending order. E.g. with Monday-first weeks, a month starting on a Wednesday
     * after a 31-day month gets 30 and 31.
     */
    private fun addPreviousMonthPadding(list: List<UsageCalendarMonth>, sunday: Boolean) {
        list.forEach { month ->
            val item = month.dayItems.first() as CalendarItem.NumberItem
            // Uses Joda numbering (Sunday 7, Monday 1) for the check, while the argument passed to
            // getFirstVisibleDay below uses Calendar numbering (Sunday 1, Monday 2) for the same
            // week start.
            val start = if (sunday) 7 else 1
            // The skip also keeps getFirstVisibleDay from being asked about a 1st that already
            // starts a week, where it would return a full week back.
            if (item.date.dayOfWeek == start) return@forEach
            val prevMonth = item.date.minusMonths(1)
            val previousMonthDaysNumber = daysInMonth(prevMonth)
            val firstVisible =
                getFirstVisibleDay(prevMonth, if (sunday) 1 else 2)
            var index = 0
            for (day in firstVisible..previousMonthDaysNumber) {
                month.dayItems.add(
                    index++,
                    CalendarItem.NumberItem(
                        value = day.toString(),
                        state = CalendarItem.NumberItem.DayAvailability.UNAVAILABLE
                    )
                )
            }
        }
    }


    /**
     * Only the earliest and latest months are padded, with UNAVAILABLE cells before the first data
     * day and after the last one. An empty list makes first() throw NoSuchElementException, so
     * buildCalendar needs at least one day summary.
     */
    private fun padMonthEdges(list: List<UsageCalendarMonth>) {
        val first = list.first()
        val firstItem = first.dayItems.first() as CalendarItem.NumberItem
        val firstDay = firstItem.date.dayOfMonth

        // The placeholders for days 1..firstDay-1 each carry their own date in firstItem's
        // month. E.g. data starting on the 4th adds cells 1, 2 and 3 at indexes 0..2.
        if (firstDay > 1) {
            // The dated 1st matters later: addPreviousMonthPadding reads the first cell's date to
            // find its weekday.
            for (i in 0 until firstDay - 1) {
                // нужно добавить дату в список для последующего расчета
                first.dayItems.add(
                    i,
                    CalendarItem.NumberItem(
                        value = (i + 1).toString(),
                        state = CalendarItem.NumberItem.DayAvailability.UNAVAILABLE,
                        date = firstItem.date.withDayOfMonth(i + 1)
                    )
                )
            }
        }

        // Runs after the leading padding, so when a single month is both first and last, its cells
        // before the data are already in place.
        val last = list.last()
        val lastItem = last.dayItems.last() as CalendarItem.NumberItem
        val lastDay = lastItem.date.dayOfMonth
        val lastMonthCount = daysInMonth(lastItem.date)

        if (lastDay < lastMonthCount) {
            // Adds values lastDay+1 through the month's last day, inserting each at index i. The
            // cells land at the end only when the month already holds exactly lastDay cells, one
            // per day from the 1st. E.g. data through the 28th of a 30-day month adds 29 and 30 at
            // indexes 28 and 29.
            for (i in lastDay until lastMonthCount) {
                // нужно добавить дату в список для последующего расчета
                last.dayItems.add(
                    i,
                    CalendarItem.NumberItem(
                        value = (i + 1).toString(),
                        state = CalendarItem.NumberItem.DayAvailability.UNAVAILABLE,
                        date = lastItem.date
                    )
                )
            }
        }
    }


    /**
     * Null and unlisted platforms default to HEETS, ARIANE maps to HEETS as well, and LEVIA is
     * never returned here.
     */
    fun toConsumableType(platform: DevicePlatform?): ConsumableType {
        return when (platform) {
            DevicePlatform.P1V40,
            DevicePlatform.P1V41P,
            DevicePlatform.P1V40M,
            DevicePlatform.P1V41M,
            DevicePlatform.P1V40D,
            DevicePlatform.P1V41A,
            DevicePlatform.P1V41J -> ConsumableType.TEREA

            DevicePlatform.ORDINARY_2_4,
            DevicePlatform.CORTEZ,
            DevicePlatform.SOYUZ,
            DevicePlatform.VESPUCCI,
            DevicePlatform.ARIANE,
            DevicePlatform.P1V31,
            DevicePlatform.P1V31M -> ConsumableType.HEETS

            DevicePlatform.P4 -> ConsumableType.PUFFS

            else -> ConsumableType.HEETS
        }
    }


    /**
     * Supplies the consumableName text used by every builder.
     */
    fun getConsumableName(consumableType: ConsumableType): String = when (consumableType) {
        ConsumableType.TEREA -> ConfigManager.getInstance().getText("NBW2_USAGE_CONSUMABLE_NAME_TEREA")
        ConsumableType.LEVIA -> ConfigManager.getInstance().getText("NBW2_USAGE_CONSUMABLE_NAME_LEVIA")
        ConsumableType.HEETS -> ConfigManager.getInstance().getText("NBW2_USAGE_CONSUMABLE_NAME_HEETS")
        ConsumableType.PUFFS -> ConfigManager.getInstance().getText("NBW2_USAGE_CONSUMABLE_NAME_PUFFS")
    }


    /**
     * Expects Joda's 1..12 month numbers, as passed from monthOfYear.
     */
    private fun getMonthName(month: Int): String {
        return when (month) {
            1 -> ConfigManager.getInstance().getText("NBW2_USAGE_FILTERS_CALENDAR_1_MONTH")
            2 -> ConfigManager.getInstance().getText("NBW2_USAGE_FILTERS_CALENDAR_2_MONTH")
            3 -> ConfigManager.getInstance().getText("NBW2_USAGE_FILTERS_CALENDAR_3_MONTH")
            4 -> ConfigManager.getInstance().getText("NBW2_USAGE_FILTERS_CALENDAR_4_MONTH")
            5 -> ConfigManager.getInstance().getText("NBW2_USAGE_FILTERS_CALENDAR_5_MONTH")
            6 -> ConfigManager.getInstance().getText("NBW2_USAGE_FILTERS_CALENDAR_6_MONTH")
            7 -> ConfigManager.getInstance().getText("NBW2_USAGE_FILTERS_CALENDAR_7_MONTH")
            8 -> ConfigManager.getInstance().getText("NBW2_USAGE_FILTERS_CALENDAR_8_MONTH")
            9 -> ConfigManager.getInstance().getText("NBW2_USAGE_FILTERS_CALENDAR_9_MONTH")
            10 -> ConfigManager.getInstance().getText("NBW2_USAGE_FILTERS_CALENDAR_10_MONTH")
            11 -> ConfigManager.getInstance().getText("NBW2_USAGE_FILTERS_CALENDAR_11_MONTH")
            12 -> ConfigManager.getInstance().getText("NBW2_USAGE_FILTERS_CALENDAR_12_MONTH")
            else -> ConfigManager.getInstance().getText("")
        }
    }


    /**
     * Large screens put the day before the month name, other screens the month name first.
     * MonthNames is indexed from 0, hence monthOfYear − 1.
     */
    private fun formatDate(date: DateTime): String {
        return if (IQOSApplication.isLargeScreen()) {
            "${date.dayOfMonth} ${MonthNames.FullMonth.getByOrder(date.monthOfYear - 1).text}"
        } else {
            "${MonthNames.FullMonth.getByOrder(date.monthOfYear - 1).text} ${date.dayOfMonth}"
        }
    }


    /**
     * Reads only the first and last items, so the list must be non-empty and in date order. The
     * month name is written once when both ends share a month number, compared without the year.
     * E.g. on a large screen the 3rd to the 9th of one month gives day, dash, day, month name.
     */
    private fun formatRange(items: List<WeeklyDayUsageItem>): String {
        val start = items.first().date
        val end = items.last().date

        val startMonth = MonthNames.FullMonth.getByOrder(start.monthOfYear - 1).text
        val endMonth = MonthNames.FullMonth.getByOrder(end.monthOfYear - 1).text

        val startDay = start.dayOfMonth
        val endDay = end.dayOfMonth

        return if (IQOSApplication.isLargeScreen()) {
            if (start.monthOfYear == end.monthOfYear)
                "$startDay - $endDay $startMonth"
            else
                "$startDay $startMonth - $endDay $endMonth"
        } else {
            if (start.monthOfYear == end.monthOfYear)
                "$startMonth $startDay - $endDay"
            else
                "$startMonth $startDay - $endMonth $endDay"
        }
    }


    /**
     * On today's entry, a slot whose start hour is later than the current hour gets NO_DATA_YET
     * before anything else. Otherwise a positive outside-delta count gives FLAT_BATTERY, and zero
     * or below gives NONE. E.g. at 10:00 the afternoon slot (12) is NO_DATA_YET, while the nightly
     * slot (0) never can be.
     */
    private fun getGraphState(isToday: Boolean, value: Int, hour: Int): MultiCircularGraphView.InfoIconType {
        return when {
            isToday && isEarlierThanHour(hour) -> MultiCircularGraphView.InfoIconType.NO_DATA_YET
            value > 0 -> MultiCircularGraphView.InfoIconType.FLAT_BATTERY
            else -> MultiCircularGraphView.InfoIconType.NONE
        }
    }


    /**
     * Compares the current hour of day in the device's default time zone.
     */
    private fun isEarlierThanHour(hour: Int): Boolean {
        val cal = Calendar.getInstance().apply { firstDayOfWeek = Calendar.MONDAY }
        cal.timeInMillis = System.currentTimeMillis()
        return cal.get(Calendar.HOUR_OF_DAY) < hour
    }


    /**
     * Builds a single zero-total week for the current calendar week without reading any
     * statistics. Today is PRESENT and every other day, past or future, is NO_DATA.
     */
    fun buildWeekdayHeader(consumableType: ConsumableType): List<WeeklyUsageItem> {
        val weekStartsFromSunday = ConfigManager.getInstance().isWeekStartsSunday
        val shortDayNames: MutableList<ShortDayName> = ShortDayName.values().toMutableList()
        if (weekStartsFromSunday && shortDayNames.size > 1) {
            // Moves SUNDAY, last in declaration order, to the front; this relies on the enum
            // staying declared Monday to Sunday.
            shortDayNames.add(0, shortDayNames.removeAt(shortDayNames.size - 1))
        }
        val startDateOfWeek: DateTime = startOfWeek(if (weekStartsFromSunday) Calendar.SUNDAY else Calendar.MONDAY)

        val listOfWeeks = shortDayNames.mapIndexed { index, shortDayName ->
            val days = startDateOfWeek.plusDays(index)
            val dayStatus = when {
                DateUtils.isToday(days.millis) -> {
                    WeeklyDayUsageItem.DayStatus.PRESENT
                } else -> {
                WeeklyDayUsageItem.DayStatus.NO_DATA
                }
            }
            WeeklyDayUsageItem(
                dayStatus,
                shortDayName,
                days
            )
        }
        val weekFormatedDate = formatRange(listOfWeeks)

        val result = mutableListOf<WeeklyUsageItem>()

        result.add(
            WeeklyUsageItem(
                totalValue = 0,
                consumableName = getConsumableName(consumableType),
                date = weekFormatedDate,
                dayItems = listOfWeeks
            ))
        return result
    }


    /**
     * Produces one WeeklyUsageItem per StatisticData whose map for the type is non-empty, and
     * drops weeks without summaries, so first() and last() below never see an empty list. Each
     * kept week is completed to seven days, with NO_DATA items for the days that have no summary.
     */
    fun buildWeeklyUsage(consumableType: ConsumableType, userStatistic: UserStatistic): List<WeeklyUsageItem> {
        val weekStartsFromSunday = ConfigManager.getInstance().isWeekStartsSunday
        val usageMap = userStatistic.weeklyStatistics.filter {
            !getUsageMap(it, consumableType).isEmpty()
        }

        return usageMap.map {
            val weekUsage = getUsageCount(it, consumableType)
            // Summary days become PRESENT for today and PAST otherwise. The four unlabelled graph
            // values follow the nightly, morning, afternoon and evening order.
            val usageDatesList = getUsageMap(it, consumableType).values.map { daySummary ->
                val weekDayName = ShortDayName.fromNumber(daySummary.date.dayOfWeek)
                val dayStatus = when {
                    DateUtils.isToday(daySummary.date.millis) -> {
                        WeeklyDayUsageItem.DayStatus.PRESENT
                    }

                    else -> {
                        WeeklyDayUsageItem.DayStatus.PAST
                    }
                }
                WeeklyDayUsageItem(
                    status = dayStatus,
                    day = weekDayName,
                    date = daySummary.date,
                    graphValues = arrayListOf(
                        MultiCircularGraphView.MultiCircularGraphEntity(
                            value = daySummary.nightlyTotal
                        ),
                        MultiCircularGraphView.MultiCircularGraphEntity(
                            value = daySummary.morningTotal
                        ),
                        MultiCircularGraphView.MultiCircularGraphEntity(
                            value = daySummary.afternoonTotal
                        ),
                        MultiCircularGraphView.MultiCircularGraphEntity(
                            value = daySummary.eveningTotal
                        )
                    )
                )
            }
            // A mutable copy, because missing days are inserted into it in week order below.
            val weekDaysList = usageDatesList.toMutableList()
            val firstWeekDay = weekDaysList.first()
            val lastWeekDay = weekDaysList.last()

            val weekDayNames: MutableList<ShortDayName> = ShortDayName.values().toMutableList()
            if (weekStartsFromSunday && weekDayNames.size > 1) {
                weekDayNames.add(
                    0, weekDayNames.removeAt(weekDayNames.size - 1)
                )
            }

            // Fill the days of the week that have no usage data
            weekDayNames.forEach { weekDayNameToCompare ->
                if (!weekDaysList.any { it.day == weekDayNameToCompare }) {
                    // Days before the first summary are dated back from it, and all others are
                    // dated from the last summary. E.g. Monday-first weeks with summaries
                    // Wednesday to Friday: Monday is Wednesday minus 2, Tuesday minus 1, Saturday
                    // is Friday plus 1, Sunday plus 2. A missing day between the first and last
                    // gets a negative interval, which still lands on its own date.
                    val filledWeekDayDate =
                        if (weekDayNameToCompare.realNumber < firstWeekDay.day.realNumber) {
                            val daysCountInterval =
                                firstWeekDay.day.realNumber - weekDayNameToCompare.realNumber
                            firstWeekDay.date.minusDays(daysCountInterval)
                        } else {
                            val daysCountInterval =
                                weekDayNameToCompare.realNumber - lastWeekDay.day.realNumber
                            lastWeekDay.date.plusDays(daysCountInterval)
                        }

                    val filledWeekDayItem = WeeklyDayUsageItem(
                        status = WeeklyDayUsageItem.DayStatus.NO_DATA,
                        day = weekDayNameToCompare, date = filledWeekDayDate
                    )
                    // Index realNumber − 1 is correct because the loop walks the week in order, so
                    // every earlier position is already filled when a day is inserted. This
                    // assumes the summaries are ascending within one week.
                    weekDaysList.add(
                        weekDayNameToCompare.realNumber - 1, filledWeekDayItem
                    )
                }
            }

            // Formatted after filling, so the range spans the whole seven-day week, not just the
            // days that have data.
            val usageWeekFormatedDate = formatRange(weekDaysList)

            WeeklyUsageItem(
                totalValue = weekUsage,
                consumableName = getConsumableName(consumableType),
                date = usageWeekFormatedDate,
                dayItems = weekDaysList
            )

        }
    }


    /**
     * A single zero entry dated now, with the four slot labels and no info icons, built without
     * any statistics.
     */
    fun buildEmptyUsage(consumableType: ConsumableType): List<DailyUsageItem> {
        // Copied once because each read of the property calls getText four times.
        val dayNames = dayNames
        val consumableName = getConsumableName(consumableType)
        val now = DateTime.now()
        return arrayListOf(
            DailyUsageItem(
                totalValue = 0,
                consumableName = consumableName,
                dateText = formatDate(now),
                date = now,
                graphValues = arrayListOf(
                    MultiCircularGraphView.MultiCircularGraphEntity(
                        label = dayNames[0],
                        value = 0
                    ),
                    MultiCircularGraphView.MultiCircularGraphEntity(
                        label = dayNames[1],
                        value = 0
                    ),
                    MultiCircularGraphView.MultiCircularGraphEntity(
                        label = dayNames[2],
                        value = 0
                    ),
                    MultiCircularGraphView.MultiCircularGraphEntity(
                        label = dayNames[3],
                        value = 0
                    )
                )
            )
        )
    }


    /**
     * Builds one entry per day summary across all weeks, in week order then map order. Start hours
     * 0, 6, 12 and 18 pair with the nightly, morning, afternoon and evening slots for NO_DATA_YET.
     * Each slot's bar value is its total, while its icon comes from the separate outside-delta
     * count. Empty statistics give an empty list, not the placeholder from buildEmptyUsage.
     */
    fun buildDailyUsage(consumableType: ConsumableType, userStatistic: UserStatistic): List<DailyUsageItem> {
        val dayNames = dayNames
        val consumableName = getConsumableName(consumableType)

        return userStatistic.weeklyStatistics
            .flatMap { getUsageMap(it, consumableType).values }
            .map { summary ->
                val isToday = DateUtils.isToday(summary.date.millis)
                DailyUsageItem(
                    totalValue = summary.dailyTotal,
                    consumableName = consumableName,
                    dateText = formatDate(summary.date),
                    date = summary.date,
                    graphValues = arrayListOf(
                        MultiCircularGraphView.MultiCircularGraphEntity(
                            label = dayNames[0],
                            value = summary.nightlyTotal,
                            infoIconType = getGraphState(isToday, summary.nightlyTotalOutsideDelta, 0)
                        ),
                        MultiCircularGraphView.MultiCircularGraphEntity(
                            label = dayNames[1],
                            value = summary.morningTotal,
                            infoIconType = getGraphState(isToday, summary.morningTotalOutsideDelta, 6)
                        ),
                        MultiCircularGraphView.MultiCircularGraphEntity(
                            label = dayNames[2],
                            value = summary.afternoonTotal,
                            infoIconType = getGraphState(isToday, summary.afternoonTotalOutsideDelta, 12)
                        ),
                        MultiCircularGraphView.MultiCircularGraphEntity(
                            label = dayNames[3],
                            value = summary.eveningTotal,
                            infoIconType = getGraphState(isToday, summary.eveningTotalOutsideDelta, 18)
                        )
                    )
                )
            }
    }


    fun buildCalendar(
        consumableType: ConsumableType,
        userStatistic: UserStatistic,
        calendarDate: DateTime?,
    ): List<UsageCalendarMonth> {
        val weekStartsFromSunday = ConfigManager.getInstance().isWeekStartsSunday
        // groupBy keeps keys in the order they first appear, so months follow the order of the
        // weeks' summaries.
        val result = buildDayItems(consumableType, userStatistic, calendarDate)
            .groupBy { it.date.monthOfYear() }
            .map { (key, values) ->
                UsageCalendarMonth(key.name, values.toMutableList<CalendarItem>())
            }

        // Order matters: titles read each month's first data cell before padding, padMonthEdges
        // gives the earliest month a dated 1st for addPreviousMonthPadding to read, and headers go
        // last because both earlier steps cast the first cell to NumberItem.
        setWeekLabels(result)
        padMonthEdges(result)
        addPreviousMonthPadding(result, weekStartsFromSunday)
        addWeekdayHeaders(result, weekStartsFromSunday)

        return result
    }


}
