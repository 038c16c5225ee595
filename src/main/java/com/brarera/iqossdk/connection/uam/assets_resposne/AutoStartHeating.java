package com.brarera.iqossdk.connection.uam.assets_resposne;

import java.io.Serializable;

/**
 * Whether heating starts by itself when a stick goes in.
 */
public class AutoStartHeating implements Serializable {
    public enum State {
        ON,
        OFF
    }

    private State state;

    public AutoStartHeating() {
    }

    public AutoStartHeating(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }
}
