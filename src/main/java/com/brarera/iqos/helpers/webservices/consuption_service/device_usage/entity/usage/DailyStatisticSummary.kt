package com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage

import org.joda.time.DateTime

/**
 * Holds one day's usage totals, both overall and split into night, morning, afternoon and evening,
 * each with a separate outside-delta count. All counts default to zero. hasCalculatedData defaults
 * to true when any of the four outside-delta counts is non-zero; for example,
 * morningTotalOutsideDelta = 2 makes it true. A caller may still pass it explicitly.
 */
data class DailyStatisticSummary(
                    val date: DateTime,
                    val dailyTotal: Int = 0,
                    val nightlyTotal: Int = 0,
                    val nightlyTotalOutsideDelta: Int = 0,
                    val morningTotal: Int = 0,
                    val morningTotalOutsideDelta: Int = 0,
                    val afternoonTotal: Int = 0,
                    val afternoonTotalOutsideDelta: Int = 0,
                    val eveningTotal: Int = 0,
                    val eveningTotalOutsideDelta: Int = 0,
                    val hasCalculatedData: Boolean = (nightlyTotalOutsideDelta != 0
                        || morningTotalOutsideDelta != 0
                        || afternoonTotalOutsideDelta != 0
                        || eveningTotalOutsideDelta != 0
                        )
)
