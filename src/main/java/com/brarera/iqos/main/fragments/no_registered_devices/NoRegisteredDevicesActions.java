/*
 * Declares the actions the no-registered-devices screen forwards to its presenter, including its
 * lifecycle hooks.
 */
package com.brarera.iqos.main.fragments.no_registered_devices;

public interface NoRegisteredDevicesActions {

    void openLearnMore();

    void onSetupNewDevice();

    void onQuitSetup();

    void updateContent();

    void onResume();

    void onPause();
}
