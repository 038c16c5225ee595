/*
 * Adapts LocalizedCountry entries keyed by ISO code, with the same click, confirm and first-letter
 * section flow as the country list. It returns a null flag prefix. onConfirm completes the
 * selection on the row stored by the last onItemClicked, so a click has to come first.
 */
package com.brarera.iqos.main.fragments.selector;

import android.view.View;

import com.brarera.iqos.helpers.configuration.parser.LocalizedCountry;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class PlainSectionAdapter extends SelectorAdapter<LocalizedCountry>
                                 implements SelectorPresenter2.SelectionConfirmCallback {

    private View view;

    public PlainSectionAdapter(String selectedIsoCode, List<LocalizedCountry> countries) {
        super(selectedIsoCode, countries);
        buildSections();
    }

    /**
     * Build an index map from the first letter in the country name to the index in the list.
     *
     * @return A map from letter to index.
     */
    @Override
    protected HashMap<String, Integer> buildSectionIndex() {
        // Keeps the first position of each upper-cased first letter, in list order. Example:
        // Chile, China, Denmark gives {C=0, D=2}.
        HashMap<String, Integer> index = new LinkedHashMap<>();
        for (int i = 0; i < getCount(); i++) {
            String firstCharacter = getItem(i).getName()
                    .substring(0, 1).toUpperCase(Locale.US);
            if (!index.containsKey(firstCharacter)) {
                index.put(firstCharacter, i);
            }
        }
        return index;
    }


    @Override
    protected String getKey(int position) {
        return getItem(position).getIsoCode();
    }


    @Override
    protected String getLabel(int position) {
        return getItem(position).getName();
    }


    @Override
    protected String getFlagPrefix() {
        // getView joins this prefix with the lower-cased key to build a drawable name.
        return null;
    }

    @Override
    public void onItemClicked(View view, int position) {
        // Stored for onConfirm, which marks this row selected once the selection is confirmed.
        this.view = view;
        selectedKey = getKey(position);
        showLoading(view);
    }

    /**
     * Relies on the view stored by onItemClicked, so it expects a prior click.
     */
    @Override
    public void onConfirm() {
        onItemLoaded(view);
    }
}
