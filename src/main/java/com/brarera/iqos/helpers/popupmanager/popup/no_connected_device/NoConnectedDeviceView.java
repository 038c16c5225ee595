/*
 * View contract that gives access to the two layout groups whose visibility the presenter
 * switches.
 */
package com.brarera.iqos.helpers.popupmanager.popup.no_connected_device;

import androidx.constraintlayout.widget.Group;

import com.brarera.iqos.viewpresenter.DialogView;

public interface NoConnectedDeviceView extends DialogView {
    Group getFirstGroup();

    Group getSecondGroup();
}
