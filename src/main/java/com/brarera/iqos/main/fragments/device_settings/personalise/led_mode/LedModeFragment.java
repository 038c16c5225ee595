/*
 * Shows two LED level options with a close and an apply button, and forwards each tap to a
 * LedModePresenter that has this fragment as its view. The presenter decides the level and calls
 * back through setLabels and showLightLevel, which only repaint text, selection state and icons.
 * Views are bound in onCreateView, before presenter.start runs in onViewCreated, so the
 * presenter's first callbacks find the widgets in place.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.led_mode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.AccessibilityAnnouncer;
import com.brarera.iqos.main.fragments.BaseFragment2;
import com.brarera.iqos.main.fragments.device_settings.device_items.helper.DeviceSettingsHelper;
import com.brarera.iqos.main.fragments.device_settings.personalise.PersonaliseBaseFragment;

/**
 * LED control mode selection screen.
 */
public class LedModeFragment extends PersonaliseBaseFragment implements LedModeView {

    // Options
    private View midOption;
    private View maxOption;
    private ConfigurableTextView midLabel;
    private ConfigurableTextView maxLabel;
    private ImageView midIcon;
    private ImageView maxIcon;

    // Actions
    private View applyButton;
    private View closeButton;
    private ImageView midIndicator;
    private ConfigurableTextView statusText;

    /**
     * Created in the field initializer with the fragment as its view, so it exists before
     * onCreateView runs.
     */
    private final LedModeContract presenter = new LedModePresenter(this);

    public LedModeFragment() {
        // screenName is an inherited field, set here so it is in place before any lifecycle method
        // runs.
        screenName = "LED_MODE";
    }

    private void bindViews(View root) {
        midOption = root.findViewById(R.id.led_mode_option_50);
        maxOption = root.findViewById(R.id.led_mode_option_100);
        midLabel = root.findViewById(R.id.led_mode_title_50);
        maxLabel = root.findViewById(R.id.led_mode_title_100);
        midIcon = root.findViewById(R.id.led_mode_icon_50);
        maxIcon = root.findViewById(R.id.led_mode_icon_100);
        applyButton = root.findViewById(R.id.led_mode_apply);
        closeButton = root.findViewById(R.id.led_mode_close);
        midIndicator = root.findViewById(R.id.led_mode_indicator_50);
        statusText = root.findViewById(R.id.led_mode_status);
    }

    private void setClickListeners() {
        // The option rows only change the pending selection; nothing reaches the device until the
        // apply button calls applyLevel.
        midOption.setOnClickListener(this::onMidClicked);
        maxOption.setOnClickListener(this::onMaxClicked);
        applyButton.setOnClickListener(this::onApplyClicked);
        closeButton.setOnClickListener(this::onCloseClicked);
    }

    private void onMidClicked(View view) {
        presenter.setMidLevel();
    }

    private void onMaxClicked(View view) {
        presenter.setMaxLevel();
    }

    private void onApplyClicked(View view) {
        presenter.applyLevel();
    }

    private void onCloseClicked(View view) {
        presenter.pressBack();
    }

    /**
     * The mid indicator and the max icon share the icon for flags (true, true), and the mid icon
     * gets (false, false).
     */
    private void showMaxSelected() {
        midOption.setSelected(false);
        maxOption.setSelected(true);
        final int selectedIcon =
                DeviceSettingsHelper.pickIconByFlags(true, true);
        BaseFragment2.setIcon(midIndicator, selectedIcon);
        BaseFragment2.setIcon(midIcon,
                DeviceSettingsHelper.pickIconByFlags(false, false));
        BaseFragment2.setIcon(maxIcon, selectedIcon);
    }

    /**
     * Mirror of showMaxSelected: the first flag is true for the max icon and false for the mid
     * icon, and the second flag is true only for the selected row.
     */
    private void showMidSelected() {
        midOption.setSelected(true);
        maxOption.setSelected(false);
        final int selectedIcon =
                DeviceSettingsHelper.pickIconByFlags(false, true);
        BaseFragment2.setIcon(midIndicator, selectedIcon);
        BaseFragment2.setIcon(midIcon, selectedIcon);
        BaseFragment2.setIcon(maxIcon,
                DeviceSettingsHelper.pickIconByFlags(true, false));
    }

    @Override
    public void setLabels(String mid, String max) {
        midLabel.setText(mid);
        maxLabel.setText(max);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host attaches the returned view itself.
        final View view = inflater.inflate(R.layout.fragment_led_mode, container, false);
        bindViews(view);
        setClickListeners();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // Runs after the presenter resumes and reads statusText on every resume, announcing its
        // text to accessibility services.
        AccessibilityAnnouncer.INSTANCE.announceLocalizedText(getActivity(), statusText.getText().toString());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must already have run, since start may call setLabels and showLightLevel at
        // once.
        presenter.start();
    }

    @Override
    public void showLightLevel(LedModeContract.LightLevel level) {
        // A null level matches neither branch and leaves the display unchanged.
        if (level == LedModeContract.LightLevel.MID) showMidSelected();
        else if (level == LedModeContract.LightLevel.MAX) showMaxSelected();
    }
}
