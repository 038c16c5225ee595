package events;

/**
 * Receives the events of a device connection.
 */
public interface ConnectionEventHandler {

    void onConnectionEvent(ConnectionEvent event);
}
