package app.usage.model

import com.brarera.iqos.main.fragments.nbw2_usage.usage.MultiCircularGraphView.MultiCircularGraphEntity
import nbw2.usage.Nbw2UsageHelper
import org.joda.time.DateTime

data class Nbw2WeeklyDayUsageItem(
    var state: DayStatus,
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
     * Two days are equal whenever their states match; day, date and graphValues are ignored.
     */
    override fun equals(other: Any?): Boolean {
        return state == (other as Nbw2WeeklyDayUsageItem).state
    }

    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + day.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + (graphValues?.hashCode() ?: 0)
        return result
    }
}
