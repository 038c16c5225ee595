/*
 * Carries one light mode, day or night, as a serializable value.
 */
package com.brarera.iqossdk.connection.uam.assets_resposne;

import java.io.Serializable;

/**
 * Brightness of the device lights.
 */
public class LedIntensity implements Serializable {
    public enum Mode {
        DAY_MODE,
        NIGHT_MODE
    }

    private Mode mode;

    /**
     * With this constructor the mode stays null, so getMode can return null.
     */
    public LedIntensity() {
    }

    public LedIntensity(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }
}
