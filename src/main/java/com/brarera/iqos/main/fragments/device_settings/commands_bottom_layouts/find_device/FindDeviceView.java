/*
 * Widget accessors the presenter uses to read and change the screen without touching the layout
 * itself. The fragment returns the instances it found during view creation. Extending
 * AccessibleFragmentView adds that interface's accessibility-related members on top of these
 * widgets.
 */
package com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.find_device;

import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.DeviceAssetsView;
import com.google.android.m4b.maps.MapView;
import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

public interface FindDeviceView extends AccessibleFragmentView {
    ImageView getIconImage();

    ConfigurableTextView getSubtitleText();

    ConfigurableTextView getDetailText();

    ConfigurableTextView getActionText();

    ImageView getStateIcon();

    DeviceAssetsView getSecondaryAssetsView();

    ConfigurableTextView getNameText();

    ConfigurableButton getSecondaryButton();

    ImageView getPulseIcon();

    DeviceAssetsView getAssetsView();

    SwitchCompat getAlarmSwitch();

    /**
     * When Play services are unavailable this map view is returned but was never created or given
     * a map.
     */
    MapView getMapView();

    ConfigurableButton getPrimaryButton();
}
