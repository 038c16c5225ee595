package app.analytics.events2;

/**
 * The tracked value is the constructor string, so renaming a constant does not change what is
 * tracked.
 */
public enum OrderStatusAction {
    Reactivate("Reactivate"),
    CheckOrderStatus("Check Order Status"),
    PaymentPending("Payment Pending");

    @W4.l_2
    private final String trackingValueName;

    OrderStatusAction(String value) {
        this.trackingValueName = value;
    }

    @W4.l_2
    public final String getTrackingValueName() {
        return trackingValueName;
    }
}
