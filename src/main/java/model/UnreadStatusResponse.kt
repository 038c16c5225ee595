package model

/**
 * Whether the notification inbox holds any unread message.
 */
data class UnreadStatusResponse(val unreadExists: Boolean = false)
