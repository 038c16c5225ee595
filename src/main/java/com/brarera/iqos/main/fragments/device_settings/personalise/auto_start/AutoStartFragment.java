/*
 * Shows a single auto start on/off switch. Tapping the row or the switch only changes what is
 * shown and reports it to the presenter for display. The apply button passes the switch value to
 * AutoStartPresenterImpl, which decides whether to send anything. The presenter redraws the icon
 * and switch through showEnabled and showDisabled. Lifecycle calls are forwarded so the presenter
 * starts once the views exist and adds or removes its device callbacks on resume and pause.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.auto_start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.AccessibilityAnnouncer;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.device_settings.personalise.PersonaliseBaseFragment;

public class AutoStartFragment extends PersonaliseBaseFragment implements AutoStartView {
    private ImageView stateIcon;
    private ImageView helpIcon;
    private RelativeLayout switchRow;
    private SwitchCompat autoStartSwitch;
    private Button applyButton;

    private ConfigurableTextView statusText;

    private final AutoStartPresenter presenter;

    /**
     * The presenter is created in the constructor, so it exists before onCreateView and
     * onViewCreated use it.
     */
    public AutoStartFragment() {
        screenName = "AUTO_START_SCREEN";
        presenter = new AutoStartPresenterImpl(this);
    }

    private void bindViews(View v) {
        stateIcon = v.findViewById(R.id.auto_start_icon);
        switchRow = v.findViewById(R.id.row_on_off_switch);
        autoStartSwitch = v.findViewById(R.id.switch_auto_start);
        helpIcon = v.findViewById(R.id.auto_start_help_icon);
        applyButton = v.findViewById(R.id.button_apply);
        statusText = v.findViewById(R.id.auto_start_accessibility_message);
    }

    private void applyDisabledState() {
        stateIcon.setImageResource(R.drawable.start_icon_off);
        autoStartSwitch.setChecked(false);
    }

    private void applyEnabledState() {
        stateIcon.setImageResource(R.drawable.start_icon_on);
        autoStartSwitch.setChecked(true);
    }

    private void onRowClick(View v) {
        toggleSwitch();
    }

    /**
     * SwitchCompat flips its own checked state before the click listener runs, so isChecked
     * already holds the new value here. setAutoStart then updates the icon to match.
     */
    private void onSwitchClick(View v) {
        presenter.setAutoStart(autoStartSwitch.isChecked());
    }


    /**
     * The help icon leaves the screen through pressBack without applying the switch value.
     */
    private void onHelpClick(View v) {
        presenter.pressBack();
    }

    /**
     * Sends only the current switch position. The presenter compares it with the value the screen
     * opened with.
     */
    private void onApplyClick(View v) {
        presenter.onSwitchChanged(autoStartSwitch.isChecked());
    }

    /**
     * A row tap does not reach the switch, so the switch is flipped here before the new value is
     * reported.
     */
    private void toggleSwitch() {
        autoStartSwitch.setChecked(!autoStartSwitch.isChecked());
        presenter.setAutoStart(autoStartSwitch.isChecked());
    }

    private void setListeners() {
        switchRow.setOnClickListener(view -> onRowClick(view));
        autoStartSwitch.setOnClickListener(view -> onSwitchClick(view));
        helpIcon.setOnClickListener(view -> onHelpClick(view));
        applyButton.setOnClickListener(view -> onApplyClick(view));
    }

    @Override
    public void showEnabled() {
        // Passed to runWhenResumed instead of touching the views directly, because presenter
        // callbacks can arrive outside the resumed state.
        IQOSApplication.getInstance().runWhenResumed(() -> applyEnabledState());
    }

    @Override
    public void showDisabled() {
        IQOSApplication.getInstance().runWhenResumed(() -> applyDisabledState());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_auto_start, container, false);
        bindViews(v);
        setListeners();
        return v;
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
        // Runs after the presenter has resumed, and announces the status text to accessibility
        // services each time the screen returns.
        AccessibilityAnnouncer.INSTANCE.announceText(getActivity(), statusText.getText().toString());
    }

    @Override
    public void onViewCreated(@NonNull View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // The presenter starts only after onCreateView has bound the views, because start
        // immediately calls showEnabled or showDisabled.
        presenter.start();
    }
}
