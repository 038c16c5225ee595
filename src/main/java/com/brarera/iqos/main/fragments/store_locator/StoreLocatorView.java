package com.brarera.iqos.main.fragments.store_locator;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import com.obdefen.support.configurable.views.ConfigurableAutoCompleteTextView;
import com.obdefen.support.configurable.views.ConfigurableImageView;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.google.android.m4b.maps.GoogleMap;
import com.brarera.iqos.viewpresenter.FragmentView;

import java.util.List;
import java.util.Set;

/**
 * Package-private view contract for the store locator: two maps, a bottom sheet with the store's
 * name, distance, address and opening status, a search field and filter and store lists.
 */
interface StoreLocatorView extends FragmentView {
    ConfigurableTextView getAddressText();
    ConfigurableTextView getStatusText();
    ConfigurableAutoCompleteTextView getSearchField();
    ConfigurableImageView getLocateButton();

    ConfigurableTextView getSearchAreaText();
    ConfigurableTextView getNameText();
    ConfigurableTextView getDistanceText();
    ConfigurableTextView getStoreTitleText();

    GoogleMap getMap();
    GoogleMap getDetailMap();

    RelativeLayout getBottomSheet();
    ImageView getOpenFiltersButton();

    View getSheetOverlay();
    NestedScrollView getScrollView();

    void setFilterSheetState(int state);

    /**
     * Returned as a set, so each filter id appears once.
     */
    Set<String> getSelectedFilters();

    void showFilters(List<AreaItem> filters);

    void showStores(List<Store> stores);

    boolean isFilterSheetExpanded();
}
