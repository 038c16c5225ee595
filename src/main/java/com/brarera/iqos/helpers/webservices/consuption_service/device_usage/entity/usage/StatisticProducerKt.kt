/*
 * Turns per-device usage records into weekly statistics. buildUserStatistic keeps each device's
 * records from the last three months and passes every record to addToWeeklyStatistic, once per
 * profile or once with an empty profile key. That function finds the week start, picks the daily
 * summary map for the device's platform, and calls updateDaySummary to add the counts to the
 * record's day and part of day. One Calendar, whose first day of week is set once in
 * buildUserStatistic, is shared by all calls and reset from each record's time, so the calls must
 * run one after another. The weekly entries are then sorted by start date and stamped with the
 * current local time.
 */
@file:JvmName("StatisticProducerKt")

package com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage

import android.annotation.SuppressLint
import com.brarera.iqos.helpers.configuration.ConfigManager
import com.brarera.iqos.reader.storage.wrapper.Device
import java.text.SimpleDateFormat
import java.util.Calendar
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

@SuppressLint("SimpleDateFormat")
fun buildUserStatistic(devicesStats: MutableMap<String, DeviceStats>): UserStatistic {
    // The config flag picks the first day of the week, which feeds both the shared calendar and
    // every week-start calculation below.
    val utilFirstDayOfWeek =
        if (ConfigManager.getInstance().isWeekStartsSunday) Calendar.SUNDAY else Calendar.MONDAY

    val weeklyStatistic = mutableMapOf<DateTime, StatisticData>()
    val calendar = Calendar.getInstance()
    calendar.firstDayOfWeek = utilFirstDayOfWeek
    // The three-month cutoff is read here, before the loop, because addToWeeklyStatistic later
    // overwrites the time of this same calendar.
    calendar.add(Calendar.MONTH, -3)
    val threeMonthsAgoDate = calendar.time

    // Records from all devices go into one map keyed by week start, so the same week from
    // different devices merges into one StatisticData.
    devicesStats.forEach { (deviceSerialNumber, stats) ->
        val usageRecordStats = stats.records

        //sort the records ascending by start time
        val usageRecordsSorted = usageRecordStats.sortedBy { it.from }
        usageRecordsSorted.forEach { usageRecord ->
            val startTimeUtc = usageRecord.from.withZone(DateTimeZone.UTC).toDate()
            //process only statistics from last 3 months
            if (threeMonthsAgoDate.before(startTimeUtc)) {
                val profiles = usageRecord.profiles
                // Each profile adds its own counts over the record's time span; a null or empty
                // list falls back to the record's own counts with an empty profile key.
                if (profiles?.isNotEmpty() == true) {
                    profiles.forEach {
                        addToWeeklyStatistic(
                            deviceSerialNumber,
                            calendar,
                            weeklyStatistic,
                            usageRecord,
                            it.usageProfileCode,
                            it.outsideOfDeltaCount,
                            it.withinDeltaCount,
                            utilFirstDayOfWeek
                        )
                    }
                } else {
                    addToWeeklyStatistic(
                        deviceSerialNumber,
                        calendar,
                        weeklyStatistic,
                        usageRecord,
                        "",
                        usageRecord.outsideOfDeltaCount,
                        usageRecord.withinDeltaCount,
                        utilFirstDayOfWeek
                    )
                }
            }
        }
    }
    // The map keys are dropped and the entries are ordered by week start, so the oldest week comes
    // first.
    val weeklyStats = weeklyStatistic.toList()
        .map { it.second }
        .sortedBy { it.startDate }
    return UserStatistic(
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(System.currentTimeMillis()),
        weeklyStats
    )
}

/**
 * Adds one record's counts into the week that holds its start time, creating the week entry if it
 * is missing, and stores a rebuilt StatisticData with the updated map and its new weekly total.
 */
fun addToWeeklyStatistic(
    serial: String,
    calendar: Calendar,
    weeklyStatistic: MutableMap<DateTime, StatisticData>,
    it: UsageRecord,
    profileKey: String,
    outsideDeltaCount: Int,
    totalCount: Int,
    utilFirstDayOfWeek: Int
) {
    val devType = Device.DevicePlatform.getDeviceType(serial)
    calendar.time = it.from.toDate()

    // Because firstDayOfWeek was set on this calendar, setting DAY_OF_WEEK stays within the same
    // week: a Wednesday record moves to Monday 00:00 with a Monday start, or to the Sunday before
    // it with a Sunday start.
    calendar.set(Calendar.DAY_OF_WEEK, utilFirstDayOfWeek)
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)

    // Week keys come from the default time zone, so all records from one local week share a key.
    val recordWeekStartDate = DateTime(calendar.time)
    val weeklyStats =
        if (weeklyStatistic.containsKey(recordWeekStartDate)) weeklyStatistic[recordWeekStartDate] else StatisticData(
            recordWeekStartDate
        )
    // the daily summaries of the matching platform are updated in place
    @Suppress("UNCHECKED_CAST")
    val summaries: MutableMap<DateTime, DailyStatisticSummary> =
        (when {
            devType.isP1Platform() -> weeklyStats?.experienceSummaries
            devType.isP4Platform() -> weeklyStats?.puffSummaries
            // A profile key containing this literal selects the kodak map and any other key, the
            // empty one of a record without profiles included, selects the terrea map. The rebuild
            // below repeats the same test, so both places pick the same map.
            devType.isP1V40Platform() || devType.isP1V41Platform() -> {
                if (profileKey.contains("profile-0x42503200")) weeklyStats?.kodakUsageSummaries
                else weeklyStats?.terreaUsageSummaries
            }
            else -> mutableMapOf()
        } as MutableMap<DateTime, DailyStatisticSummary>?) ?: mutableMapOf()

    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.time = it.to.toDate()
    // Hours are read in the calendar's default time zone, so a record that crosses midnight can
    // have an end hour smaller than its start hour.
    val endHour = calendar.get(Calendar.HOUR_OF_DAY)
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    // The calendar is set back to the start time so that the day key comes from when the record
    // began.
    calendar.time = it.from.toDate()
    val startHour = calendar.get(Calendar.HOUR_OF_DAY)

    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    // The day key is local midnight of the start time, so a record is counted entirely on the day
    // it starts, even if it ends the next day.
    val recordStartDate = DateTime(calendar.time)

    val daySummary = summaries[recordStartDate] ?: DailyStatisticSummary(recordStartDate)
    summaries[recordStartDate] = updateDaySummary(daySummary, outsideDeltaCount, totalCount, startHour, endHour, recordStartDate)
    // Summing dailyTotal over the whole map gives the running total for this week and this map
    // only, because each week entry holds its own maps.
    val dailySum =
        summaries.map { dailyStatisticSummary -> dailyStatisticSummary.value.dailyTotal }.sum()

    // Each branch copies the other maps and totals from the previous entry and puts dailySum in
    // place of the total that belongs to the map just updated.
    if (weeklyStats != null) {
        when {
            devType.isP1Platform() -> weeklyStatistic[recordWeekStartDate] = StatisticData(
                recordWeekStartDate,
                summaries,
                weeklyStats.puffSummaries,
                weeklyStats.kodakUsageSummaries,
                weeklyStats.terreaUsageSummaries,
                weeklyStats.totalPuffCount,
                dailySum,
                totalKodakHolderUsageStatisticCount = weeklyStats.totalKodakHolderUsageStatisticCount,
                totalTerreaHolderUsageStatisticCount = weeklyStats.totalTerreaHolderUsageStatisticCount
            )
            devType.isP4Platform() -> weeklyStatistic[recordWeekStartDate] = StatisticData(
                recordWeekStartDate,
                weeklyStats.experienceSummaries,
                summaries,
                weeklyStats.kodakUsageSummaries,
                weeklyStats.terreaUsageSummaries,
                dailySum,
                weeklyStats.totalExperienceCount,
                totalKodakHolderUsageStatisticCount = weeklyStats.totalKodakHolderUsageStatisticCount,
                totalTerreaHolderUsageStatisticCount = weeklyStats.totalTerreaHolderUsageStatisticCount
            )
            devType.isP1V40Platform() || devType.isP1V41Platform() -> {
                // The kodak entry is stored only when one of these two flags is on, while the
                // terrea entry is stored regardless of them.
                val isKodakEnabled = ConfigManager.getInstance().isKodakEnabled
                val isLeviaUsageEnabled = ConfigManager.getInstance().isLeviaUsageEnabled
                when {
                    profileKey.contains("profile-0x42503200") -> {
                        if (isKodakEnabled || isLeviaUsageEnabled)
                            weeklyStatistic[recordWeekStartDate] = StatisticData(
                                recordWeekStartDate,
                                weeklyStats.experienceSummaries,
                                weeklyStats.puffSummaries,
                                summaries,
                                weeklyStats.terreaUsageSummaries,
                                weeklyStats.totalPuffCount,
                                weeklyStats.totalExperienceCount,
                                totalKodakHolderUsageStatisticCount = dailySum,
                                totalTerreaHolderUsageStatisticCount = weeklyStats.totalTerreaHolderUsageStatisticCount
                            )
                    }
                    else -> weeklyStatistic[recordWeekStartDate] = StatisticData(
                        recordWeekStartDate,
                        weeklyStats.experienceSummaries,
                        weeklyStats.puffSummaries,
                        weeklyStats.kodakUsageSummaries,
                        summaries,
                        weeklyStats.totalPuffCount,
                        weeklyStats.totalExperienceCount,
                        totalKodakHolderUsageStatisticCount = weeklyStats.totalKodakHolderUsageStatisticCount,
                        totalTerreaHolderUsageStatisticCount = dailySum
                    )
                }
            }
        }
    }
}

/**
 * Returns a new summary with totalCount added to the daily total and both counts added to at most
 * one part of the day; the previous summary is left as it was.
 */
fun updateDaySummary(previousDaySummary: DailyStatisticSummary, outsideDeltaCount: Int, totalCount: Int, startHour: Int, endHour: Int, startOfDay: DateTime): DailyStatisticSummary {
    val dailyTotal = previousDaySummary.dailyTotal + totalCount
    var nightTotal = previousDaySummary.nightlyTotal
    var nightOutsideDelta = previousDaySummary.nightlyTotalOutsideDelta
    var morningTotal = previousDaySummary.morningTotal
    var morningOutsideDelta = previousDaySummary.morningTotalOutsideDelta
    var afternoonTotal = previousDaySummary.afternoonTotal
    var afternoonOutsideDelta = previousDaySummary.afternoonTotalOutsideDelta
    var eveningTotal = previousDaySummary.eveningTotal
    var eveningOutsideDelta = previousDaySummary.eveningTotalOutsideDelta

    // the counts go to the first part of the day the record falls into
    when {
        PartOfDay.NIGHT.isPartOfDay(startHour, endHour) -> {
            nightTotal += totalCount
            nightOutsideDelta += outsideDeltaCount
        }
        PartOfDay.MORNING.isPartOfDay(startHour, endHour) -> {
            morningTotal += totalCount
            morningOutsideDelta += outsideDeltaCount
        }
        PartOfDay.AFTERNOON.isPartOfDay(startHour, endHour) -> {
            afternoonTotal += totalCount
            afternoonOutsideDelta += outsideDeltaCount
        }
        PartOfDay.EVENING.isPartOfDay(startHour, endHour) -> {
            eveningTotal += totalCount
            eveningOutsideDelta += outsideDeltaCount
        }
    }

    // dailyTotal grows even when no part of the day matched above, so it can exceed the sum of the
    // four part totals.
    return DailyStatisticSummary(
        startOfDay,
        dailyTotal,
        nightTotal,
        nightOutsideDelta,
        morningTotal,
        morningOutsideDelta,
        afternoonTotal,
        afternoonOutsideDelta,
        eveningTotal,
        eveningOutsideDelta
    )
}
