/*
 * Pairing failure kinds; as an AnalyticsEvent type, PAIRING_TIMEOUT would be named
 * pairing_timeout.
 */
package events;

public enum PairingEventType {
    NO_DEVICE_FOUND, MULTIPLE_DEVICE_FOUND, PAIRING_TIMEOUT
}
