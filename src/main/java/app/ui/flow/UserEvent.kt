package app.ui.flow

/**
 * Posted on the app bus when the signed-in user's data changed.
 */
class UserEvent
