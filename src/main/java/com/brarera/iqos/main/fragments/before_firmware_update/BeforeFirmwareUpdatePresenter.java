/*
 * Presenter contract for the pre-update dialog, plus its battery threshold.
 */
package com.brarera.iqos.main.fragments.before_firmware_update;

public interface BeforeFirmwareUpdatePresenter {
    int MIN_BATTERY_LEVEL = 25;
    String TAG = "f";

    void startUpdate();
    void initialize();
    void onPause();
    void onResume();
}
