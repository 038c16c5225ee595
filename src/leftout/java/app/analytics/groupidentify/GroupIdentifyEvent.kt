/*
 * Defines a group identify event typed \$groupidentify that is valid only when both inherited
 * userId and deviceId are non-null.
 */
package app.analytics.groupidentify

/**
 * Group identify event.
 */
open class GroupIdentifyEvent : AboutTheAppSettings() {
    override var eventType: String = "\$groupidentify"
    override fun isValid(): Boolean =
        userId != null && deviceId != null
}
