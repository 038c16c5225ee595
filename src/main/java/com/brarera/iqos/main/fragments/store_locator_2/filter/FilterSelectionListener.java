/*
 * Receives a filter key and whether that key's row is now checked.
 */
package com.brarera.iqos.main.fragments.store_locator_2.filter;

interface FilterSelectionListener {
    void onFilterChanged(String type, boolean state);
}
