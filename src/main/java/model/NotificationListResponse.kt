package model

import app.model.state.PushNotificationData

/**
 * One page of the notification inbox. An empty nextPageStartKey means there is no further page.
 */
data class NotificationListResponse(
    val notifications: List<PushNotificationData> = emptyList(),
    val nextPageStartKey: String = "",
)
