package events;

/**
 * Bus event: The device pairing screen was opened.
 */
public class PairingScreenOpenedEvent {
}
