/*
 * Serializable on/off flex puff state with no setter: it is fixed at construction and is null
 * after the no-argument constructor, so check getState for null.
 */
package com.brarera.iqossdk.connection.uam.assets_resposne;

import java.io.Serializable;

/**
 * Whether puffs adapt to the user's draw.
 */
public class FlexPuff implements Serializable {
    public enum FlexPuffState {
        ON,
        OFF
    }

    private FlexPuffState state;

    public FlexPuff() {
    }

    public FlexPuff(FlexPuffState state) {
        this.state = state;
    }

    public FlexPuffState getState() {
        return state;
    }
}
