/*
 * Lifecycle and action calls the about screen sends to its presenter.
 */
package com.brarera.iqos.main.fragments.device_about;

public interface DeviceAboutPresenter2 {
    void start();

    void pressBack();

    void refresh();

    void onPause();

    void onResume();
}
