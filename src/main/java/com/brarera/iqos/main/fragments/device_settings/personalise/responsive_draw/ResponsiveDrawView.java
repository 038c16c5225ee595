/*
 * Lets the presenter set the header image, reach the pattern list to attach its adapter, and show
 * or hide a loading indicator.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.responsive_draw;

import androidx.recyclerview.widget.RecyclerView;

import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

public interface ResponsiveDrawView extends AccessibleFragmentView {

    void showImage(int resId);

    RecyclerView getPatternRecyclerView();

    void showLoading();

    void hideLoading();
}
