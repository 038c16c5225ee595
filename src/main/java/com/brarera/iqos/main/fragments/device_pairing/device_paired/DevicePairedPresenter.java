/*
 * Presenter contract for the paired screen, fed lifecycle events and guide or skip clicks by the
 * fragment; USB_CONNECTED_KEY is read from the screen arguments.
 */
package com.brarera.iqos.main.fragments.device_pairing.device_paired;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface DevicePairedPresenter extends BundleConsumer {
    String USB_CONNECTED_KEY = "KEY_IS_USB_CONNECTED";
    String IOT_REGISTRATION_FAILED_KEY = "KEY_IS_IOT_REGISTRATION_FAILED";

    void onStartGuideClicked();

    void onViewCreated();

    void onSkipClicked();

    void onDestroy();

    void onPause();

    void onResume();
}
