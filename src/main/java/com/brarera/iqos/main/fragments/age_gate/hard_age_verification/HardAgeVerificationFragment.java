/*
 * Age-verification screen with yes, no and help click targets, each handed to the presenter. The
 * presenter is built in the constructor with this fragment as its view, so it exists before any
 * view is inflated. The fragment only wires clicks and forwards pause and resume; the presenter
 * makes every navigation decision.
 */
package com.brarera.iqos.main.fragments.age_gate.hard_age_verification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.BaseFragment2;

public class HardAgeVerificationFragment extends BaseFragment2 implements HardAgeVerificationView {

    private final HardAgeVerificationPresenter presenter;
    private LinearLayout helpLayout;
    private ConfigurableButton yesButton;
    private View noButton;

    public HardAgeVerificationFragment() {
        // Set before any lifecycle callback, so the base class has the screen name from
        // construction onward.
        screenName = "HARD_AGE_VERIFICATION";

        presenter = new HardAgeVerificationPresenterImpl(this);
    }

    private void onYesClick(View view) {
        presenter.startVerification();
    }

    private void onHelpClick(View view) {
        presenter.openHelpPage();
    }

    private void onNoClick(View view) {
        // The no button reuses the presenter's onStop, which clears user data and opens the main
        // screen instead of showing a failure page.
        presenter.onStop();
    }

    private void setClickListeners() {
        yesButton.setOnClickListener(this::onYesClick);
        helpLayout.setOnClickListener(this::onHelpClick);
        noButton.setOnClickListener(this::onNoClick);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hard_age_verification, container, false);

        helpLayout = view.findViewById(R.id.hard_age_verification_help_layout);
        yesButton = view.findViewById(R.id.hard_age_verification_yes_button);
        noButton = view.findViewById(R.id.hard_age_verification_no_button);

        // The screen is shown without the toolbar.
        setToolbarVisible(false);
        // Must run after the findViewById calls above; with the fields still null, setting the
        // listeners would throw a NullPointerException.
        setClickListeners();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lets the presenter drop its activity callback while the screen is not in front.
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter re-registers its callback here and may go straight to welcome or repeat
        // the profile check.
        presenter.onResume();
    }
}
