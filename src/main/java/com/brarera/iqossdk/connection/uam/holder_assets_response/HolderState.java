/*
 * Wraps one boolean flag in a serializable object; it is fixed at construction, as there is no
 * setter.
 */
package com.brarera.iqossdk.connection.uam.holder_assets_response;

import java.io.Serializable;

/**
 * Whether a holder setting is on.
 */
public class HolderState implements Serializable {
    private boolean enabled;

    public HolderState(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
