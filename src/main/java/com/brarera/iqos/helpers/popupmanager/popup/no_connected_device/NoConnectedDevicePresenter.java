/*
 * Contract the no-connected-device sheet uses to set its group visibility and to handle dismissal.
 */
package com.brarera.iqos.helpers.popupmanager.popup.no_connected_device;

public interface NoConnectedDevicePresenter {
    void refreshVisibility();
    void onDismiss();
}
