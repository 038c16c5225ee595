package com.brarera.iqos.main.fragments.device_settings.personalise.cloud_size;

import com.brarera.iqos.viewpresenter.AccessibleFragmentView;
import com.brarera.iqossdk.connection.uam.assets_resposne.VapeCloudSize;

/**
 * View contract the cloud size presenter drives: an immediate selection, progress visibility, and
 * a deferred redraw from the radios.
 */
public interface CloudSizeView extends AccessibleFragmentView {
    void setCloudSize(VapeCloudSize.HeatingProfile heatingProfile);

    void showProgress();

    void hideProgress();

    void refreshSelectionOnUi();
}
