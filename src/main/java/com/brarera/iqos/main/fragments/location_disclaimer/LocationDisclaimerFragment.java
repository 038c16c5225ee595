/*
 * Dialog fragment that shows the location disclaimer and passes user actions to a
 * LocationDisclaimerPresenter created in its constructor. onViewCreated looks up the title,
 * description, accept, decline, got-it and close views and wires their clicks. The presenter then
 * reads these views back through the LocationDisclaimerView getters. Accept and decline go through
 * the presenter, which stores the choice and calls dismiss. Got-it and close call dismiss
 * directly. Each dismissal first notifies a listener set by the host, so setDismissListener has to
 * be called before any of these paths can run.
 */
package com.brarera.iqos.main.fragments.location_disclaimer;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.BaseFragment;

public class LocationDisclaimerFragment extends BaseFragment implements LocationDisclaimerView {
    /**
     * Built in the constructor with this fragment as its view. The presenter therefore exists
     * before any lifecycle callback, but the view fields it reads stay null until onViewCreated
     * assigns them.
     */
    private final LocationDisclaimerActions presenter;
    private ConfigurableTextView titleText;
    private ConfigurableTextView descriptionText;
    private ConfigurableButton primaryButton;
    private ConfigurableButton secondaryButton;
    private View gotItView;
    private View closeView;
    /**
     * Assigned by the host through setDismissListener. dismiss() calls it without a check, so it
     * must be set before a button can be pressed.
     */
    private DismissListener dismissListener;
    private boolean pendingDismiss; // flag for dismissing after resuming aplication

    public LocationDisclaimerFragment() {
        setLayoutId(R.layout.fragment_location_disclaimer);
        screenName = "LOCATION_DISCLAIMER";
        presenter = new LocationDisclaimerPresenter(this);
    }

    private void onSecondaryClick(View view) {
        presenter.onDeclineClick();
    }

    private void onPrimaryClick(View view) {
        presenter.onAcceptClick();
    }

    /**
     * Got-it and close bypass the presenter, so they dismiss without touching the stored
     * background-location preference.
     */
    private void onGotItClick(View view) {
        dismiss();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * The bundle may carry LocationDisclaimerActions.GOT_IT_KEY. The presenter reads it on each
     * resume to choose between the got-it layout and the accept/decline layout.
     */
    public static LocationDisclaimerFragment newInstance(Bundle bundle) {
        LocationDisclaimerFragment fragment = new LocationDisclaimerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void bindClickListeners() {
        secondaryButton.setOnClickListener(this::onSecondaryClick);
        primaryButton.setOnClickListener(this::onPrimaryClick);
        gotItView.setOnClickListener(this::onGotItClick);
        closeView.setOnClickListener(this::onCloseClick);
    }

    @Override
    public ConfigurableTextView getDescriptionText() {
        return descriptionText;
    }

    @Override
    public ConfigurableButton getPrimaryButton() {
        return primaryButton;
    }

    /**
     * The listener runs before the lifecycle check, so the host is notified even when the actual
     * dismissal is deferred.
     */
    @Override
    public void dismiss() {
        dismissListener.onDismiss();
        // While the host is below STARTED, the dismissal is only flagged. onResume completes it
        // without notifying the listener again.
        if (getActivity() != null && getActivity().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            super.dismiss();
        } else {
            pendingDismiss = true;
        }
    }

    @Override
    public ConfigurableButton getSecondaryButton() {
        return secondaryButton;
    }

    @Override
    public ConfigurableTextView getTitleText() {
        return titleText;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter rebuilds visibility, title and description from the arguments every time
        // the fragment resumes.
        presenter.onResume();
        // Reapplied on each resume so that back presses and outside touches cannot close the
        // dialog; only the buttons and the close view can.
        setCancelable(false);
        if (pendingDismiss) {
            // The flag is cleared and the deferred dismissal completes; the listener was already
            // notified when it was requested.
            pendingDismiss = false;
            super.dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleText = view.findViewById(R.id.location_disclaimer_title_text);
        descriptionText = view.findViewById(R.id.location_disclaimer_description_text);
        primaryButton = view.findViewById(R.id.button_accept_location);
        secondaryButton = view.findViewById(R.id.button_decline_location);
        gotItView = view.findViewById(R.id.button_ok_got_it);
        closeView = view.findViewById(R.id.imageview_close);


        // Bound only after every lookup above, because each of the four views is dereferenced when
        // its listener is attached.
        bindClickListeners();
    }

    @Override
    public View getGotItView() {
        return gotItView;
    }

    @Override
    public int getTheme() {
        return R.style.LocationDisclaimerDialog;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
