/*
 * Android fragment that implements the YAP activation view. It inflates the activation layout,
 * hands its widgets to a YapActivationPresenter2 built in the constructor, and forwards clicks and
 * lifecycle events to that presenter. Continue-view clicks go to onContinueRequested and
 * action-button clicks to onSkipRequested. Order matters: onCreateView must bind the widget fields
 * before onViewCreated wires listeners and calls onViewReady. onResume hides the toolbar before
 * notifying the presenter.
 */
package com.brarera.iqos.main.fragments.device_pairing.yap_activation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.DeviceAssetsView;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.BaseFragment2;

public class YapAfterPairingFragment extends BaseFragment2 implements YapActivationView {

	private View rootView;
	private View continueView;

	private ConfigurableTextView titleView;
	private ConfigurableTextView descriptionView;
	private ProgressBar progressBar;
	private DeviceAssetsView deviceAssetsView;
	private ConfigurableButton actionButton;
	private ConfigurableTextView footerView;

	/**
	 * Created with this fragment before any layout exists, so every widget getter returns null
	 * until onCreateView has run.
	 */
	private final YapActivationPresenter presenter;

	public YapAfterPairingFragment() {
		super();
		screenName = "YAP_AFTER_PAIRING";
		presenter = new YapActivationPresenter2(this);
	}

	private void onContinueClicked(View view) {
		presenter.onContinueRequested();
	}

	private void onSkipClicked(View view) {
		presenter.onSkipRequested();
	}

	private void setUpClickListeners() {
		continueView.setOnClickListener(this::onContinueClicked);
		// The action button is the button_skip view in the layout, so its clicks route to skip
		// rather than continue.
		actionButton.setOnClickListener(this::onSkipClicked);
	}

	@Override
	public ConfigurableTextView getFooterView() {
		return footerView;
	}

	@Override
	public ConfigurableButton getActionButton() {
		return actionButton;
	}

	@Override
	public ConfigurableTextView getDescription() {
		return descriptionView;
	}

	@Override
	public ConfigurableTextView getTitle() {
		return titleView;
	}

	@Override
	public ProgressBar getProgressBar() {
		return progressBar;
	}

	@Override
	public DeviceAssetsView getDeviceAssetsView() {
		return deviceAssetsView;
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view hierarchy is inflated once and reused afterwards
		if (this.rootView == null) {
			// Because rootView is kept, later calls return the same hierarchy with the same bound
			// fields. attachToRoot is false because the fragment manager attaches the returned
			// view itself.
			this.rootView = inflater.inflate(R.layout.fragment_yap_activation, container, false);
			this.continueView = rootView.findViewById(R.id.button_next);
			this.titleView = rootView.findViewById(R.id.text_view_message);
			this.descriptionView = rootView.findViewById(R.id.text_view_instruction);
			this.progressBar = rootView.findViewById(R.id.progress_bar);
			this.deviceAssetsView = rootView.findViewById(R.id.device_asset_view);
			this.actionButton = rootView.findViewById(R.id.button_skip);
			this.footerView = rootView.findViewById(R.id.desy_footer_view);
		}

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		presenter.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The toolbar is hidden on every resume, before the presenter reacts.
		setToolbarVisible(false);
		presenter.onResume();
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Listeners need the fields bound in onCreateView; without them this would throw a
		// NullPointerException.
		setUpClickListeners();
		presenter.onViewReady();
	}

	@Override
	public View getContinueView() {
		return continueView;
	}
}
