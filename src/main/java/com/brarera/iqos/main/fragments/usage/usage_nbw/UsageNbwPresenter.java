/*
 * Events the tabbed usage screen forwards: tab loading, tab and page changes, refresh and
 * lifecycle.
 */
package com.brarera.iqos.main.fragments.usage.usage_nbw;

public interface UsageNbwPresenter {

    void loadTabs();

    void onTabChanged();

    void onPause();

    void onResume();

    void onPageChanged();

    void onRefresh();
}
