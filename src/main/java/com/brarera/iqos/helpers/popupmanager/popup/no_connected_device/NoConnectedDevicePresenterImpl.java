/*
 * Sets the view's two group visibilities from ConfigManager flags and passes dismissal on to the
 * view's dismiss.
 */
package com.brarera.iqos.helpers.popupmanager.popup.no_connected_device;

import android.view.View;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.viewpresenter.BasePresenter;

public class NoConnectedDevicePresenterImpl  extends BasePresenter<NoConnectedDeviceView> implements NoConnectedDevicePresenter{

    public NoConnectedDevicePresenterImpl(NoConnectedDeviceView view) {
        super(view);
    }

    @Override
    public void refreshVisibility() {
        // The first group shows only when USB is enabled. The second uses the inverted BLE flag,
        // so it shows unless BLE is disabled.
        getPresenter().getFirstGroup().setVisibility(ConfigManager.getInstance().isUsbEnabled() ? View.VISIBLE : View.GONE);
        getPresenter().getSecondGroup().setVisibility(ConfigManager.getInstance().isBleDisabled() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDismiss() {
        getPresenter().dismiss();
    }

}
