/*
 * Contract between the LED mode screen and its presenter: two percentage labels, the user actions,
 * and the two selectable light levels.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.led_mode;

public interface LedModeContract {

    String MID_LABEL = "50%";
    String MAX_LABEL = "100%";

    void start();

    void onPause();

    void onResume();

    void pressBack();

    void setMidLevel();

    void setMaxLevel();

    void applyLevel();

    enum LightLevel {
        MID,
        MAX
    }
}
