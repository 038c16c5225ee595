/*
 * Shows the outcome screen of an advanced diagnostic and forwards button taps to a
 * ResolutionPresenterImpl that uses this fragment as its view. onCreateView inflates the layout,
 * binds the views, wires the click listeners and then calls presenter.start, so start runs once
 * per view creation while the presenter's onResume runs on every resume. The presenter answers
 * through the ResolutionView methods. Each of them hides one of the two containers and fills the
 * title, description and button texts by localization key. On resume, the title is announced for
 * accessibility after the presenter has set it.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.resolution;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.AccessibilityAnnouncer;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.main.fragments.device_assets.DeviceAssetsFragment;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;

public class ResolutionFragment extends DeviceAssetsFragment implements ResolutionView {

    /**
     * Created when the field is initialized, with this fragment as its view, so it exists before
     * any lifecycle call.
     */
    ResolutionPresenter presenter = new ResolutionPresenterImpl(this);
    private ConfigurableTextView titleText;
    private ConfigurableTextView descriptionText;
    private ConfigurableButton primaryButton;
    private ConfigurableButton secondaryButton;
    private ConfigurableButton skipButton;
    private View qureContainer;
    private View nonQureContainer;
    private ConfigurableButton eligibilityButton;
    private ConfigurableButton retryButton;
    private ImageView statusImage;

    public ResolutionFragment() {
        screenName = "DIAGNOSTIC_RESOLUTION";
    }

    /**
     * Must run before setClickListeners and before any show method, because those use these
     * fields. The casts assume the widget types in the layout.
     */
    private void bindViews(View view) {
        titleText = (ConfigurableTextView) view.findViewById(R.id.resolutionTitle);
        descriptionText = (ConfigurableTextView) view.findViewById(R.id.resolutionDescription);
        primaryButton = (ConfigurableButton) view.findViewById(R.id.resolutionPrimaryButton);
        secondaryButton = (ConfigurableButton) view.findViewById(R.id.resolutionSecondaryButton);
        skipButton = (ConfigurableButton) view.findViewById(R.id.resolutionSkipButton);
        qureContainer = view.findViewById(R.id.resolutionQureContainer);
        nonQureContainer = view.findViewById(R.id.resolutionNotQureContainer);
        eligibilityButton = (ConfigurableButton) view.findViewById(R.id.eligibilityButton);
        retryButton = (ConfigurableButton) view.findViewById(R.id.retryButton);
        statusImage = (ImageView) view.findViewById(R.id.resolutionStatusImage);

        // optionalView is inherited and is made visible only when the configuration reports BLE
        // support.
        if (ConfigManager.getInstance().hasBleSupport()) {
            optionalView.setVisibility(View.VISIBLE);
        } else {
             optionalView.setVisibility(View.GONE);
        }
    }

    /**
     * Retry and skip both close the screen, and the presenter decides where to go next.
     */
    private void onRetryClicked(View view) {
        presenter.closeScreen();
    }

    private void onPrimaryClicked(View view) {
        presenter.openStoreLocator();
    }

    private void onEligibilityClicked(View view) {
        presenter.sendReport();
    }

    private void onSecondaryClicked(View view) {
        presenter.openContactUs();
    }

    private void onSkipClicked(View view) {
        presenter.closeScreen();
    }

    /**
     * Runs after bindViews so the buttons are set. Each button is tied to exactly one presenter
     * action.
     */
    private void setClickListeners() {
        retryButton.setOnClickListener(this::onRetryClicked);
        primaryButton.setOnClickListener(this::onPrimaryClicked);
        eligibilityButton.setOnClickListener(this::onEligibilityClicked);
        secondaryButton.setOnClickListener(this::onSecondaryClicked);
        skipButton.setOnClickListener(this::onSkipClicked);
    }

    /**
     * Returns null when there are no arguments or no "device" entry; otherwise it casts the stored
     * Serializable to Device.
     */
    @Override
    public Device getDevice() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return (Device) bundle.getSerializable("device");
        } else {
            return null;
        }
    }

    @Override   // ResolutionView
    public void showSolved() {
        nonQureContainer.setVisibility(View.GONE);
        titleText.setTextByKey("ADVANCED_DIAGNOSTICS_RESOLUTION_SOLVED_TITLE_TEXT");
        descriptionText.setTextByKey("ADVANCED_DIAGNOSTICS_RESOLUTION_SOLVED_DESCRIPTION_TEXT");
        skipButton.setTextByKey("ADVANCED_DIAGNOSTICS_RESOLUTION_SOLVED_SKIP_BUTTON_TEXT");
        statusImage.setImageResource(R.drawable.ic_round_check_circle_green);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound and listeners set before presenter.start reads the arguments.
        View view = inflateView(inflater, container, R.layout.fragment_resolution);
        bindViews(view);
        setClickListeners();
        presenter.start();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter picks the screen state here, so the title text is already set when it is
        // announced below.
        presenter.onResume();
        AccessibilityAnnouncer.INSTANCE.announceLocalizedText(getActivity(), titleText.getText().toString());
    }

    @Override   // ResolutionView
    public void showEligibilityCheck() {
        qureContainer.setVisibility(View.GONE);
        titleText.setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_CHECK_FOR_REPLACEMENT_TITLE");
        descriptionText.setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_CHECK_FOR_REPLACEMENT_DESCRIPTION");
        eligibilityButton.setTextByKey("ADVANCED_DIAGNOSTICS_ISSUE_CHECK_FOR_REPLACEMENT_ELIGIBILITY_BUTTON");
    }

    @Override   // ResolutionView
    public void showResolution(ChargerDevice device) {
        nonQureContainer.setVisibility(View.GONE);
        titleText.setTextFormatted("ADVANCED_DIAGNOSTICS_RESOLUTION_TITLE_TEXT", device);
        descriptionText.setTextByKey("ADVANCED_DIAGNOSTICS_RESOLUTION_DESCRIPTION_TEXT");
        skipButton.setTextByKey("ADVANCED_DIAGNOSTICS_RESOLUTION_DO_IT_LATER_BUTTON_TEXT");
    }

    @Override   // ResolutionView
    public void showQureResolution(ChargerDevice device) {
        qureContainer.setVisibility(View.GONE);
        titleText.setTextFormatted("ADVANCED_DIAGNOSTICS_RESOLUTION_QURE_TITLE_TEXT", device);
        descriptionText.setTextByKey("ADVANCED_DIAGNOSTICS_RESOLUTION_QURE_DESCRIPTION_TEXT");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

}
