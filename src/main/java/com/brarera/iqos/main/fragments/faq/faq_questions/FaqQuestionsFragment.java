/*
 * Hosts the FAQ questions screen. It inflates the layout, finds the app bar, header, text, back
 * button and list views, and hands them to its presenter through the getters. The presenter is
 * created in the constructor with this fragment as its view. It fills the screen in loadContent
 * when the view is first created, and it receives back taps, title taps and app bar offset
 * changes.
 */
package com.brarera.iqos.main.fragments.faq.faq_questions;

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
public class FaqQuestionsFragment extends BaseFragment2 implements FaqQuestionsView {

    private final FaqQuestionsContract presenter;

    private View rootView;
    private ConfigurableTextView titleText;
    private ConfigurableTextView headerText;
    private ConfigurableTextView descriptionText;
    private ConfigurableAppCompatImageView backButton;
    private RecyclerView recyclerView;
    private ImageView headerImage;
    private AppBarLayout appBar;

    public FaqQuestionsFragment() {
        // The presenter is built before any view exists; it only touches the widgets once
        // onCreateView calls loadContent.
        screenName = "FAQ_QUESTIONS";
        presenter = new FaqQuestionsPresenter(this);
    }

    private void onBackClicked(final View view) {
        presenter.pressBack();
    }

    /**
     * Tapping the title acts the same as the back button.
     */
    private void onTitleClicked(final View view) {
        presenter.pressBack();
    }

    private void setupListeners() {
        backButton.setOnClickListener(this::onBackClicked);
        titleText.setOnClickListener(this::onTitleClicked);
        // The cast picks the listener interface for the method reference, because
        // addOnOffsetChangedListener is overloaded for more than one listener type.
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) presenter::onAppBarOffsetChanged);
    }

    @Override
    public ConfigurableTextView getTitleText() {
        return titleText;
    }

    @Override
    public ConfigurableTextView getDescriptionText() {
        return descriptionText;
    }

    @Override
    public ImageView getHeaderImage() {
        return headerImage;
    }

    @Override
    public AppBarLayout getAppBar() {
        return appBar;
    }

    @Override
    public ConfigurableAppCompatImageView getBackButton() {
        return backButton;
    }

    @Override
    public ConfigurableTextView getHeaderText() {
        return headerText;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The root view is kept when the view is re-created, so lookups, content loading and
        // listener setup run once per fragment instance. loadContent has to follow the lookups
        // because it fills these views, and the listeners are attached only after the content is
        // in place.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_faq_questions, container, false);
            appBar = rootView.findViewById(R.id.faq_questions_app_bar);
            backButton = rootView.findViewById(R.id.faq_questions_back);
            titleText = rootView.findViewById(R.id.faq_questions_title);
            headerText = rootView.findViewById(R.id.faq_questions_header_text);
            descriptionText = rootView.findViewById(R.id.faq_questions_descr_text);
            recyclerView = rootView.findViewById(R.id.faq_questions_list);
            headerImage = rootView.findViewById(R.id.faq_questions_image);
            presenter.loadContent();
            setupListeners();
        }
        return rootView;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
