/*
 * Callbacks the LED mode presenter uses to toggle loading, show the selected level and set the
 * option labels.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.led_mode;

import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

public interface LedModeView extends AccessibleFragmentView {

    void showLoading();

    void hideLoading();

    void showLightLevel(LedModeContract.LightLevel level);

    void setLabels(String midLevel, String maxLevel);
}
