/*
 * Exposes the pager screen's title, view pager and continue button so the presenter can configure
 * them through this interface.
 */
package com.brarera.iqos.main.fragments.tips.content;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.viewpresenter.FragmentView;

@Deprecated
public interface TipsContentView extends FragmentView
{
    ConfigurableTextView getTitleText();
    ViewPager            getViewPager();
    View                 getContinueButton();

}
