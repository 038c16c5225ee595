/*
 * Pairs a day name and a date with a mutable status and optional graph entries, which default to
 * null.
 */
package app.usage.model

import com.brarera.iqos.main.fragments.nbw2_usage.usage.MultiCircularGraphView.MultiCircularGraphEntity
import nbw2.usage.Nbw2UsageHelper
import org.joda.time.DateTime

data class WeeklyDayUsageItem(
    var status: DayStatus,
    val day: Nbw2UsageHelper.ShortDayName,
    val date: DateTime,
    val graphValues: ArrayList<MultiCircularGraphEntity>? = null
) {

    enum class DayStatus {
        PAST,
        PRESENT,
        NO_DATA
    }

    /**
     * Two days are equal whenever their statuses match; day, date and graphValues are ignored.
     */
    override fun equals(other: Any?): Boolean {
        return other is WeeklyDayUsageItem && status == other.status
    }

    /**
     * Hashing only status keeps hashCode consistent with equals. Because status is a var, changing
     * it on an item already stored in a hash set or used as a map key changes its hash.
     */
    override fun hashCode(): Int {
        return status.hashCode()
    }
}
