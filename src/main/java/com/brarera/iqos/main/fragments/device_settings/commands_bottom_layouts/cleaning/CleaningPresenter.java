/*
 * Presenter contract for the cleaning sheet: start cleaning, close the sheet, choose its device
 * icon and follow the lifecycle.
 */
package com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.cleaning;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface CleaningPresenter extends BundleConsumer {
    int getIconResId();
    void startCleaning();
    void init();
    void onStop();
    void onResume();
    void onPause();
    boolean hasBleSupport();
}
