/*
 * Shows the same preference list as a dialog fragment and acts as the view for a
 * PreferenceCenterPresenter, which the constructor creates with this screen. The layout id is set
 * up front. onViewCreated finds the close button and RecyclerView, loads preferences and wires
 * close to pressBack. onResume updates the activity flags and marks tracking active, and onPause
 * marks it paused.
 */
package com.brarera.iqos.main.fragments.preference_center;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.ActivityAwareDialogFragment;

public class PreferenceCenterScreen extends ActivityAwareDialogFragment implements PreferenceCenterView {
    private final PreferenceCenterPresenter2 presenter;

    private RecyclerView recyclerView;
    private View closeButton;

    public PreferenceCenterScreen() {
        super();
        setLayoutId(R.layout.fragment_preferences_center);
        screenName = "PREFERENCE_CENTER";
        presenter = new PreferenceCenterPresenter(this);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }


    private void onCloseClick(View closeButton) {
        presenter.pressBack();
    }

    private void setupListeners() {
        closeButton.setOnClickListener(this::onCloseClick);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.setTrackingPaused(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActivityFlags(getActivity(), true);
        presenter.setTrackingActive(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        closeButton = view.findViewById(R.id.x_img_btn);
        recyclerView = view.findViewById(R.id.preference_rv);

        // Loading starts only after recyclerView is assigned, so getRecyclerView returns it from
        // here on.
        presenter.loadPreferences();
        setupListeners();
    }
}
