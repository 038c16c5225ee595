/*
 * Lists the actions the filter screen forwards to its presenter, plus the argument key under which
 * the FilterCallback is passed in.
 */
package com.brarera.iqos.main.fragments.store_locator_2.filter;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface FilterPresenter extends BundleConsumer {
    String FILTER_CALLBACK_KEY = "KEY_FILTER_CALLBACK";

    void onPause();

    void onResume();

    void clearFilters();

    void cancelFilters();

    void applyFilters();

    void loadArguments();

}
