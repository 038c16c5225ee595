package com.brarera.iqos.main.fragments.notifications_nbw2;

import android.view.View;
import android.widget.ImageView;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.reader.storage.wrapper.notification.NotificationWrapper;
import com.brarera.iqos.viewpresenter.FragmentView;

/**
 * Passive view for the notification detail screen. The presenter sets text and visibility through
 * these getters directly, so each one must return a view already found in onCreateView.
 */
public interface NotificationView extends FragmentView {

    /**
     * Get play button.
     */
    ImageView getPlayButton();

    /**
     * Get description view.
     */
    ConfigurableTextView getDescriptionView();

    /**
     * Get headline view.
     */
    ConfigurableTextView getHeadlineView();

    /**
     * Hide all views.
     */
    void hideAllViews();

    /**
     * Get image container view.
     */
    View getImageContainer();

    /**
     * Get image view.
     */
    ImageView getImageView();

    /**
     * Get the close button.
     * @return close button
     */
    View getCloseButton();

    /**
     * Set toolbar visibility.
     */
    void setToolbarVisible(Boolean isVisible);

    /**
     * Get title view.
     */
    ConfigurableTextView getTitleView();

    /**
     * Get subtitle view.
     */
    ConfigurableTextView getSubtitleView();

    /**
     * Show the next notification preview, or hide it when there is none.
     */
    void showNotification(NotificationWrapper n);

    /**
     * Get action button.
     */
    ConfigurableButton getActionButton();
}
