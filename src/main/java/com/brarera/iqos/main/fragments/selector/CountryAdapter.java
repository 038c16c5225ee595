/*
 * Adapts a list of CountryConfig entries, keyed by ISO code, with country flag icons. A tap
 * records the key, shows the row's progress bar and unchecks the previous radio. onConfirm, from
 * the presenter's confirm callback, then marks the stored row as selected. onItemClicked has to
 * run before onConfirm, because it stores the row view that onConfirm uses.
 */
package com.brarera.iqos.main.fragments.selector;

import android.view.View;

import com.brarera.iqos.helpers.configuration.parser.CountryConfig;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class CountryAdapter extends SelectorAdapter<CountryConfig>
                            implements SelectorPresenter2.SelectionConfirmCallback {

    private View view;

    public CountryAdapter(String selectedIsoCode, List<CountryConfig> countries) {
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
        // A LinkedHashMap keeps the letters in list order and the containsKey check keeps only the
        // first position. Example: Austria, Belgium, Bulgaria gives {A=0, B=1}.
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
        return getItem(position).getCountryIsoCode();
    }


    @Override
    protected String getLabel(int position) {
        return getItem(position).getName();
    }

    @Override
    protected String getFlagPrefix() {
        return COUNTRY_FLAG_PREFIX;
    }

    @Override
    public void onItemClicked(View view, int position) {
        // The row is kept so the later onConfirm can finish the selection on the same view.
        this.view = view;
        selectedKey = getKey(position);
        showLoading(view);
    }

    @Override
    public void onConfirm() {
        onItemLoaded(view);
    }
}
