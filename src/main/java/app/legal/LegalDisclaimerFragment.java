/*
 * Hosts the legal disclaimer screen. It inflates the layout, binds the views and forwards button
 * clicks to a presenter created in the constructor. It also forwards pause and resume to that
 * presenter and exposes the bound views back through the view interface. Views are only bound in
 * onCreateView, so the presenter's view getters return null before it runs.
 */
package app.legal;

import com.brarera.iqos.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.main.fragments.BaseFragment2;

public class LegalDisclaimerFragment extends BaseFragment2 implements LegalDisclaimerView {
    private ViewGroup contentContainer;
    private View agreeButton;
    private View disagreeButton;
    private ConfigurableTextView disclaimerText;

    private final LegalDisclaimerPresenter presenter;

    public LegalDisclaimerFragment() {
        screenName = "LEGAL_DISCLAIMER";
        // The presenter receives this fragment as its view and reads views through the getters, so
        // it must not touch them before onCreateView.
        presenter = new LegalDisclaimerPresenterImpl(this);
    }

    private void bindViews(View v) {
        agreeButton = v.findViewById(R.id.agree_button);
        disagreeButton = v.findViewById(R.id.disagree_button);
        disclaimerText = v.findViewById(R.id.disclaimer_text);
    }

    private void onAgreeClicked(View v) {
        // Agreeing delegates to pressBack, which only leaves the screen (to the country selector)
        // when multiple devices are configured. In the other case the agree button is made
        // invisible.
        presenter.pressBack();
    }

    private void onDisagreeClicked(View v) {
        presenter.decline();
    }

    private void setupClickListeners() {
        agreeButton.setOnClickListener(this::onAgreeClicked);
        disagreeButton.setOnClickListener(this::onDisagreeClicked);
    }

    @Override
    public ViewGroup getContentContainer() {
        return this.contentContainer;
    }

    @Override
    public View getAgreeButton() {
        return this.agreeButton;
    }

    @Override
    public ConfigurableTextView getDisclaimerText() {
        return this.disclaimerText;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_legal_disclaimer, container, false);
        // Set before updateAgreeVisibility and before the later applyDisclaimerText, which take
        // resources and link views from this container.
        this.contentContainer = v.findViewById(R.id.content_container);
        bindViews(v);
        setupClickListeners();
        presenter.updateAgreeVisibility();
        return v;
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
    }
}
