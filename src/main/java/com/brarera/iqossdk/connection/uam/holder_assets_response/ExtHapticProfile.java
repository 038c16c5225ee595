/*
 * Serializable pair of an int level and a list of haptic steps, both fixed at construction.
 */
package com.brarera.iqossdk.connection.uam.holder_assets_response;

import com.brarera.iqossdk.sdk.scp.dto.common.HapticStep;

import java.io.Serializable;
import java.util.List;

/**
 * Extended haptic profile of a holder: a level and its steps.
 */
public class ExtHapticProfile implements Serializable {
    private int level;
    private List<HapticStep> steps;

    public ExtHapticProfile(int level, List<HapticStep> steps) {
        this.level = level;
        // Keeps the caller's list itself rather than a copy, so later changes to that list show
        // through getSteps.
        this.steps = steps;
    }

    public int getLevel() {
        return level;
    }

    public List<HapticStep> getSteps() {
        return steps;
    }
}
