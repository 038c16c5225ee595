/*
 * Haptic screen operations: starting, loading, pause and resume hooks, and reacting to a chosen
 * option, with bundle input.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.haptic_management;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface HapticManagementPresenter2 extends BundleConsumer {
    void start();

    void loadHaptic();

    void onPause();

    void onResume();

    void onHapticSelected();
}
