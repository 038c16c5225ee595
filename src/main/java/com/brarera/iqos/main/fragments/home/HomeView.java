/*
 * Lists the views the home presenter reads and changes, all supplied by the fragment. They cover
 * the pager and its two tab strips, the banner and content areas, the fallback texts and image,
 * and the offline views.
 */
package com.brarera.iqos.main.fragments.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.CustomTabLayout;
import com.brarera.iqos.viewpresenter.FragmentView;

/**
 * Home View
 */
public interface HomeView extends FragmentView {

    ViewGroup getPageContainer();
    ViewPager2 getViewPager();

    ConstraintLayout getContentLayout();
    ConfigurableTextView getSubtitleText();
    ConfigurableTextView getTitleText();
    View getNoInternetView();
    ImageView getImageView();
    RelativeLayout getBannerLayout();
    ConfigurableTextView getFooterText();
    CustomTabLayout getTabLayout(Boolean isPrimary);
}
