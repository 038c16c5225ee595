package delivery

/**
 * What an active delivery card shows: the delivery window in days, the date range and the progress
 * (0-100) the delivery has made.
 */
data class AutoDeliveryViewData(
    val title: String,
    val subtitle: String,
    val progress: Int
)
