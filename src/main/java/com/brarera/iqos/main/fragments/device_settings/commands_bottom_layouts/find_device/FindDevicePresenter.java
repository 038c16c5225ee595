/*
 * Contract the fragment drives: setupView after the widgets are found, onMapReady once the map is
 * styled, one handler per control, and pause, resume and destroy-view callbacks. MODE_OFF is 0 and
 * MODE_ON is 1.
 */
package com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.find_device;

import com.google.android.m4b.maps.GoogleMap;
import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface FindDevicePresenter extends BundleConsumer {

    int MODE_OFF = 0;
    int MODE_ON = 1;

    void setupView();

    void onMapReady(GoogleMap googleMap);

    void onHelpClick();

    void onMapClick();

    void onRingDeviceClick();

    void onDestroyView();

    void onResume();

    void onPrimaryClick();

    @Override
    void pressBack();

    void onPause();
}
