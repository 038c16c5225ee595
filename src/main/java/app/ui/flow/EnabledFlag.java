/*
 * Immutable: the boolean is fixed at construction and read back through isEnabled.
 */
package app.ui.flow;

/**
 * Simple wrapper around enabled flag.
 */
public
class EnabledFlag {

    private final boolean enabled;

    public EnabledFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled(){
        return enabled;
    }
}
