package events;

/**
 * Bus event: New inbox notifications were loaded into the cache.
 */
public class NotificationsUpdatedEvent {
}
