/*
 * Contract for the category screen's presenter. It covers init, lifecycle hooks, search focus,
 * submit and icon clicks, app-bar offsets, and clicks on FaqQuestion search predictions, plus the
 * argument keys for title and device type.
 */
package com.brarera.iqos.main.fragments.faq.faq_category;

import app.support.faq.FaqQuestion;

import com.obdefen.support.configurable.views.ConfigurableCustomSearchView;
import com.google.android.material.appbar.AppBarLayout;
import com.brarera.iqos.viewpresenter.BundleConsumer;

@Deprecated
public interface CategoryPresenter extends BundleConsumer, ConfigurableCustomSearchView.PredictionItemClickListener<FaqQuestion> {
    String TITLE_KEY = "TITLE_KEY";
    String DEVICE_TYPE_KEY = "DEVICE_TYPE";
    void init();
    void onSearchFocusChanged(boolean hasFocus);
    void onResume();
    void onPause();
    void onSearchSubmitted();
    void onAppBarOffsetChanged(AppBarLayout appBar, int offset);
    void onSearchClicked();
}
