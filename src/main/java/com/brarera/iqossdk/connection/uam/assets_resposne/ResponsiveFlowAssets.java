/*
 * Serializable wrapper around one haptic pattern choice; the pattern is null when the no-argument
 * constructor is used.
 */
package com.brarera.iqossdk.connection.uam.assets_resposne;

import java.io.Serializable;

/**
 * Haptic pattern the device plays as the user draws.
 */
public class ResponsiveFlowAssets implements Serializable {
    private HapticPattern pattern;

    public ResponsiveFlowAssets() {
    }

    public ResponsiveFlowAssets(HapticPattern pattern) {
        this.pattern = pattern;
    }

    public HapticPattern getPattern() {
        return pattern;
    }

    public enum HapticPattern {
        VIVALDI,
        BUBBLY,
        SIREN,
        ALLEGRO,
        CRESCENDO,
        DISABLED;

        /**
         * Returns the constant's own name, e.g. BUBBLY gives "BUBBLY", so renaming a constant
         * changes the text it produces.
         */
        public String getValue() {
            return name();
        }
    }
}
