package com.brarera.iqossdk.connection.uam.assets_resposne;

import java.io.Serializable;

/**
 * Battery use of the experience: economic or full performance.
 */
public class AdaptiveExpManagement implements Serializable {
    public enum Mode {
        ECO,
        PERFORMANCE
    }

    private Mode mode;

    public AdaptiveExpManagement() {
    }

    public AdaptiveExpManagement(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }
}
