/*
 * Hosts the preference list as a regular fragment and acts as the view for a
 * PreferenceCenterPresenter, which the constructor creates with this fragment. onCreateView
 * inflates the layout, finds the close button and RecyclerView, asks the presenter to load
 * preferences and wires the close button to pressBack. Resume and pause pass tracking flags to the
 * presenter, and resume also moves accessibility focus to the first row.
 */
package com.brarera.iqos.main.fragments.preference_center;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.BaseFragment2;

public class PreferenceCenterFragment extends BaseFragment2 implements PreferenceCenterView {
    private final PreferenceCenterPresenter2 presenter;

    private RecyclerView recyclerView;
    private View closeButton;

    public PreferenceCenterFragment() {
        screenName = "PREFERENCE_CENTER";
        presenter = new PreferenceCenterPresenter(this);
    }

    /**
     * Sends a focused event for the first visible row so screen readers start there; does nothing
     * when the list has no children yet.
     */
    private void focusFirstItem() {
        final View firstChild = recyclerView.getChildAt(0);
        if (firstChild != null) {
            firstChild.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }


    /**
     * Closing goes only through PreferenceCenterDialogs.dismissIfPopup.
     */
    @Override
    public void dismiss() {
        PreferenceCenterDialogs.dismissIfPopup(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_preferences_center, container, false);

        closeButton = view.findViewById(R.id.x_img_btn);
        recyclerView = view.findViewById(R.id.preference_rv);

        presenter.loadPreferences();
        setupListeners();
        return view;
    }

    private void onCloseClick(final View closeButton) {
        presenter.pressBack();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.setTrackingPaused(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.setTrackingActive(false);
        // Delayed 200 ms so the rows can be laid out before the first one is focused.
        recyclerView.postDelayed(this::focusFirstItem, 200);
    }

    private void setupListeners() {
        closeButton.setOnClickListener(this::onCloseClick);
    }

}
