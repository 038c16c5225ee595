package com.brarera.iqos.helpers.datamanager;

/**
 * Outcome of downloading a set of media files into the app's storage.
 */
public interface MediaStorageCallback {

    void onSuccess();

    void onFailure(Exception e);

    default void onProgress(int progress) {
    }
}
