/*
 * Carries one on or off state for the lift-up gesture as a serializable value.
 */
package com.brarera.iqossdk.connection.uam.assets_resposne;

import java.io.Serializable;

/**
 * Whether lifting the device wakes it.
 */
public class LiftUpGesture implements Serializable {
    public enum State {
        ON,
        OFF
    }

    private State state;

    /**
     * State stays null here, so callers of getState must treat null as a third case.
     */
    public LiftUpGesture() {
    }

    public LiftUpGesture(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }
}
