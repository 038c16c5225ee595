/*
 * Actions the country selection fragment calls on its presenter: start once the widgets are bound,
 * one opener per selector, confirmation of the choice, and forwarded lifecycle events.
 */
package com.brarera.iqos.main.fragments.country_and_language_selection;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface CountrySelectionPresenter extends BundleConsumer {
    void start();

    void openCountryList();

    void openProvinceSelector();

    void openLanguageSelector();

    void confirmSelection();

    void onDestroy();

    void onPause();

    void onResume();
}
