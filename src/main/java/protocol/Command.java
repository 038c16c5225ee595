package protocol;

/**
 * Receives the session events of a native SCP handler.
 */
public interface Command {
    void onEvent(short eventType, String address, boolean wasError);
}
