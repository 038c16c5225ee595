/*
 * Models calendar grid cells as a sealed hierarchy: name cells hold only text, while number cells
 * add a date and a mutable availability state.
 */
package app.calendar.items

import org.joda.time.DateTime

sealed class CalendarItem(open val value: String) {

    data class NameItem(override val value: String) : CalendarItem(value)

    data class NumberItem(
        override val value: String,
        var state: DayAvailability,
        val date: DateTime = DateTime()
    ) : CalendarItem(value) {

        enum class DayAvailability {
            UNAVAILABLE,
            AVAILABLE,
            CURRENT_DAY,
            SELECTED
        }
    }
}
