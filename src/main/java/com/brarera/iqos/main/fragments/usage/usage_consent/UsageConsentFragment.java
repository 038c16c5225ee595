/*
 * Shows the usage-consent screen and passes user actions to a UsageConsentPresenterImpl. The
 * presenter gets this fragment as its UsageConsentView, which it uses to read the description
 * view, set the title and body, and get the container for links. The presenter is created in
 * onCreate, before onCreateView calls its loadLegals. Accept, decline and the pause and resume
 * lifecycle events are all forwarded to it.
 */
package com.brarera.iqos.main.fragments.usage.usage_consent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.BaseFragment2;

public class UsageConsentFragment extends BaseFragment2 implements UsageConsentView {
    /**
     * Holds the inflated consent_root_container; the presenter places the legal links in it and
     * reads string resources through it.
     */
    private ViewGroup contentContainer;
    private ConfigurableTextView descriptionView;
    private ConfigurableTextView titleView;

    private UsageConsentPresenter presenter;

    public UsageConsentFragment() {
        screenName = "USAGE_CONSENT";
    }

    private void onAcceptClick(View v) {
        presenter.acceptTerms();
    }

    private void onDeclineClick(View v) {
        presenter.goBack();
    }

    @Override
    public ConfigurableTextView getDescriptionView() {
        return descriptionView;
    }

    @Override
    public void setTitleAndDescription(String title, CharSequence content) {
        titleView.setText(title);
        descriptionView.setText(content);
    }

    @Override
    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onCreateView calls loadLegals, which needs the presenter to exist
        // already.
        presenter = new UsageConsentPresenterImpl(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_usage_consent, container, false);
        contentContainer = root.findViewById(R.id.consent_root_container);

        ConfigurableButton acceptBtn = root.findViewById(R.id.accept_btn);
        ConfigurableButton declineBtn = root.findViewById(R.id.decline_btn);
        descriptionView = root.findViewById(R.id.content_body);
        titleView = root.findViewById(R.id.content_header);
        // Accept goes to acceptTerms, which checks connectivity first; decline goes to goBack,
        // which navigates back without sending anything.
        acceptBtn.setOnClickListener(this::onAcceptClick);
        declineBtn.setOnClickListener(this::onDeclineClick);

        // Called only after all four views are bound, because loading later reads the description
        // text colour and then fills the title, body and link container.
        presenter.loadLegals();

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment sets back to disabled first and then calls presenter.onResume, so whatever
        // back state the presenter sets comes last.
        setBackEnabled(false);
        presenter.onResume();
    }


}
