/*
 * Hosts the notification detail screen as a thin view. It inflates the layout, keeps references to
 * the widgets and passes every click and lifecycle event to a NotificationPresenterImpl created in
 * the constructor. The presenter reads and writes the widgets only through the NotificationView
 * getters. So those references must be assigned in onCreateView before onViewCreated asks the
 * presenter to load the notification. onResume and onPause are forwarded so the presenter can
 * start and stop its connectivity subscription.
 */
package com.brarera.iqos.main.fragments.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.BaseFragment2;

public class NotificationFragment extends BaseFragment2 implements NotificationView {

    /**
     * The presenter is built with this fragment as its view before any widget exists, so every
     * getter below returns null until onCreateView has run.
     */
    private final NotificationPresenter presenter;
    private View closeButton;
    private View dismissButton;
    private ConfigurableTextView subtitleView;
    private ConfigurableTextView titleView;
    private ImageView imageView;
    private ConfigurableTextView bodyView;
    private ConfigurableButton actionButton;
    private ConfigurableButton secondaryButton;
    private ImageView playButton;

    public NotificationFragment() {
        screenName = "NOTIFICATION";
        presenter = new NotificationPresenterImpl(this);
    }

    private void onCloseClick(View view) {
        presenter.pressBack();
    }

    /**
     * The dismiss button marks the notification read, which stores the flag and then leaves the
     * screen.
     */
    private void onDismissClick(View view) {
        presenter.markAsRead();
    }

    private void onActionClick(View view) {
        presenter.onActionClicked();
    }

    /**
     * The secondary button is wired here, and the presenter answers by navigating to the data
     * error and security screen.
     */
    private void onRetryClick(View view) {
        presenter.showDataError();
    }

    private void onPlayClick(View view) {
        presenter.openMedia();
    }

    /**
     * Tapping the image does the same as the play button: both open the gallery for the current
     * media.
     */
    private void onImageClick(View view) {
        presenter.openMedia();
    }

    private void bindClickListeners() {
        closeButton.setOnClickListener(this::onCloseClick);
        dismissButton.setOnClickListener(this::onDismissClick);
        actionButton.setOnClickListener(this::onActionClick);
        secondaryButton.setOnClickListener(this::onRetryClick);
        playButton.setOnClickListener(this::onPlayClick);
        imageView.setOnClickListener(this::onImageClick);
    }

    @Override
    public ImageView getPlayButton() {
        return playButton;
    }

    @Override
    public ConfigurableTextView getBodyView() {
        return bodyView;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public View getCloseButton() {
        return closeButton;
    }

    @Override
    public ConfigurableTextView getTitleView() {
        return titleView;
    }

    @Override
    public ConfigurableTextView getSubtitleView() {
        return subtitleView;
    }

    @Override
    public ConfigurableButton getActionButton() {
        return actionButton;
    }

    @Override
    public ConfigurableButton getSecondaryButton() {
        return secondaryButton;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);

        closeButton = view.findViewById(R.id.notification_close_button);
        dismissButton = view.findViewById(R.id.notification_dismiss_button);
        subtitleView = view.findViewById(R.id.notification_subtitle);
        titleView = view.findViewById(R.id.notification_title);
        imageView = view.findViewById(R.id.notification_image);
        bodyView = view.findViewById(R.id.notification_body_text);
        actionButton = view.findViewById(R.id.notification_action_button);
        secondaryButton = view.findViewById(R.id.notification_secondary_button);
        playButton = view.findViewById(R.id.notification_image_play_button);

        // Listeners are bound only after every findViewById above, because each setOnClickListener
        // call needs its view already assigned.
        bindClickListeners();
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
        // The presenter also makes the play button clickable again here, after a return from the
        // gallery.
        presenter.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading runs here rather than in the constructor because the presenter fills the widgets
        // directly, so they must already be looked up.
        presenter.loadNotification();
    }
}
