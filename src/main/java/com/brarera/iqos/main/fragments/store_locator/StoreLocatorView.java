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
 * Package-private view contract for the store locator: two maps, a bottom sheet with address,
 * distance, phone and hours, a search field and filter and store lists.
 */
interface StoreLocatorView extends FragmentView {
    ConfigurableTextView getTitleText();
    ConfigurableTextView getEmptyText();
    ConfigurableAutoCompleteTextView getSearchField();
    ConfigurableImageView getLocateButton();

    ConfigurableTextView getAddressText();
    ConfigurableTextView getDistanceText();
    ConfigurableTextView getPhoneText();
    ConfigurableTextView getHoursText();

    GoogleMap getMap();
    GoogleMap getDetailMap();

    RelativeLayout getBottomSheet();
    ImageView getOpenFiltersButton();

    View getSheetOverlay();
    NestedScrollView getScrollView();

    void setSelectedTab(int tabIndex);

    /**
     * Returned as a set, so each filter id appears once.
     */
    Set<String> getSelectedFilters();

    void showFilters(List<AreaItem> filters);

    void showStores(List<Store> stores);

    boolean isLocationEnabled();
}
