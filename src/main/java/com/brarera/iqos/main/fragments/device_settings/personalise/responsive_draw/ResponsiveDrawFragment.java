/*
 * Hosts the responsive draw pattern picker and forwards user actions and lifecycle events to a
 * ResponsiveDrawPresenterImpl it creates in its constructor. Views are looked up and listeners
 * attached in onCreateView. Only after that does onViewCreated start the presenter, which takes
 * the pattern RecyclerView back through getPatternRecyclerView to attach its adapter. The
 * presenter drives the screen in return through showImage and the loading methods.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.responsive_draw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.AccessibilityAnnouncer;
import com.brarera.iqos.main.fragments.device_settings.personalise.PersonaliseBaseFragment;

public class ResponsiveDrawFragment extends PersonaliseBaseFragment implements ResponsiveDrawView {

    private final ResponsiveDrawPresenter presenter;

    private ImageView imageView;
    private ImageView backButton;
    private RecyclerView patternRecyclerView;
    private ConfigurableButton actionButton;
    private ConfigurableTextView currentPatternText;

    public ResponsiveDrawFragment() {
        // Sets the inherited screen label before any lifecycle callback runs, and the presenter is
        // built here so it exists before onCreateView forwards anything to it.
        screenName = "RESPONSIVE_DRAW";
        presenter = new ResponsiveDrawPresenterImpl(this);
    }

    private void bindViews(View view) {
        imageView = view.findViewById(R.id.responsive_draw_image_view);
        actionButton = view.findViewById(R.id.action_button);
        backButton = view.findViewById(R.id.responsive_draw_back_button);
        currentPatternText = view.findViewById(R.id.video_title_text_view);
        patternRecyclerView = view.findViewById(R.id.pattern_recycler_view);
    }

    private void onActionButtonClicked(View view) {
        presenter.applyChanges();
    }

    private void onBackClicked(View view) {
        presenter.pressBack();
    }

    private void setListeners() {
        actionButton.setOnClickListener(this::onActionButtonClicked);
        backButton.setOnClickListener(this::onBackClicked);
    }

    @Override
    public void showImage(int drawableRes) {
        // Glide loads the drawable resource id into the header image; getPatternIconRes supplies 0
        // for pattern names it has no case for.
        Glide.with(imageView.getContext())
                .load(drawableRes)
                .into(imageView);
    }

    @Override
    public RecyclerView getPatternRecyclerView() {
        return patternRecyclerView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_responsive_draw, container, false);
        // Views must be bound before setListeners, which dereferences actionButton and backButton.
        bindViews(view);
        setListeners();
        return view;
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
        // Announces the current pattern title after the presenter resumes, so accessibility users
        // hear which pattern is shown.
        AccessibilityAnnouncer.INSTANCE.announceLocalizedText(getActivity(), currentPatternText.getText().toString());

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starting here rather than in onCreateView means the RecyclerView is already bound when
        // the presenter attaches its adapter.
        presenter.start();
    }
}
