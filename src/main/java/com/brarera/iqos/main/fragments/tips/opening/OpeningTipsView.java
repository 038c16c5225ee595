/*
 * Exposes the opening tip screen's views to its presenter: the video view and its container, the
 * image, the texts, the close and next buttons, the nav icon and the overlay. OpeningTipsFragment
 * returns null from these until onCreateView has run.
 */
package com.brarera.iqos.main.fragments.tips.opening;

import android.view.View;
import android.widget.ImageView;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.ConfigurableVideoView;
import com.brarera.iqos.viewpresenter.FragmentView;

@Deprecated
public interface OpeningTipsView extends FragmentView {

    ConfigurableVideoView getVideoView();

    View getVideoContainer();

    ImageView getCloseButton();

    ImageView getImageView();

    ConfigurableTextView getTitleView();

    ConfigurableTextView getSubtitleView();

    ConfigurableTextView getDescriptionView();

    View getNextButton();

    View getOverlay();

    ImageView getNavIcon();
}
