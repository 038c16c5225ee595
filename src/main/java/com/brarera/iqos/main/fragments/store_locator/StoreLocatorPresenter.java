/*
 * Declares the calls the store locator fragment makes on its presenter: lifecycle steps, map
 * readiness, bottom-sheet state and slide changes, layout height, and the forwarded clicks and
 * swipes. It also holds shared constants and extends BundleConsumer.
 */
package com.brarera.iqos.main.fragments.store_locator;

import com.google.android.m4b.maps.GoogleMap;
import com.brarera.iqos.viewpresenter.BundleConsumer;

interface StoreLocatorPresenter extends BundleConsumer {

    int SEARCH_RADIUS = 7000000;
    int MIN_UPDATE_INTERVAL_MS = 1000;
    int MAX_RESULTS = 10;

    String STORE_FINDER = "storeFinder";
    String FILTER = "filter";
    String LOCALE_ME = "localeMe";
    String AREA = "area";
    String AUTOCOMPLETE = "autocomplete";

    /**
     * The fragment calls this at the end of onCreateView, once every view field is set.
     */
    void initialize();

    void onDestroy();

    void onStop();

    void onPause();

    void onResume();

    void onStart();

    /**
     * Receives the root layout's pixel height, reported once after the first layout pass.
     */
    void onLayoutHeightChanged(float height);

    void onOpenFiltersClicked();

    void onSwipeDown();

    void onDirectionsClicked();

    void onSwipeUp();

    void onSheetOverlayClicked();

    void onSheetStateChanged(int newState);

    void onSheetSlide(float slideOffset);

    /**
     * Receives a map that is already styled and already returned by the view's getMap().
     */
    void onMapReady(final GoogleMap map);

    void onDetailMapReady(GoogleMap map);

    void onLocationRequested();

    void onSheetClicked();

    void onSearchAreaClicked();

    void onAreaClicked();

    void onLocationEnabled();
}
