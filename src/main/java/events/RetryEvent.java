package events;

/**
 * Bus event: The user asked to retry after a device error.
 */
public class RetryEvent {
}
