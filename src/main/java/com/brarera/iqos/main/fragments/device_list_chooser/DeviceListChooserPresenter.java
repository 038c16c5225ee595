/*
 * Declares the actions the chooser fragment forwards, plus the bundle key for the chosen device
 * code.
 */
package com.brarera.iqos.main.fragments.device_list_chooser;

import android.view.View;

public interface DeviceListChooserPresenter {
    String PAIRING_TYPE_KEY = "KEY_DEVICE_PAIRING_TYPE";

    void onDeviceClicked(View view, String deviceCode);

    void onPause();

    void onResume();

    void onQuitSetup();
}
