/*
 * Shows the data-collection terms dialog with accept, decline and preference buttons, and hands
 * every user action and lifecycle event to a DataTermsPresenterImpl created in the constructor.
 * The presenter drives the screen back through the DataTermsView getters, so the views must be
 * looked up before it needs them. onViewCreated binds the views, wires the click listeners and
 * only then starts loading the legal texts. The presenter fills the title and link text and
 * finally asks the fragment to move accessibility focus to the title.
 */
package com.brarera.iqos.main.fragments.data_terms;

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

public class DataTermsFragment extends ActivityAwareDialogFragment implements DataTermsView {
    private ConfigurableButton acceptButton;
    private ConfigurableButton declineButton;
    private ConfigurableButton preferenceButton;

    private ConfigurableTextView linkView;
    private ViewGroup container;

    private ConfigurableTextView titleView;

    /**
     * Created in the constructor, so it exists before any view is bound; the view getters return
     * null until onViewCreated has run.
     */
    private final DataTermsPresenter presenter;

    public DataTermsFragment() {
        super();
        setLayoutId(R.layout.fragment_data_collection);
        screenName = "DATA_COLLECTION";
        // Passes this fragment as the presenter's view, so the presenter can call the getters
        // below and dismiss().
        presenter = new DataTermsPresenterImpl(this);
    }

    private void onAcceptClicked(View view) {
        presenter.accept();
    }

    private void onDeclineClicked(View view) {
        presenter.decline();
    }

    private void onPreferenceClicked(View view) {
        presenter.openPreferenceCenter();
    }

    /**
     * Sends a focus accessibility event from the title, so accessibility services move to the
     * title instead of waiting for the user to navigate there.
     */
    private void focusTitle() {
        titleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }


    private void setupListeners() {
        acceptButton.setOnClickListener(this::onAcceptClicked);
        declineButton.setOnClickListener(this::onDeclineClicked);
        preferenceButton.setOnClickListener(this::onPreferenceClicked);
    }


    @Override
    public ConfigurableTextView getTitleView() {
        return titleView;
    }

    @Override
    public void requestTitleFocus() {
        // The focus event is posted on the title view's queue and sent 200 ms after this call
        // rather than at once.
        titleView.postDelayed(this::focusTitle, 200L);
    }

    @Override
    public ConfigurableTextView getLinkView() {
        return linkView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded after the superclass call; the presenter uses them to
        // turn the back action off and on.
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        container = view.findViewById(R.id.container);
        acceptButton = view.findViewById(R.id.button_data_collection_accept);
        declineButton = view.findViewById(R.id.button_data_collection_decline);
        preferenceButton = view.findViewById(R.id.button_data_collection_preference);
        linkView = view.findViewById(R.id.link_view);
        titleView = view.findViewById(R.id.data_collection_title);
        // Listeners are attached before loading, but accept and decline do nothing until the
        // presenter has built its legal document.
        setupListeners();
        // Must come after the lookups above: the presenter later reads the link view's text colour
        // and the container's resources and links.
        presenter.loadLegals();
    }

    @Override
    public ViewGroup getContainer() {
        return container;
    }
}
