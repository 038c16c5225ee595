/*
 * Declares the events a store locator presenter receives from its fragment, plus shared constants
 * for search limits, paging and tab indices.
 */
package com.brarera.iqos.main.fragments.store_locator_2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface StoreLocatorPresenter extends BundleConsumer {

    /**
     * SOURCE retention makes the compiler discard this annotation, so it is absent from class
     * files and at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SourceOnlyMarker{}

    int SEARCH_RADIUS = 7000000;
    int MAX_RESULTS = 50;
    int PAGE_SIZE = 20;

    int TAB_MAP = 0;
    int TAB_LIST = 1;
    int TAB_DETAILS = 2;

    void onDestroy();

    void onPause();

    void onResume();

    void onViewReady();

    void onFloatingRequested();

    void onListRequested();

    void onSearchFocus(boolean b);

    void loadStores();

    void onDataUpdated(Object pagerDataResponse);

    void onBackPressed();

    void onDirectionsRequested();

    void onPageChanged(int position);
}
