package app.analytics.groupidentify

/**
 * Two values sent together as a group property.
 */
open class GroupIdentifyPair(val first: String?, val second: String?)
