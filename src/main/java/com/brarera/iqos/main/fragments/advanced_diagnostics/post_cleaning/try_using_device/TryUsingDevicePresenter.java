/*
 * User actions: load the device, open diagnostic info, finish, or go back.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.post_cleaning.try_using_device;

public interface TryUsingDevicePresenter {
    void loadDevice();

    void openAboutDiagnostic();

    void finish();

    void pressBack();
}
