/*
 * Callback base: after BaseCallback handles onErrorResponse, the delivered message string is
 * passed to AggregatedSettingsUpdater as settings JSON, with this object as the callback it
 * reports to.
 */
package com.brarera.iqos.helpers.webservices.consumer.agregated_settings;

import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback;

public abstract class AggregatedSettingsListener extends BaseCallback implements AggregatedSettingsCallback {

    @Override
    public void onErrorResponse(String message, int errorCode) {
        super.onErrorResponse(message, errorCode);
        applySettings(message);
    }

    @Override
    public void applySettings(String json) {
        AggregatedSettingsUpdater.applySettings(this, json);
    }
}
