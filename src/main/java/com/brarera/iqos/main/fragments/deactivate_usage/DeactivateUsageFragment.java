/*
 * Confirmation dialog for deactivating usages, with cancel and deactivate buttons. Button clicks,
 * pause and resume go to a DeactivateUsagePresenterImpl created in the constructor. onViewCreated
 * binds the buttons, attaches the listeners and then has the presenter parse the usage list from
 * the fragment arguments.
 */
package com.brarera.iqos.main.fragments.deactivate_usage;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.ActivityAwareDialogFragment;

public class DeactivateUsageFragment extends ActivityAwareDialogFragment implements DeactivateUsageView {

    private ConfigurableButton deactivateButton;
    private ConfigurableButton cancelButton;

    private final DeactivateUsagePresenter presenter;

    public DeactivateUsageFragment() {
        super();
        setLayoutId(R.layout.fragment_deactivate);
        screenName = "DEACTIVATION_USAGE";
        presenter = new DeactivateUsagePresenterImpl(this);
    }

    private void bindViews(View view) {
        // Both buttons must be found before setupListeners, which would otherwise call
        // setOnClickListener on null.
        cancelButton = view.findViewById(R.id.button_deactivate_cancel);
        deactivateButton = view.findViewById(R.id.button_deactivate_yes);
    }

    private void onCancelClicked(View view) {
        presenter.close();
    }

    private void onDeactivateClicked(View view) {
        presenter.deactivate();
    }

    private void setupListeners() {
        cancelButton.setOnClickListener(this::onCancelClicked);
        deactivateButton.setOnClickListener(this::onDeactivateClicked);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity flags are updated before the presenter re-enables back.
        updateActivityFlags(getActivity(), true);
        presenter.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setupListeners();
        // Parsing runs once per view creation; deactivate sends whatever list this call left in
        // the presenter.
        presenter.loadUsageList();
    }
}
