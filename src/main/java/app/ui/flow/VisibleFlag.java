/*
 * Immutable: the visibility is fixed at construction and read back through isVisible.
 */
package app.ui.flow;

/**
 * Simple wrapper around visible flag.
 */
public class VisibleFlag {

    private final boolean visible;

    public VisibleFlag(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
