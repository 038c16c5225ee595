/*
 * Gives the presenter the title, description and link container views to fill, and inherits
 * dismissal from DismissableFragmentView.
 */
package com.brarera.iqos.main.fragments.device_errors_and_security;

import android.view.ViewGroup;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.viewpresenter.DismissableFragmentView;

public interface DeviceErrorsView extends DismissableFragmentView
{
	ConfigurableTextView getTitleView();

	ConfigurableTextView getDescriptionView();

	ViewGroup getContainer();

}
