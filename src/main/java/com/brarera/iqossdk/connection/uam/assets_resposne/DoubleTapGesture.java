package com.brarera.iqossdk.connection.uam.assets_resposne;

import java.io.Serializable;

/**
 * Whether a double tap on the device is taken as a command.
 */
public class DoubleTapGesture implements Serializable {
    public enum State {
        ON,
        OFF
    }

    private State state;

    public DoubleTapGesture() {
    }

    public DoubleTapGesture(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }
}
