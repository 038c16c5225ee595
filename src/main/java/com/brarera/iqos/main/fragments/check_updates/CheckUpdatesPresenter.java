/*
 * Operations the check-updates screen asks of its presenter, including lifecycle forwarding.
 */
package com.brarera.iqos.main.fragments.check_updates;

public interface CheckUpdatesPresenter {
    void loadDevice();
    void startUpdate();
    void showDataError();

    void onPause();
    void onResume();
    void onStop();
}
