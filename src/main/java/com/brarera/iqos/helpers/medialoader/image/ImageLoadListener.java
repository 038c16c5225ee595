package com.brarera.iqos.helpers.medialoader.image;

import android.net.Uri;

/**
 * Callbacks of an image request: the image is saved to a local file before it is shown.
 */
public interface ImageLoadListener {

    default void onStarted() {
    }

    void onSaved(Uri savedAssetUri);

    void onFailed();

    default void onCancelled() {
    }
}
