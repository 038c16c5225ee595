/*
 * Shows the screen for a user with no registered devices and hands every tap to a
 * NoRegisteredDevicesPresenter that it builds in its constructor. onCreateView binds the views,
 * wires the clicks and the accessibility text, and only then asks the presenter to fill in the
 * content. The presenter reads and styles the views back through the getters here. On resume the
 * bottom navigation is shown, the presenter resumes, and half a second later accessibility focus
 * moves to the title.
 */
package com.brarera.iqos.main.fragments.no_registered_devices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.AccessibilityHelper;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.main.fragments.BaseFragment2;

public class NoRegisteredDevicesFragment extends BaseFragment2 implements NoRegisteredDevicesView {

    private ImageView imageView;
    private ConfigurableButton primaryButton;
    private ConfigurableButton secondaryButton;
    private ConfigurableTextView titleText;
    private ConfigurableTextView descriptionText;
    private LinearLayout learnMoreLayout;
    private final NoRegisteredDevicesActions presenter;

    /**
     * The presenter is created here with this fragment as its view, so it exists before any layout
     * is inflated. Every view getter returns null until onCreateView has run.
     */
    public NoRegisteredDevicesFragment() {
        screenName = "NO_REGISTERED_DEVICES";
        presenter = new NoRegisteredDevicesPresenter(this);
    }

    private void onSecondaryClicked(View v) {
        presenter.onQuitSetup();
    }

    private void setupClickListeners() {
        learnMoreLayout.setOnClickListener(this::onLearnMoreClicked);
        primaryButton.setOnClickListener(this::onPrimaryClicked);
        secondaryButton.setOnClickListener(this::onSecondaryClicked);
    }

    private void announceTitle() {
        // 8 = AccessibilityEvent.TYPE_VIEW_FOCUSED
        titleText.sendAccessibilityEvent(8);
    }

    private void onPrimaryClicked(View v) {
        presenter.onSetupNewDevice();
    }

    /**
     * The content description is set only if accessibility is on when the view is created. Turning
     * accessibility on later leaves this layout without it until the view is recreated.
     */
    private void updateLearnMoreAccessibility() {
        if (AccessibilityHelper.isAccessibilityEnabled()) {
            String desc = ConfigManager.getInstance().getLocalizedString("NO_REGISTERED_DEVICES_LEARN_MORE_ACCESSIBILITY");
            learnMoreLayout.setContentDescription(desc);
        }
    }

    private void onLearnMoreClicked(View v) {
        presenter.openLearnMore();
    }

    /**
     * The base class pauses first, and then the presenter drops its bus subscription, its activity
     * callback and any popup.
     */
    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public ConfigurableTextView getDescriptionText() {
        return descriptionText;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_no_registered_devices, container, false);
        imageView = rootView.findViewById(R.id.no_device_image);
        primaryButton = rootView.findViewById(R.id.primary_button);
        secondaryButton = rootView.findViewById(R.id.secondary_button);
        learnMoreLayout = rootView.findViewById(R.id.learn_more_layout);
        titleText = rootView.findViewById(R.id.title_text);
        descriptionText = rootView.findViewById(R.id.description_text);
        // Listeners and accessibility text are set after every view is bound. updateContent runs
        // last because the presenter reaches these views through the getters.
        setupClickListeners();
        updateLearnMoreAccessibility();
        presenter.updateContent();
        return rootView;
    }

    @Override
    public ConfigurableTextView getTitleText() {
        return this.titleText;
    }

    @Override
    public ConfigurableButton getPrimaryButton() {
        return primaryButton;
    }

    @Override
    public ImageView getImageView() {
        return this.imageView;
    }

    @Override
    public ConfigurableButton getSecondaryButton() {
        return secondaryButton;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume shows the bottom navigation again, even if an earlier screen hid it.
        setBottomNavigationHidden(false);
        presenter.onResume();
        // Posted through the title view with a 500 ms delay. announceTitle then sends a focus
        // event from the title.
        titleText.postDelayed(this::announceTitle, 500);
    }
}
