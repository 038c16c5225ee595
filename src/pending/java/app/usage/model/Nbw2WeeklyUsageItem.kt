package app.usage.model

data class Nbw2WeeklyUsageItem(
    val totalValue: Int,
    val consumableName: String,
    val date: String,
    val dayItems: List<Nbw2WeeklyDayUsageItem>
) {
    /**
     * Only dayItems count, and day equality checks state alone, so only the sequence of states
     * matters.
     */
    override fun equals(other: Any?): Boolean {
        return dayItems == (other as Nbw2WeeklyUsageItem).dayItems
    }
}
