package com.brarera.iqos.helpers.webservices.consumer.agregated_settings;

/**
 * Receives the consumer's aggregated settings JSON and is told once they are applied.
 */
public interface AggregatedSettingsCallback {

    String TAG = "AggregatedSettings";

    void applySettings(String json);

    void onComplete();
}
