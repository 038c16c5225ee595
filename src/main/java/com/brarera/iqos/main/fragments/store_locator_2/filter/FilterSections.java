/*
 * Holds the item lists for the filter pages: primary items for the first page and secondary items
 * for the second. The one-argument constructor leaves secondaryItems null.
 */
package com.brarera.iqos.main.fragments.store_locator_2.filter;

import java.util.List;

public class FilterSections {
    private final List<FilterItem> primaryItems;
    private List<FilterItem> secondaryItems;

    public FilterSections(List<FilterItem> primaryItems) {
        this.primaryItems = primaryItems;
    }

    public List<FilterItem> getPrimaryItems() {
        return primaryItems;
    }

    public List<FilterItem> getSecondaryItems() {
        return secondaryItems;
    }

    public FilterSections(List<FilterItem> primaryItems, List<FilterItem> secondaryItems) {
        this.primaryItems = primaryItems;
        this.secondaryItems = secondaryItems;
    }
}
