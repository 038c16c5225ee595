/*
 * Declares the view contract that the presenter reads back: getters for the title, description,
 * image and both buttons, on top of the base fragment view.
 */
package com.brarera.iqos.main.fragments.no_registered_devices;

import android.widget.ImageView;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.viewpresenter.FragmentView;

public interface NoRegisteredDevicesView extends FragmentView {

    ConfigurableTextView getTitleText();
    ConfigurableButton getPrimaryButton();
    ImageView getImageView();

    ConfigurableButton getSecondaryButton();

    ConfigurableTextView getDescriptionText();
}
