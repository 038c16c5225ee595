package com.brarera.iqos.main.fragments.device_settings.personalise;

/**
 * Lifecycle calls that each personalise fragment forwards from its own start, pause and resume.
 */
public interface PersonalisePresenter {

    /**
     * Start fragment presenter
     */
    void start();


    /**
     * After pause operation
     */
    void onPause();


    /**
     * After resume operation
     */
    void onResume();
}
