package com.brarera.iqos.main.fragments.store_locator_2.filter;

/**
 * One store filter option: the attribute key it filters on (also its text key) and how many
 * stores match it.
 */
public class FilterItem {

    private final String key;
    private final int count;

    public FilterItem(String key, int count) {
        this.key = key;
        this.count = count;
    }

    public String getKey() {
        return key;
    }

    public int getCount() {
        return count;
    }
}
