/*
 * Hosts the country, province and language selection screen. onCreateView inflates the layout,
 * binds each widget to a field, wires the four buttons to the presenter and then starts it. The
 * view getters hand those same widgets back to the presenter. The presenter is created together
 * with the fragment, and onPause, onResume and onDestroy are forwarded to it after the base class
 * has run.
 */
package com.brarera.iqos.main.fragments.country_and_language_selection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.BaseFragment2;

public class CountrySelectionFragment extends BaseFragment2 implements CountrySelectionView {

    /**
     * Created during field initialisation with this fragment as its view, so until onCreateView
     * binds the widgets, the getters it calls return null.
     */
    private final CountrySelectionPresenter presenter = new CountrySelectionPresenterImpl(this);

    private ConfigurableTextView titleText;
    private ConfigurableButton countryButton;
    private ConfigurableTextView provinceText;
    private ConfigurableButton provinceButton;
    private ConfigurableTextView languageText;
    private ConfigurableButton languageButton;
    private ConfigurableButton confirmButton;

    public CountrySelectionFragment() {
        // Set in the constructor, so the screen name is in place before any lifecycle method runs.
        screenName = "COUNTRY_AND_LANGUAGE_SELECTOR";
    }


    private void onCountryClicked(View v) {
        presenter.openCountryList();
    }

    private void onProvinceClicked(View v) {
        presenter.openProvinceSelector();
    }

    private void onLanguageClicked(View v) {
        presenter.openLanguageSelector();
    }

    private void onConfirmClicked(View v) {
        presenter.confirmSelection();
    }

    /**
     * Each button forwards to exactly one presenter action, and none of the handlers uses the
     * clicked view.
     */
    private void bindClickListeners() {

        countryButton.setOnClickListener(this::onCountryClicked);
        provinceButton.setOnClickListener(this::onProvinceClicked);
        languageButton.setOnClickListener(this::onLanguageClicked);
        confirmButton.setOnClickListener(this::onConfirmClicked);

    }

    @Override
    public ConfigurableTextView getTitleText() {
        return titleText;
    }

    @Override
    public ConfigurableButton getCountryButton() {
        return countryButton;
    }

    @Override
    public ConfigurableTextView getProvinceText() {
        return provinceText;
    }

    @Override
    public ConfigurableButton getProvinceButton() {
        return provinceButton;
    }

    @Override
    public ConfigurableTextView getLanguageText() {
        return languageText;
    }

    @Override
    public ConfigurableButton getLanguageButton() {
        return languageButton;
    }

    @Override
    public ConfigurableButton getConfirmButton() {
        return confirmButton;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the framework adds the returned
        // view itself.
        View v = inflater.inflate(R.layout.fragment_country_selection, container, false);

        titleText = v.findViewById(R.id.country_selection_title_text);
        countryButton = v.findViewById(R.id.country_selection_country_button);
        provinceText = v.findViewById(R.id.country_selection_province_text);
        provinceButton = v.findViewById(R.id.country_selection_province_button);
        languageText = v.findViewById(R.id.country_selection_language_text);
        languageButton = v.findViewById(R.id.country_selection_language_button);
        confirmButton = v.findViewById(R.id.country_selection_confirm_button);

        bindClickListeners();

        // Must come last, because start reads every widget bound above and hides the later steps.
        presenter.start();

        return v;
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, then the presenter clears the preselected language.
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }
}
