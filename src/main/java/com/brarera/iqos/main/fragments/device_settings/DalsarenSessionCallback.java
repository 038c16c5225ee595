/*
 * Turns a session-profiling read into DalsarenSessionValues on the fragment. The fragment then
 * rebuilds the row on the app thread. A cancel instead blanks that row, and an error is only
 * forwarded to the failure bridge.
 */
package com.brarera.iqos.main.fragments.device_settings;

import androidx.annotation.NonNull;

import app.device.callback.IqosCommandFailBridge;
import app.device.callback.ResultCallback;

import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.device_settings.device_items.helper.DeviceSettingType;
import com.brarera.iqos.main.fragments.device_settings.personalise.dalsaren_session.DalsarenSessionValues;
import com.brarera.iqossdk.connection.uam.assets_resposne.SessionProfiling;
import com.brarera.iqossdk.sdk.IqosCommandFailException;

/**
 * Loads session profiling into the fragment and refreshes the DALSAREN_SESSION row.
 */
class DalsarenSessionCallback implements ResultCallback<SessionProfiling> {
    final DeviceSettingsFragment fragment;

    DalsarenSessionCallback(DeviceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(@NonNull SessionProfiling profiling) {
        // The values are replaced before the refresh is posted, so updateDalsarenSessionText reads
        // the new profiling.
        fragment.dalsarenSessionValues = new DalsarenSessionValues(profiling);
        fragment.runOnAppThread(this::runDalsarenSession);
    }

    /**
     * Runs on the app thread through runOnAppThread, and the fragment builds the row text itself.
     */
    private void runDalsarenSession() {
        fragment.updateDalsarenSessionText();
    }

    @Override
    public void onError(IqosCommandFailException error) {
        // Errors go to IqosCommandFailBridge with this callback as the source, and neither the row
        // nor the stored values are touched.
        IqosCommandFailBridge.notifyFailure(this, error);
    }

    @Override
    public void onCancelled() {
        // Cancel clears the row text and forces the row disabled regardless of isItemEnabled,
        // keeping the fixed session icon.
        fragment.runOnAppThread(() -> fragment.settingsAdapter.updateValueItem(DeviceSettingType.DALSAREN_SESSION, "" , R.drawable.device_settings_dalsaren_session_icon, false));
    }
}
