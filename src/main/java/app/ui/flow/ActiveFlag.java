/*
 * Immutable holder for one boolean, read back through isActive.
 */
package app.ui.flow;

public final class ActiveFlag {
    private final boolean active;

    public ActiveFlag(boolean enabled) {
        this.active = enabled;
    }

    public final boolean isActive() {
        return active;
    }
}
