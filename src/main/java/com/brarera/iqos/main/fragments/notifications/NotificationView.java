/*
 * Accessors through which the presenter reaches the notification screen's widgets to set their
 * text, visibility and clickability. The fragment implements them by returning the views it looked
 * up in onCreateView.
 */
package com.brarera.iqos.main.fragments.notifications;

import android.view.View;
import android.widget.ImageView;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.viewpresenter.FragmentView;

public interface NotificationView extends FragmentView {
    View getCloseButton();

    ConfigurableTextView getSubtitleView();

    ConfigurableTextView getTitleView();

    ConfigurableTextView getBodyView();

    ConfigurableButton getActionButton();

    ConfigurableButton getSecondaryButton();

    ImageView getImageView();

    ImageView getPlayButton();
}
