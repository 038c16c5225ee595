/*
 * Dialog fragment for the location services prompt. It acts as a thin view that forwards clicks
 * and lifecycle events to a LocationServicesPresenter built in its constructor. onViewCreated
 * binds the title, description, three item texts, separator, close image and the enable and skip
 * buttons, and the presenter reads them back through the getters. The presenter's settings checker
 * is created in onActivityCreated and activity results are forwarded to it. onResume also sets
 * bottom navigation visibility from the arguments before the presenter runs.
 */
package com.brarera.iqos.main.fragments.location_services;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.ActivityAwareDialogFragment;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public class LocationServicesFragment extends ActivityAwareDialogFragment implements LocationServicesView {

    private final LocationServicesActions presenter;
    private ConfigurableButton skipButton;
    private ConfigurableTextView titleText;
    private ConfigurableTextView descriptionText;
    private ConfigurableTextView item1Text;
    private ConfigurableTextView item2Text;
    private ConfigurableTextView item3Text;
    private View separatorView;
    private ConfigurableAppCompatImageView closeImage;
    private ConfigurableButton enableButton;

    /**
     * The presenter receives this fragment as its view at construction, so the view getters return
     * null until onViewCreated has run.
     */
    public LocationServicesFragment() {
        setLayoutId(R.layout.fragment_location_services);
        screenName = "LOCATION_SERVICES";
        presenter = new LocationServicesPresenter(this);
    }

    /**
     * Every id must exist in the layout: bindClickListeners dereferences the buttons and the close
     * image, and the presenter uses the text and separator views.
     */
    private void bindViews(View view) {
        enableButton = view.findViewById(R.id.button_enable);
        skipButton = view.findViewById(R.id.button_skip);
        titleText = view.findViewById(R.id.location_services_title_text);
        item1Text = view.findViewById(R.id.text_view_item1);
        item2Text = view.findViewById(R.id.text_view_item2);
        item3Text = view.findViewById(R.id.text_view_item3);
        separatorView = view.findViewById(R.id.view_top_separator);
        descriptionText = view.findViewById(R.id.location_services_description_text);
        closeImage = view.findViewById(R.id.image_close);
    }

    private void onEnableClick(View view) {
        presenter.onEnableLocation();
    }

    private void onSkipClick(View view) {
        presenter.onSkip();
    }

    /**
     * Closing counts as a skip, so it produces the same analytics events and DEVICE_LIST
     * navigation as the skip button.
     */
    private void onCloseClick(View view) {
        presenter.onSkip();
    }

    private void bindClickListeners() {
        enableButton.setOnClickListener(this::onEnableClick);
        skipButton.setOnClickListener(this::onSkipClick);
        closeImage.setOnClickListener(this::onCloseClick);
    }

    @Override
    public View getSeparatorView() {
        return separatorView;
    }

    @Override
    public ConfigurableTextView getItem1Text() {
        return item1Text;
    }

    @Override
    public ConfigurableTextView getItem2Text() {
        return item2Text;
    }

    @Override
    public ConfigurableTextView getDescription() {
        return descriptionText;
    }

    @Override
    public ConfigurableTextView getTitle() {
        return titleText;
    }

    /**
     * The presenter builds its GPS settings checker from the host activity, so this runs once the
     * activity exists rather than in the constructor.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.initLocationHelper();
    }

    /**
     * Forwarded so the presenter can handle the location-settings resolution result; the presenter
     * ignores every other request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Marks the presenter destroyed so that permission results arriving late no longer navigate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    /**
     * Lets the presenter clear the activity callback it installs in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActivityFlags(getActivity(), true);
        // KEY_BOTTOM_VISIBLE defaults to false, so without arguments the bottom navigation is
        // hidden. Only a GlobalActivity host is changed.
        boolean showBottom = getArguments() != null && getArguments().getBoolean("KEY_BOTTOM_VISIBLE", false);
        if (getActivity() instanceof GlobalActivity) {
            ((GlobalActivity) getActivity()).setBottomNavigationVisible(showBottom);
        }
        // Called last, after the flags and navigation visibility are set. It may navigate away if
        // a permission flow completed while the screen was paused.
        presenter.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        bindClickListeners();
    }

    @Override
    public ConfigurableTextView getItem3Text() {
        return item3Text;
    }
}
