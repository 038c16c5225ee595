package app.ui.flow;

/**
 * Posted on the app bus to close the open dialogs, animated or not.
 */
public class DismissEvent {

    private final boolean animated;

    public DismissEvent(boolean animated) {
        this.animated = animated;
    }

    public boolean isAnimated() {
        return animated;
    }
}
