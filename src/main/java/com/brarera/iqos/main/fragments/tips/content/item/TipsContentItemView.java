/*
 * Exposes the item page's image, overlay, media container, video view and text views, plus a
 * visibility check, so the presenter can set content and run media without depending on the
 * fragment class. The fragment's onCreateView supplies every view returned here.
 */
package com.brarera.iqos.main.fragments.tips.content.item;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.obdefen.support.configurable.views.ConfigurableVideoView;
import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

@Deprecated
public interface TipsContentItemView extends AccessibleFragmentView
{
    ImageView                getImage();
    AppCompatTextView        getSectionTitle();
    AppCompatTextView        getDescription();
    AppCompatTextView        getTitle();
    boolean                  isVisible();
    ConfigurableVideoView    getVideoView();
    View getMediaContainer();
    View getImageOverlay();
}
