/*
 * Holds the state of one error scenario: its record, the device type it concerns, and whether it
 * is active.
 */
package com.brarera.iqos.helpers.pelmelin;

import androidx.annotation.Nullable;

import app.device.callback.DeviceType;

import pelmelin.model.JalneNorErrorRecord;

public final class JalneNorSession {

    @Nullable
    private JalneNorErrorRecord settings;
    @Nullable
    private DeviceType device;
    private boolean active;

    @Nullable
    public final JalneNorErrorRecord getSettings() {
        return this.settings;
    }

    @Nullable
    public final DeviceType getDevice() {
        return this.device;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final void setSettings(@Nullable JalneNorErrorRecord settings) {
        this.settings = settings;
    }

    public final void setDevice(@Nullable DeviceType device) {
        this.device = device;
    }

    /**
     * Deactivating clears the record and the device, so they do not outlive the scenario.
     * Activating keeps whatever was already set, so values set before setActive(true) survive it.
     */
    public final void setActive(boolean active) {
        if (!active) {
            this.settings = null;
            this.device = null;
        }

        this.active = active;
    }

}
