package events

/**
 * Details of the event sent once the user's session is cleared at logout.
 */
class EventParams : EventDetails {

    override fun getName() = "logout"

    override fun getDescription(): String? = null
}
