/*
 * Camera-animation callback: when the animation finishes it fades out the fragment's list button
 * through fadeView(false) on the app thread, and a cancel does nothing.
 */
package com.brarera.iqos.main.fragments.store_locator_2;

import com.google.android.m4b.maps.GoogleMap;

class CameraCallback implements GoogleMap.CancelableCallback {
    final StoreLocatorFragment2 fragment;

    CameraCallback(final StoreLocatorFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
    }

    private void hideOverlay() {
        fragment.fadeView(false);
    }

    @Override
    public void onFinish() {
        fragment.runOnAppThread(this::hideOverlay);
    }
}
