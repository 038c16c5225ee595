/*
 * Maps text-input events onto device unpairing: an input change makes the fragment unpair, while
 * the action event does nothing.
 */
package com.brarera.iqos.main.fragments.device_settings;

import androidx.fragment.app.FragmentActivity;
import app.input.TextInputListener;

class FragmentCallback implements TextInputListener {
    final DeviceSettingsFragment fragment;
    final FragmentActivity activity;

    FragmentCallback(DeviceSettingsFragment fragment, FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onInputChanged() {
        // Passes the activity that was captured when this listener was built.
        fragment.unpairDevice(activity);
    }

    /** The primary button keeps the device; nothing to do. */
    @Override
    public void onAction() {
    }
}
