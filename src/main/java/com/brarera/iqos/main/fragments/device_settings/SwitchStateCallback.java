/*
 * Reads the double-tap gesture state and saves it per device in user settings. It then hands the
 * flag to the fragment so the smart-gestures state is requested next.
 */
package com.brarera.iqos.main.fragments.device_settings;

import androidx.annotation.Nullable;

import app.device.callback.IqosCommandFailBridge;
import app.device.callback.ResultCallback;
import app.device.callback.UamApi;

import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqossdk.connection.uam.assets_resposne.DoubleTapGesture;
import com.brarera.iqossdk.sdk.IqosCommandFailException;

class SwitchStateCallback implements ResultCallback<DoubleTapGesture> {
    final DeviceSettingsFragment fragment;
    final UamApi uamApi;

    SwitchStateCallback(DeviceSettingsFragment fragment, UamApi uamApi) {
        this.fragment = fragment;
        this.uamApi = uamApi;
    }

    @Override
    public void onSuccess(@Nullable DoubleTapGesture doubleTap) {
        // A null reply counts as off, so it is still stored and still triggers the next request.
        boolean isOn = doubleTap != null && doubleTap.getState() == DoubleTapGesture.State.ON;
        UserSettings.getInstance().setDoubleTapEnabled(fragment.device, isOn);
        // Reuses the uamApi given at construction for the chained request.
        fragment.requestSmartGesturesState(uamApi, isOn);
    }

    @Override
    public void onError(IqosCommandFailException error) {
        IqosCommandFailBridge.notifyFailure(this, error);
    }

    @Override
    public void onCancelled() {

    }
}
