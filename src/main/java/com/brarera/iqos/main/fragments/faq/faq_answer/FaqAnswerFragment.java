/*
 * Screen that shows the answers to one FAQ question. It inflates its layout once and hands its
 * views to a presenter through getter methods. It forwards back clicks, title clicks, app-bar
 * scrolling, pauses and resumes to that presenter. The presenter reads the fragment arguments
 * during setup, so every view lookup must finish before setup runs.
 */
package com.brarera.iqos.main.fragments.faq.faq_answer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.BaseFragment2;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

@Deprecated
public class FaqAnswerFragment extends BaseFragment2 implements FaqAnswerView {

    /**
     * Created in the field initializer, so the presenter exists before any view does; it reaches
     * the views only through the getters below.
     */
    private final FaqAnswerPresenter presenter = new FaqAnswerPresenterImpl(this);
    private ImageView imageView;
    private View rootView;
    private AppBarLayout appBar;
    private RecyclerView recyclerView;
    private ConfigurableAppCompatImageView backButton;
    private ConfigurableTextView titleView;

    public FaqAnswerFragment() {
        screenName = "FAQ_ANSWER";
    }

    private void onBackClicked(View v) {
        presenter.pressBack();
    }

    private void onCloseClicked(View v) {
        presenter.pressBack();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClicked);
        titleView.setOnClickListener(this::onCloseClicked);
        // The cast selects the OnOffsetChangedListener type for the method reference; each scroll
        // step of the app bar calls the presenter with the bar and its offset.
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) presenter::onOffsetChanged);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public ConfigurableAppCompatImageView getBackButton() {
        return backButton;
    }

    @Override
    public ConfigurableTextView getTitleView() {
        return titleView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is kept across view recreation, so inflation, lookup, setup and listener
        // binding happen once per fragment instance; later calls return the same view.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_faq_answer, container, false);
            appBar = rootView.findViewById(R.id.appBar);
            backButton = rootView.findViewById(R.id.backButton);
            titleView = rootView.findViewById(R.id.titleTextView);
            imageView = rootView.findViewById(R.id.iconImageView);
            recyclerView = rootView.findViewById(R.id.faqAnswersRecyclerView);

            // Setup must follow every findViewById, because the presenter fills the title, list
            // and image through the getters.
            presenter.setup();
            bindListeners();
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the base fragment's header each time the screen returns, before the presenter
        // re-registers for events and updates the activity's network message.
        setHeaderVisible(false);
        presenter.onResume();
    }
}
