/*
 * Pairs a mutable month title with its list of calendar cells.
 */
package app.calendar.items

data class UsageCalendarMonth(var title: String, val dayItems: MutableList<CalendarItem>)
