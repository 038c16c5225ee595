/*
 * Runs the country, province and language choice and the steps that follow it. start hides the
 * optional steps, then detectCountry may switch to a country found from the network or locale.
 * After that, loadSelectorState reveals steps and enables confirm based on the saved preferences.
 * Each opener sends the user to the shared SELECTOR screen with a key. confirmSelection applies
 * the choice and resets configuration, then downloads welcome media before navigateNext picks the
 * age gate, smoker check, legal disclaimer or an app restart.
 */
package com.brarera.iqos.main.fragments.country_and_language_selection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.GsonHelper;
import com.brarera.iqos.helpers.configuration.parser.CountryConfig;
import com.brarera.iqos.helpers.datamanager.ContentDownloader;
import com.brarera.iqos.helpers.datamanager.MediaStorageCallback;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs;
import com.brarera.iqos.helpers.popupmanager.popup.ProgressPopupFragment;
import com.brarera.iqos.helpers.webservices.callbacks.PopupErrorCallback;
import com.brarera.iqos.helpers.webservices.media.SignMediaUrlList;
import com.brarera.iqos.helpers.webservices.media.SignedMediaUrl;
import com.brarera.iqos.main.activities.Refreshable;
import com.brarera.iqos.main.fragments.benefit.BenefitItem;
import com.brarera.iqos.main.fragments.selector.SelectorPresenter;
import com.brarera.iqos.reader.helpers.AppPreferences;

import app.input.PopupCallback;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CountrySelectionPresenterImpl extends SelectorPresenter<CountrySelectionView> implements CountrySelectionPresenter {

    /**
     * The language applied on confirm. It is read from preferences in loadSelectorState and may
     * fall back to the device locale.
     */
    private String selectedLanguage;

    public CountrySelectionPresenterImpl(CountrySelectionView view) {
        super(view);
    }

    /**
     * The checks run in a fixed priority: age gate, then smoker verification, then an unconfirmed
     * legal disclaimer. The app is restarted only when none of them applies.
     */
    private void navigateNext() {
        if (isAgeGateRequired()) {
            navigateTo("AGE_GATE");
        } else if (ConfigManager.getInstance().isSmokerConfirmationEnabled()) {
            navigateTo("SMOKER_VERIFICATION");
        } else if (!AppPreferences.getInstance().isLegalDisclaimerConfirmed()) {
            navigateTo("LEGAL_DISCLAIMER");
        } else {
            restartApp();
        }
    }

    @Override
    public void start() {

        // The country step is always shown; the other steps start hidden and confirm starts
        // disabled. loadSelectorState reveals only the steps that have data.
        getPresenter().getCountryButton().setVisibility(View.VISIBLE);
        getPresenter().getTitleText().setVisibility(View.VISIBLE);
        getPresenter().getProvinceText().setVisibility(View.GONE);
        getPresenter().getProvinceButton().setVisibility(View.GONE);
        getPresenter().getLanguageText().setVisibility(View.GONE);
        getPresenter().getLanguageButton().setVisibility(View.GONE);

        getPresenter().getLanguageButton().setTextByKey("LANGUAGE_SELECTOR_TEXT");

        setViewEnabledFaded(getPresenter().getConfirmButton(), false);

        detectCountry();
    }

    /**
     * Used as the success callback of switchCountry and after an error popup, so the selector
     * state is loaded on the app thread in both cases.
     */
    private void continueFlow() {
        runOnAppThread(this::loadSelectorState);
    }

    private boolean isAgeGateRequired() {
        return ConfigManager.getInstance().getOnboardingConfig().isAgeGateEnabled();
    }

    private void loadSelectorState() {

        AppPreferences preferences = AppPreferences.getInstance();
        ConfigManager config = ConfigManager.getInstance();

        // A saved language wins only while nothing is preselected; otherwise the preselected
        // value, possibly null, is used. For example, saved "de" with no preselection gives "de",
        // and saved "de" with preselected "fr" gives "fr".
        if (preferences.getLanguage() != null && preferences.getPreselectedLanguage() == null) {
            selectedLanguage = preferences.getLanguage();
        } else {
            selectedLanguage = preferences.getPreselectedLanguage();
        }

        String countryText = config.getLocalizedName(preferences.getSelectedCountryIso());
        // Without a localized country name, no further step is revealed and the code drops to the
        // final enable check.
        if (countryText != null) {

            String provinceText = config.getLinkUrlByName(preferences.getSelectedProvinceIso());

            getPresenter().getCountryButton().setTextSaveStyle(countryText);

            // The province step appears only when the config has matching links for the country.
            if (!config.getMatchingLinks().isEmpty()) {
                getPresenter().getProvinceText().setVisibility(View.VISIBLE);
                getPresenter().getProvinceButton().setVisibility(View.VISIBLE);

                if (provinceText != null) {
                    getPresenter().getProvinceButton().setTextSaveStyle(provinceText);
                }
            }

            // The language step is offered once a province is chosen, or straight away when the
            // country has no provinces, and never when USB is enabled.
            if (provinceText != null || config.getMatchingLinks().isEmpty()) {

                if (!config.isUsbEnabled()) {

                    getPresenter().getLanguageText().setVisibility(View.VISIBLE);
                    getPresenter().getLanguageButton().setVisibility(View.VISIBLE);

                    getPresenter().getLanguageButton().setTextByKey("LANGUAGE_SELECTOR_TEXT");

                    if (selectedLanguage == null) {
                        // Falls back to the device locale's language code, e.g. "en".
                        selectedLanguage = Locale.getDefault().getLanguage();
                    }

                    String languageText = config.getLocalizationCode(selectedLanguage);

                    if (languageText != null) {

                        // Stores the choice as preselected only if nothing is preselected yet, so
                        // an existing preselection is not overwritten.
                        if (preferences.getPreselectedLanguage() == null) {
                            preferences.setPreselectedLanguage(selectedLanguage);
                        }

                        getPresenter().getLanguageButton().setTextSaveStyle(languageText);

                        // Returning here skips the fallback below. On this path, confirm is
                        // enabled only once a language with a localization code is shown.
                        setViewEnabledFaded(getPresenter().getConfirmButton(), true);
                        return;
                    }
                }
            }
        }

        // Fallback for any incomplete step: confirm is enabled only if a language was saved
        // earlier.
        setViewEnabledFaded(getPresenter().getConfirmButton(), preferences.getLanguage() != null);
    }

    private void goToAgeGate() {
        navigateTo("AGE_GATE");
    }

    private void showServiceError(final Activity activity, int errorCode, String errorMessage) {

        String tag = "SERVICE_ERROR_POPUP";
        PopupCallback callback = null;

        // A 503 before the configuration has loaded is treated as the backend being down. It gets
        // its own popup tag, a localized message and a callback that finishes the activity. Any
        // other error shows the given message with no callback.
        if (!ConfigManager.getInstance().isLoaded() && errorCode == HttpURLConnection.HTTP_UNAVAILABLE) {

            tag = "BACKEND_DOWN_ERROR_POPUP";
            errorMessage = ConfigManager.getInstance().getLocalizedString("BACKEND_DOWN_ERROR_POPUP_SCENARIO1_MESSAGE_TEXT");

            callback = activity::finish;
        }

        new PopupDialogs.PopupBuilder()
                .setTag(tag)
                .setMessage(errorMessage)
                .setCallback(callback)
                .show(activity);

        // The flow continues once the popup is shown, so the selector state is still loaded after
        // a failed country switch.
        continueFlow();
    }

    private void loadWelcomeMedia() {

        // Collects one path per benefit item under "benefit/" plus the promo image under
        // "welcome/". For example, two items and a promo image give three paths.
        List<String> mediaUrls = new ArrayList<>();

        Map deviceMap = ConfigManager.getInstance().getDeviceMap();

        if (deviceMap != null) {

            // The ITEMS entry is converted to a typed list; a null or empty result adds no path.
            List<BenefitItem> itemList = (List<BenefitItem>) GsonHelper.convertObject(deviceMap.get("ITEMS"), new TypeToken<ArrayList<BenefitItem>>() {
            }.getType());

            if (itemList != null && !itemList.isEmpty()) {
                for (BenefitItem item : itemList) {
                    mediaUrls.add(SignMediaUrlList.getFlexibleEnvPath("benefit/" + item.getImage()));
                }
            }
        }

        Map promoMap = ConfigManager.getInstance().getPromoMap();

        if (promoMap != null) {
            String image = (String) promoMap.get("image");
            if (image != null) {
                mediaUrls.add(SignMediaUrlList.getFlexibleEnvPath("welcome/" + image));
            }
        }


        // With nothing to download, the user goes straight to AGE_GATE, and the other checks in
        // navigateNext are not made.
        if (mediaUrls.isEmpty()) {
            runOnAppThread(this::goToAgeGate);
        } else {

            FragmentActivity activity = getHostActivity();
            if (activity != null) {

                final ProgressPopupFragment popup = new FadeOutDialogFragment();
                popup.showDefault(activity);

                // The progress popup is handed to the callback base, and the download's success
                // path dismisses it before navigating.
                new SignMediaUrlList(mediaUrls, new PopupErrorCallback(popup, null, activity) {
                    @Override
                    public void onResponse(String response, int responseCode) {
                        super.onResponse(response, responseCode);
                    }

                    @Override
                    public void onErrorResponse(String response, int responseCode) {

                        // The signed URLs are parsed from the response passed to this handler.
                        // Only a non-empty list starts downloading the missing assets.
                        List<SignedMediaUrl> signedList = (List<SignedMediaUrl>) GsonHelper.fromJsonType(response, new TypeToken<ArrayList<SignedMediaUrl>>() {
                        }.getType());

                        if (signedList != null && !signedList.isEmpty()) {

                            ContentDownloader.getInstance().downloadMissingAssets(signedList, new MediaStorageCallback() {
                                @Override
                                public void onSuccess() {
                                    dismissPopupOnUi();
                                    // Navigation after the download runs on the app thread.
                                    // Progress reports are ignored, and a failure is passed to
                                    // onException.
                                    runOnAppThread(CountrySelectionPresenterImpl.this::navigateNext);
                                }

                                @Override
                                public void onProgress(int progress) {
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    onException(e);
                                }
                            });
                        }
                    }
                }).execute();
            }
        }
    }

    /**
     * Every selector opens the same SELECTOR fragment: the key chooses the list, and the second
     * flag is set to true for each opener.
     */
    private void openSelector(String selectorKey) {

        final Bundle bundle = new Bundle();
        bundle.putString("KEY_SELECTOR", selectorKey);
        bundle.putBoolean("KEY_CAME_FROM_PRESING_UP", true);

        navigateToFragment("SELECTOR", null, bundle);
    }

    private void detectCountry() {

        Activity activity = getHostActivity();

        if (activity != null) {

            // Detection runs only when no country is saved, so a country picked earlier is kept.
            if (AppPreferences.getInstance().getSelectedCountryIso() == null) {
                TelephonyManager mTelephonyMgr = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

                String userCountry = "";
                if (mTelephonyMgr != null) {
                    userCountry = mTelephonyMgr.getNetworkCountryIso();
                }

                // Uses the network country first and the device locale country as a fallback. For
                // example, an empty network value with locale "CH" gives "CH".
                if (userCountry.isEmpty()) {
                    userCountry = Locale.getDefault().getCountry();
                }

                List<CountryConfig> deviceList = ConfigManager.getInstance().getDeviceList();

                for (CountryConfig countryConfig : deviceList) {

                    // The match ignores case, so "ch" matches a config code "CH". The first match
                    // switches country and returns, so continueFlow is reached once: as the
                    // switch's success callback, or via showServiceError on failure.
                    if (userCountry.equalsIgnoreCase(countryConfig.getCountryIsoCode())) {
                        switchCountry(countryConfig.getCountryIsoCode(), this::continueFlow, (errorCode, errorMessage) -> showServiceError(activity, errorCode, errorMessage));
                        return;
                    }
                }
            }
        }

        // Reached when there is no host activity, a country is already saved, or no config entry
        // matches.
        continueFlow();
    }

    @Override
    public void openCountryList() {
        openSelector("KEY_SELECTOR_COUNTRY");
    }

    @Override
    public void openProvinceSelector() {
        openSelector("KEY_SELECTOR_PROVINCE");
    }

    @Override
    public void openLanguageSelector() {
        openSelector("KEY_SELECTOR_LANGUAGE");
    }

    @Override
    public void confirmSelection() {

        // The chosen language is applied, with a null second argument, before configuration is
        // reset for the new selection.
        applySelection(selectedLanguage, null);

        FragmentActivity activity = getHostActivity();
        if (activity != null) {
            ConfigManager.getInstance().resetConfiguration(activity);
            if (activity instanceof Refreshable) {
                ((Refreshable) activity).onRefresh();
            }
        }

        // Cleared after confirming, so a later visit to this screen starts again from the saved
        // language.
        AppPreferences.getInstance().setPreselectedLanguage(null);

        loadWelcomeMedia();
    }

    @Override
    public void onDestroy() {
        // The preselected language is also cleared when the screen is destroyed without
        // confirming.
        AppPreferences.getInstance().setPreselectedLanguage(null);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

}
