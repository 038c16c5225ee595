/*
 * Exposes the guide's tab strip, pager, and next and skip buttons so the presenter can set the
 * adapter and toggle button visibility.
 */
package com.brarera.iqos.main.fragments.qsg;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.brarera.iqos.viewpresenter.FragmentView;

public interface QsgView extends FragmentView {
    TabLayout getTabLayout();

    View getNextButton();

    View getSkipButton();

    ViewPager2 getViewPager();
}
