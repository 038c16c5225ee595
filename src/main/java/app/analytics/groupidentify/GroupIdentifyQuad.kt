package app.analytics.groupidentify

/**
 * Four values sent together as a group property.
 */
open class GroupIdentifyQuad(val first: String?, val second: String?, val third: String?, val fourth: String?)
