/*
 * Holds a day's total, consumable name, date text and date, with entries for a multi-circular
 * graph.
 */
package app.usage.model

import com.brarera.iqos.main.fragments.nbw2_usage.usage.MultiCircularGraphView.MultiCircularGraphEntity
import org.joda.time.DateTime

data class DailyUsageItem(
    val totalValue: Int,
    val consumableName: String,
    val dateText: String,
    val date: DateTime,
    val graphValues: ArrayList<MultiCircularGraphEntity>
) {
}
