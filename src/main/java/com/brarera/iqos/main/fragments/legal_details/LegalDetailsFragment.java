/*
 * Shows one legal text in a web view, either inside a dialog or as a plain screen, and leaves
 * loading, analytics and navigation to its presenter. The constructor sets the layout and screen
 * name and creates the presenter. onViewCreated finds the web view and close button, wires the
 * close button to match how the fragment is shown, and then passes the arguments on. onResume and
 * onPause forward to the presenter, so it holds its activity callback only while the screen is
 * resumed.
 */
package com.brarera.iqos.main.fragments.legal_details;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdefen.support.views.legal_web_view.LegalWebView;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.ActivityAwareDialogFragment;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public class LegalDetailsFragment extends ActivityAwareDialogFragment implements LegalDetailsView {

    private final LegalDetailsPresenter presenter;

    private LegalWebView webView;
    private ConfigurableAppCompatImageView closeButton;

    public LegalDetailsFragment() {
        setLayoutId(R.layout.fragment_legal_details);
        screenName = "LEGAL_DETAILS";
        this.presenter = new LegalDetailsPresenterImpl(this);
    }

    private void dismissDialog(View view) {
        // Only reachable when a dialog existed at view creation, since the listener is chosen by
        // the same check.
        getDialog().cancel();
    }

    /**
     * Handles close button click when the fragment is not shown as a dialog
     *
     * @param view close button
     */
    private void onBackClicked(View view) {
        presenter.pressBack();
    }

    @Override
    public LegalWebView getWebView() {
        return webView;
    }

    @Override
    public ConfigurableAppCompatImageView getCloseButton() {
        return closeButton;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActivityFlags(getActivity(), true);
        presenter.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.webView);
        closeButton = view.findViewById(R.id.close_button);

        // The close action is picked once, here: a dialog is cancelled, while an embedded screen
        // asks the presenter to go back.
        if (getDialog() != null) {
            closeButton.setOnClickListener(v -> this.dismissDialog(v));
        } else {
            closeButton.setOnClickListener(v -> this.onBackClicked(v));
        }
        // Runs after both views are assigned, because the presenter later loads content through
        // getWebView.
        presenter.loadArguments(getArguments());
    }
}
