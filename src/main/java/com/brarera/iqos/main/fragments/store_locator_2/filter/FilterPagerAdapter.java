/*
 * Builds the filter screen's pages. There is one page, or two when
 * StoreLocatorList.isHotelFilterEnabled() is true. Each page is a RecyclerView listing either the
 * primary or the secondary items of a FilterSections. Every page gets the same listener and the
 * same selection set, so the check state each row shows comes from that one shared set.
 */
package com.brarera.iqos.main.fragments.store_locator_2.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.main.fragments.store_locator_2.StoreLocatorList;

import java.util.Set;

public class FilterPagerAdapter extends PagerAdapter {
    private final FilterSections filterSections;
    private final FilterSelectionListener listener;
    private final Set<String> selectedValues;

    public FilterPagerAdapter(FilterSections filterSections, FilterSelectionListener listener, Set<String> selectedValues) {
        this.filterSections = filterSections;
        this.listener = listener;
        this.selectedValues = selectedValues;
    }

    @Override
    public int getCount() {
        return StoreLocatorList.isHotelFilterEnabled() ? 2 : 1;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Position 0 gets the first-tab text and any other position gets the second-tab text.
        return ConfigManager.getInstance().getLocalizedString(position == 0 ? "STORE_LOCATOR_FILTERS_FIRST_TAB_TEXT" :
                "STORE_LOCATOR_FILTERS_SECOND_TAB_TEXT");
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key is the view itself, because instantiateItem returns the inflated
        // RecyclerView it added.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView view = (RecyclerView) LayoutInflater.from(container.getContext()).inflate(R.layout.store_locator_filter_tab_row, container, false);
        // Position 0 shows primary items and position 1 shows secondary items. Secondary items are
        // null when FilterSections was built with the one-argument constructor, so a two-page
        // pager needs the two-list form.
        view.setAdapter(new FilterTabAdapter(position == 0 ? filterSections.getPrimaryItems() : filterSections.getSecondaryItems(),
                listener, selectedValues));
        container.addView(view);
        return view;
    }
}
