/*
 * Carries one on or off state for pausing heating as a serializable value.
 */
package com.brarera.iqossdk.connection.uam.assets_resposne;

import java.io.Serializable;

/**
 * Whether heating may be paused.
 */
public class PauseHeating implements Serializable {
    public enum State {
        ON,
        OFF
    }

    private State state;

    /**
     * State stays null here, so callers of getState must treat null as a third case.
     */
    public PauseHeating() {
    }

    public PauseHeating(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }
}
