/*
 * Lets a presenter reach the about screen's views, its device argument and its popup without
 * knowing the fragment class; DeviceAboutFragment implements it by returning the fields it bound
 * from the layout.
 */
package com.brarera.iqos.main.fragments.device_about;

import android.view.View;
import android.widget.ImageView;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.viewpresenter.FragmentView;

public interface DeviceAboutView extends FragmentView {


    ImageView getLogoView();

    ConfigurableButton getBackButton();

    ConfigurableTextView getInfoTextView();

    ImageView getIconView();

    View getDetailsView();

    ConfigurableButton getSecondaryButton();

    void setHeaderText(String modelNo);

    Device getDevice();

    FadeOutDialogFragment getPopupHelper();

    void showPopup();

    ConfigurableTextView getSubtitleView();

    ConfigurableButton getPrimaryButton();

    View getSectionView();

    /**
     * The adapter passed here is installed on the screen's device list.
     */
    void setDeviceAdapter(Device deviceFound, int id, DeviceAboutAdapter adapter);


}
