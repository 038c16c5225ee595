/*
 * Presenter contract the fragment calls: lifecycle forwarding, recording the mode being shown,
 * leaving the screen, and receiving the confirmed pair of picker values.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.dalsaren_session;

public interface DalsarenSessionPresenter {

    /**
     * Argument key under which the screen receives DalsarenSessionValues.
     */
    String VALUES_KEY = "DALSAREN_SESSION_VALUES_KEY";

    void onPause();

    void onResume();

    void initialize();

    void onViewCreated();

    void setMode(Mode mode);

    void pressBack();

    void onValuesSelected(int time, int number);

    enum Mode {
        OFF, TIME, NUMBER
    }

}
