/*
 * Kinds carried by EventListener and MessageHandler calls: EVENT or IDENTIFY.
 */
package app.events.dispatch;

public enum MessageKind {
    EVENT, IDENTIFY
}
