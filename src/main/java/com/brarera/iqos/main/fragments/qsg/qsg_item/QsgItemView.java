/*
 * Widget access the presenter needs from QsgItemFragment. isVisible gates video start in onResume,
 * and each getter returns a widget found in onCreateView.
 */
package com.brarera.iqos.main.fragments.qsg.qsg_item;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.obdefen.support.configurable.views.ConfigurableVideoView;
import com.brarera.iqos.viewpresenter.FragmentView;

public interface QsgItemView extends FragmentView {

    ImageView getImageView();

    AppCompatTextView getDescription();

    AppCompatTextView getTitle();

    boolean isVisible();

    ConfigurableVideoView getVideoView();

    View getBackgroundView();
}
