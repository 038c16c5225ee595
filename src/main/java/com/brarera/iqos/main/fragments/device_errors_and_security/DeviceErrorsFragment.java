/*
 * Hosts the device errors and security dialog and hands all of its logic to a
 * DeviceErrorsPresenter. The constructor creates that presenter. onViewCreated finds the title,
 * description, link container and two buttons, binds their clicks, and then asks the presenter to
 * load content. The presenter reads those views back through the getters. Pause and resume are
 * forwarded so the presenter can switch back navigation off and on.
 */
package com.brarera.iqos.main.fragments.device_errors_and_security;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.main.fragments.ActivityAwareDialogFragment;

public class DeviceErrorsFragment extends ActivityAwareDialogFragment implements DeviceErrorsView
{
	private final DeviceErrorsPresenterContract presenter;

	private ConfigurableTextView titleView;

	private ConfigurableTextView descriptionView;

	private ViewGroup containerView;

	private ConfigurableButton retryButton;

	private ConfigurableButton supportButton;

	public DeviceErrorsFragment()
	{
		setLayoutId( R.layout.scroll_layout );
		screenName = "DATA_ERROR_AND_SECURITY";
		// The presenter is built in the constructor, so it exists before any lifecycle callback
		// forwards to it.
		presenter = new DeviceErrorsPresenter( this );
	}

	private void onRetryClicked( View view )
	{
		presenter.retry();
	}

	private void onSupportClicked( View view )
	{
		presenter.contactSupport();
	}

	private void bindClicks()
	{
		retryButton.setOnClickListener( view -> onRetryClicked( view ) );
		supportButton.setOnClickListener( view -> onSupportClicked( view ) );
	}

	@Override
	public ConfigurableTextView getTitleView()
	{
		return titleView;
	}

	@Override
	public ConfigurableTextView getDescriptionView()
	{
		return descriptionView;
	}

	@Override
	public ViewGroup getContainer()
	{
		return containerView;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		presenter.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		presenter.onResume();
	}

	@Override
	public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState )
	{
		super.onViewCreated( view, savedInstanceState );
		containerView = view.findViewById( R.id.device_errors_links_container );
		// The retry handler goes on the view with the decline-button id, and the support handler
		// goes on the accept-button id.
		retryButton = view.findViewById( R.id.device_errors_decline_button );
		supportButton = view.findViewById( R.id.device_errors_accept_button );
		// The title getter returns the content-text view, and the description getter returns the
		// header-text view.
		titleView = view.findViewById( R.id.device_errors_content_text );
		descriptionView = view.findViewById( R.id.device_errors_header_text );
		// Clicks are bound and loading starts only after every field is assigned, because the
		// presenter reads these views through the getters.
		bindClicks();
		presenter.loadContent();
	}

}
