/*
 * View contract that gives the presenter direct access to the screen's widgets, not to render
 * methods. It covers the title, description, progress bar, device assets, action button, continue
 * view and footer, so the presenter fills and toggles them itself.
 */
package com.brarera.iqos.main.fragments.device_pairing.yap_activation;

import android.view.View;
import android.widget.ProgressBar;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.DeviceAssetsView;
import com.brarera.iqos.viewpresenter.FragmentView;

interface YapActivationView extends FragmentView {

	/**
	 * Bundle key under which a device connection type is passed to this screen.
	 */
	String CONNECTION_TYPE_KEY = "KEY_DEVICE_CONNECTION_TYPE";

	ConfigurableTextView getFooterView();

	ConfigurableButton getActionButton();

	ConfigurableTextView getDescription();

	ConfigurableTextView getTitle();

	ProgressBar getProgressBar();

	DeviceAssetsView getDeviceAssetsView();

	View getContinueView();

}
