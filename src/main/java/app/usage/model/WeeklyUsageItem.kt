package app.usage.model

data class WeeklyUsageItem(
    val totalValue: Int,
    val consumableName: String,
    val date: String,
    val dayItems: List<WeeklyDayUsageItem>
) {
    /**
     * Only dayItems count, and day equality checks status alone, so only the sequence of statuses
     * matters.
     */
    override fun equals(other: Any?): Boolean {
        return other is WeeklyUsageItem && dayItems == other.dayItems
    }

    override fun hashCode(): Int {
        return dayItems.size
    }
}
