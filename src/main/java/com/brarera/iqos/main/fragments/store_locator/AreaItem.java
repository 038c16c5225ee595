package com.brarera.iqos.main.fragments.store_locator;

import com.brarera.iqos.data.FilterConfig;
import com.brarera.iqos.helpers.configuration.ConfigManager;

/**
 * A store locator filter row: the filter's id, its localized title and description, and whether
 * the user has it checked.
 */
class AreaItem {

    private final String id;
    private final String title;
    private final String address;
    private boolean checked;

    AreaItem(FilterConfig config) {
        id = config.getId();
        title = ConfigManager.getInstance().getLocalizedString(config.getTitleKey());
        address = ConfigManager.getInstance().getLocalizedString(config.getDescriptionKey());
    }

    String getId() {
        return id;
    }

    String getTitle() {
        return title;
    }

    String getAddress() {
        return address;
    }

    boolean isChecked() {
        return checked;
    }

    void toggle() {
        checked = !checked;
    }
}
