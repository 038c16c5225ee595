/*
 * Wraps a single Unit value as a data-class event with no real payload.
 */
package app.ui.flow

data class EventCloseBeforeCleaningChargingIssuePopup(val unit: Unit)
