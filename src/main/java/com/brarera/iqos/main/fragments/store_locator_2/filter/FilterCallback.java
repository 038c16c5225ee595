/*
 * Lets the filter screen read the options and the current selection and hand back a new selection;
 * being Serializable lets it travel in the screen's argument bundle.
 */
package com.brarera.iqos.main.fragments.store_locator_2.filter;

import com.brarera.iqos.data.StoreLocation;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public interface FilterCallback extends Serializable {
    void saveSelection(Set<String> selectedValues);

    List<StoreLocation> getFilterOptions();

    Set<String> getSelectedValues();
}
