package events;

/**
 * Name and description of an analytics event.
 */
public interface EventDetails {

    String getName();

    String getDescription();
}
