/*
 * Lists three order-status actions, each paired with the display string read through
 * getTrackingValueName as its tracking value.
 */
package app.analytics.events2;

import org.jetbrains.annotations.NotNull;

public enum OrderStatusAction {
    Reactivate("Reactivate"),
    CheckOrderStatus("Check Order Status"),
    PaymentPending("Payment Pending");

    @NotNull
    private final String trackingValueName;

    OrderStatusAction(String value) {
        this.trackingValueName = value;
    }

    @NotNull
    public final String getTrackingValueName() {
        return trackingValueName;
    }
}
