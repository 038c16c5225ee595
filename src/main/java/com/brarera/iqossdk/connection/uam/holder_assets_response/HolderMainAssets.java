/*
 * Serializable pair of two on or off states, primary and secondary, each set independently at
 * construction.
 */
package com.brarera.iqossdk.connection.uam.holder_assets_response;

import java.io.Serializable;

/**
 * Main heating settings of a holder, each on or off.
 */
public class HolderMainAssets implements Serializable {
    public enum State {
        ON,
        OFF
    }

    private State primaryState;
    private State secondaryState;

    /**
     * Both states stay null here, so each getter may return null besides ON or OFF.
     */
    public HolderMainAssets() {
    }

    public HolderMainAssets(State primaryState, State secondaryState) {
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
    }

    public State getPrimaryState() {
        return primaryState;
    }

    public State getSecondaryState() {
        return secondaryState;
    }
}
