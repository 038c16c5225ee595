/*
 * Declares lifecycle hooks a firmware update screen forwards to its presenter, plus shared
 * constants such as a 60,000 ms timeout.
 */
package com.brarera.iqos.main.fragments.firmware_update;

/**
 * Presenter for the firmware update screen
 */

public interface FirmwarePresenter {
    int MAX_FAILURES = 3;
    int MAX_POLL_COUNT = 2;
    int TIMEOUT_MS = 60 * 1000;

    int MAX_ATTEMPTS = 8;


    void start();
    void onDestroy();
    void onPause();
    void onResume();
}
