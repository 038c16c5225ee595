/*
 * Age-gate screen that inflates the birth-date pickers, continue button and disclaimer, and
 * forwards each user action and lifecycle step to an AgeGatePresenterImpl it creates in its
 * constructor. The presenter reads and fills the pickers through the getters. The fragment wires
 * the month and year listeners only when the presenter asks it to show the day picker. On each
 * resume it announces the header text for accessibility and, 1.5 seconds later, sends a focus
 * event to the disclaimer view.
 */
package com.brarera.iqos.main.fragments.age_gate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.AccessibilityAnnouncer;
import com.brarera.iqos.main.fragments.BaseFragment2;
import com.brarera.iqos.views.PickerView;

import java.util.List;

public class AgeGateFragment extends BaseFragment2 implements AgeGateView {

    // ---------------------------------------------------------------
    // Fields
    // ---------------------------------------------------------------

    private final AgeGatePresenter presenter;
    private ConfigurableTextView descriptionText;
    private PickerView monthPicker;
    private PickerView dayPicker;
    private PickerView yearPicker;
    private ConfigurableButton continueButton;
    private View disclaimerView;
    private ConfigurableTextView headerText;

    // ---------------------------------------------------------------
    // Constructor
    // ---------------------------------------------------------------

    public AgeGateFragment() {
        // The presenter gets this fragment as its view, but the views are bound later in
        // onCreateView, so the presenter works on them only from onViewReady on.
        screenName = "AGE_GATE";
        presenter = new AgeGatePresenterImpl(this);
    }

    /**
     * Binds the views the getters return; headerText is bound separately in onCreateView.
     */
    private void bindViews(View rootView) {
        continueButton = rootView.findViewById(R.id.button_continue);
        descriptionText = rootView.findViewById(R.id.text_description);
        monthPicker = rootView.findViewById(R.id.picker_month);
        dayPicker = rootView.findViewById(R.id.picker_day);
        yearPicker = rootView.findViewById(R.id.picker_year);
        disclaimerView = rootView.findViewById(R.id.view_disclaimer);
    }

    private void requestFocusAccessibility() {
        disclaimerView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    private void onContinueClicked(View v) {
        presenter.onContinueClicked();
    }

    private void onDisclaimerClicked(View v) {
        presenter.pressBack();
    }

    /**
     * Must run after bindViews, or the button and disclaimer fields would still be null.
     */
    private void setupClickListeners() {
        continueButton.setOnClickListener(this::onContinueClicked);
        disclaimerView.setOnClickListener(this::onDisclaimerClicked);
    }

    // ---------------------------------------------------------------
    // AgeGateView implementation
    // ---------------------------------------------------------------

    @Override
    public void showDayPicker(List<PickerView.PickerItem> dayItems, boolean hasNavButtons) {
        // The month and year listeners are set only here, so the day list is resized on a month or
        // year change only when the presenter shows the day picker.
        monthPicker.setListener(presenter::onMonthSelected);
        yearPicker.setListener(presenter::onYearSelected);
        dayPicker.setButtonsVisible(hasNavButtons);
        dayPicker.setValues(dayItems);
        dayPicker.setVisibility(View.VISIBLE);
    }

    @Override
    public PickerView getYearPicker() {
        return yearPicker;
    }

    @Override
    public View getDisclaimerView() {
        return disclaimerView;
    }

    @Override
    public PickerView getMonthPicker() {
        return monthPicker;
    }

    @Override
    public ConfigurableTextView getDescriptionText() {
        return descriptionText;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parent, Bundle saved) {
        // Inflates without attaching to the parent; the fragment manager adds the returned root
        // itself.
        View root = inflater.inflate(R.layout.fragment_age_gate, parent, false);
        headerText = root.findViewById(R.id.text_header);
        bindViews(root);
        setupClickListeners();
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: the presenter drops its back callback while the screen is paused.
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // The header is spoken on every resume, then accessibility focus moves to the disclaimer
        // after a 1500 ms delay.
        AccessibilityAnnouncer.INSTANCE.announceLocalizedText(getActivity(), headerText.getText().toString());
        disclaimerView.postDelayed(this::requestFocusAccessibility, 1500L);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle saved) {
        // onViewCreated follows onCreateView, so all views and listeners exist before the
        // presenter fills the pickers.
        super.onViewCreated(view, saved);
        presenter.onViewReady();
    }

    @Override
    public PickerView getDayPicker() {
        return dayPicker;
    }
}
