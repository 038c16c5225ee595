/*
 * Serializable on/off state of a device asset; after the no-argument constructor, getState returns
 * null, neither ON nor OFF.
 */
package com.brarera.iqossdk.connection.uam.assets_resposne;

import java.io.Serializable;

/**
 * On or off state of a device asset.
 */
public class AssetsResponse2 implements Serializable {
    public enum State {
        ON,
        OFF
    }

    private State state;

    public AssetsResponse2() {
    }

    public AssetsResponse2(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }
}
