/*
 * Actions the learn-more screen asks of its presenter: loading the list, the permission check and
 * going back.
 */
package com.brarera.iqos.main.fragments.no_registered_devices.no_registered_device_learn_more;

public interface LearnMorePresenter {

    String hideNavigationKey = "SHOULD_HIDE_BOTTOM_NAVIGATION";

    void loadDevices();
    void checkPermission();

    void pressBack();
}
