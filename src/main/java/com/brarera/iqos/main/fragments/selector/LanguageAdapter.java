/*
 * Adapts a map of language code to LocaleConfig: the codes in the map's iteration order become the
 * items and keys, and the configs supply labels and section letters. A null map gives an empty
 * list and an empty index. A code with no config gets a null label.
 */
package com.brarera.iqos.main.fragments.selector;

import android.view.View;

import com.brarera.iqos.helpers.configuration.parser.LocaleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class LanguageAdapter extends SelectorAdapter<String> {
    private final LinkedHashMap<String, LocaleConfig> languages;
    private View view;

    public LanguageAdapter(String selectedKey, LinkedHashMap<String, LocaleConfig> languages) {
        // Copies the key set into a list, so positions follow the LinkedHashMap's insertion order,
        // the same order buildSectionIndex walks.
        super(selectedKey, (languages != null) ? new ArrayList<>(languages.keySet()) : new ArrayList<>());
        this.languages = languages;
        buildSections();
    }

    @Override
    protected String getKey(final int position) {
        return getItem(position);
    }

    @Override
    protected String getLabel(int position) {
        LocaleConfig localeConfig = languages.get(getItem(position));
        return localeConfig != null ? localeConfig.getName() : null;
    }

    @Override
    protected HashMap<String, Integer> buildSectionIndex() {
        HashMap<String, Integer> index = new LinkedHashMap<>();
        if (languages == null) {
            return index;
        }
        // i counts every entry, including null configs, so it stays aligned with list positions.
        // Example: values [English, null, Deutsch] gives {E=0, D=2}.
        int i = 0;
        for (LocaleConfig config : languages.values()) {
            if (config != null) {
                String firstCharacter = config.getName().substring(0, 1).toUpperCase();
                if (!index.containsKey(firstCharacter)) {
                    index.put(firstCharacter, i);
                }
            }
            i++;
        }
        return index;
    }

    @Override
    protected String getFlagPrefix() {
        return LANGUAGE_FLAG_PREFIX;
    }

    @Override
    public void onItemClicked(View view, int position) {
        // Records the key and shows loading. This adapter does not take part in the confirm
        // callback.
        this.view = view;
        selectedKey = getKey(position);
        showLoading(view);
    }
}
