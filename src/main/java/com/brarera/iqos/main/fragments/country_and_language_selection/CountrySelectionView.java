/*
 * Exposes each widget of the selection screen so the presenter can set its text, visibility and
 * enabled state directly. start and loadSelectorState drive the title, the country, province and
 * language pairs, and the confirm button.
 */
package com.brarera.iqos.main.fragments.country_and_language_selection;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.viewpresenter.FragmentView;

public interface CountrySelectionView extends FragmentView {
    ConfigurableTextView getTitleText();

    ConfigurableButton getCountryButton();

    ConfigurableTextView getProvinceText();

    ConfigurableButton getProvinceButton();

    ConfigurableTextView getLanguageText();

    ConfigurableButton getLanguageButton();

    ConfigurableButton getConfirmButton();
}
