/*
 * Drives the filter screen. loadArguments reads a FilterCallback from the fragment arguments,
 * copies its selection as the initial one, sets up the pager and optional tabs, and starts a
 * working copy of the selection. Row toggles arrive through onFilterChanged, which edits that
 * working copy and shows the results bar only while it differs from the initial selection.
 * applyFilters hands the working copy back to the callback, while clear and cancel go back without
 * saving. loadArguments must run first, because callback and selectionsByTab are set only there.
 */
package com.brarera.iqos.main.fragments.store_locator_2.filter;

import android.os.Bundle;
import android.view.View;

import com.brarera.iqos.data.StoreLocation;
import com.brarera.iqos.main.fragments.store_locator_2.StoreLocatorList;
import com.brarera.iqos.viewpresenter.BasePresenter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class FilterPresenterImpl extends BasePresenter<FilterView> implements FilterPresenter, FilterSelectionListener {
    private static final String TAG = "l";
    /**
     * Holds the selection as passed in. Only loadArguments adds to it, and the pager's adapters
     * read this same set to decide which rows start checked.
     */
    private final Set<String> initialSelection = new HashSet<>();
    private FilterCallback callback;
    private List<StoreLocation> filterSections;
    /**
     * Holds the one selection of every tab at position 0, which loadArguments fills.
     */
    private Map<Integer, Set<String>> selectionsByTab;

    public FilterPresenterImpl(FilterView presenter) {
        super(presenter);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onFilterChanged(String type, boolean state) {
        // Edits on every tab go to the one selection both pages show.
        Set<String> selected = this.selectionsByTab.get(0);
        // If there is no working set yet, it starts as a copy of the initial selection.
        if (selected == null) selected = new HashSet<>(initialSelection);
        if (state) {
            selected.add(type);
        } else {
            selected.remove(type);
        }
        this.selectionsByTab.put(0, selected);

        // The results bar is shown only while the selection differs from the initial one
        if ((this.initialSelection != null || !selected.isEmpty()) && !selected.equals(this.initialSelection)) {
            getPresenter().getResultsBar().setVisibility(View.VISIBLE);
        } else {
            getPresenter().getResultsBar().setVisibility(View.GONE);
        }
    }

    @Override
    public void clearFilters() {
        // Clearing leaves without saving, just like cancelling, so the callback keeps its earlier
        // selection.
        pressBack();
    }

    @Override
    public void cancelFilters() {
        pressBack();
    }

    @Override
    public void loadArguments() {
        Bundle arguments = getPresenter().getArguments();
        if (arguments != null && arguments.containsKey(FILTER_CALLBACK_KEY)) {
            Serializable serializable = arguments.getSerializable(FILTER_CALLBACK_KEY);
            // A missing key, or a value of another type, leaves callback and selectionsByTab
            // unset.
            if (serializable instanceof FilterCallback) {
                this.callback = (FilterCallback) serializable;
                Set<String> selectedValues = callback.getSelectedValues();
                if (selectedValues != null) initialSelection.addAll(selectedValues);
                this.filterSections = callback.getFilterOptions();
                FilterSections tabs = StoreLocatorList.createDefaultFilter();
                if (StoreLocatorList.isHotelFilterEnabled()) {
                    getPresenter().getTabLayout().setupWithViewPager(getPresenter().getViewPager());
                    getPresenter().getTabLayout().setVisibility(View.VISIBLE);
                }
                // The adapter is given initialSelection itself rather than the working copy, so
                // rows bound later show the loaded state.
                getPresenter().getViewPager().setAdapter(new FilterPagerAdapter(tabs, this, initialSelection));
                this.selectionsByTab = new HashMap<>();
                this.selectionsByTab.put(0, new HashSet<>(initialSelection));
            }
        }
    }

    @Override
    public void applyFilters() {
        // The one selection of every tab is saved, whichever tab is shown.
        callback.saveSelection(selectionsByTab.get(0));
        pressBack();
    }

}
