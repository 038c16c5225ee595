package app.calendar.items

/**
 * dayItems may mix NameItem and NumberItem entries; title can be reassigned.
 */
data class Nbw2UsageCalendarMonthItem(var title: String, val dayItems: List<CalendarItem>)
