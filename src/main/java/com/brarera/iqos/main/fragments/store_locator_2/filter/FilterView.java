/*
 * Exposes the views the filter presenter reaches through its fragment: the tab layout and pager it
 * sets up, the apply and cancel buttons, and the results bar it shows or hides.
 */
package com.brarera.iqos.main.fragments.store_locator_2.filter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.google.android.material.tabs.TabLayout;
import com.brarera.iqos.viewpresenter.FragmentView;

public interface FilterView extends FragmentView {
    TabLayout getTabLayout();

    ViewPager getViewPager();

    ConfigurableButton getApplyButton();

    ConfigurableButton getCancelButton();

    View getResultsBar();
}
