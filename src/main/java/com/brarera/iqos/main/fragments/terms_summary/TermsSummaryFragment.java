/*
 * A dialog that shows the terms of use summary and lets the user accept or decline it. It creates
 * its presenter in onCreate, finds its views in onViewCreated and then asks the presenter to load
 * the terms. The presenter writes the terms back into the views through the TermsSummaryView
 * getters. Button taps and pause and resume are passed on to the presenter.
 */
package com.brarera.iqos.main.fragments.terms_summary;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.ActivityAwareDialogFragment;

public class TermsSummaryFragment extends ActivityAwareDialogFragment implements TermsSummaryView {
    private TermsSummaryPresenter presenter;

    private ConfigurableTextView headerText;
    private ConfigurableButton declineButton;
    private ConfigurableButton acceptButton;
    private ConfigurableTextView termsText;
    private ViewGroup termsContainer;

    public TermsSummaryFragment() {
        screenName = "TERMS_SUMMARY";
    }

    @Override
    public void onCreate(Bundle bundle) {
        setLayoutId(R.layout.fragment_terms_summary);
        super.onCreate(bundle);
        // Created here so it already exists when onViewCreated, onResume and onPause call into it.
        presenter = new TermsSummaryPresenterImpl(this);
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
        // Waits 200 ms, then sends a focus accessibility event on the header so screen readers
        // announce it once the dialog is showing.
        headerText.postDelayed(this::announceHeader, 200);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        termsContainer = view.findViewById(R.id.terms_container);
        acceptButton = view.findViewById(R.id.accept_button);
        declineButton = view.findViewById(R.id.decline_button);
        termsText = view.findViewById(R.id.terms_text);
        headerText = view.findViewById(R.id.popup_header);

        acceptButton.setOnClickListener(this::onAcceptClicked);
        declineButton.setOnClickListener(this::onDeclineClicked);

        // Called only after every view is found, because loading ends with the presenter reading
        // the text views and the container through the getters below.
        presenter.loadTerms();
    }

    private void announceHeader() {
        headerText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    private void onAcceptClicked(View view) {
        presenter.acceptTerms();
    }

    private void onDeclineClicked(View view) {
        presenter.declineTerms();
    }

    @Override
    public ConfigurableTextView getHeaderText() {
        return headerText;
    }

    @Override
    public ConfigurableButton getDeclineButton() {
        return declineButton;
    }

    @Override
    public ConfigurableTextView getTermsText() {
        return termsText;
    }

    @Override
    public ConfigurableButton getAcceptButton() {
        return acceptButton;
    }

    @Override
    public ViewGroup getTermsContainer() {
        return termsContainer;
    }
}
