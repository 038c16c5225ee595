package events;

/**
 * Bus event: The inbox sort or filter settings changed.
 */
public class FilterChangedEvent {
}
