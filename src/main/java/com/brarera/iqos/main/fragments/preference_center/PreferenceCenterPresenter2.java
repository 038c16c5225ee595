/*
 * Contract the preference screens use to load preferences and report tracking state;
 * OPEN_FROM_SETTINGS_KEY names the opened-from-settings flag.
 */
package com.brarera.iqos.main.fragments.preference_center;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface PreferenceCenterPresenter2 extends BundleConsumer {
    String OPEN_FROM_SETTINGS_KEY = "KEY_PREFERENCE_IS_OPEN_FROM_SETTINGS";

    void setTrackingPaused(boolean trackingActive);

    void loadPreferences();

    void setTrackingActive(boolean trackingActive);
}
