package com.brarera.iqos.helpers.webservices.consumer;

/**
 * Told whether the sync of a device's data with the back end finished.
 */
public interface SyncListener {
    void onSuccess();

    void onFailure();
}
