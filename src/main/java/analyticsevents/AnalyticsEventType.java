/*
 * Kinds of analytics events; the only constant marks that no application was found.
 */
package analyticsevents;

public enum AnalyticsEventType {
    NO_APPLICATION_FOUND
}
