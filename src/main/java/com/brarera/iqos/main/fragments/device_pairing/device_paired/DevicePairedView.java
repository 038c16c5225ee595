/*
 * View contract the paired presenter drives: show or hide registration for a charger, place the
 * device image at a top margin, and set status text.
 */
package com.brarera.iqos.main.fragments.device_pairing.device_paired;

import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.viewpresenter.FragmentView;

interface DevicePairedView extends FragmentView {
    void showRegistration(boolean isRegistered, ChargerDevice device);

    void setDeviceImage(Device device, int topMargin);

    void setStatusText(String text);
}
