/*
 * Drives a selector screen that lets the user pick a country, province or language. initialize
 * reads the fragment arguments to choose the selector type, sets the header, builds an adapter
 * holding the current choice and logs an open-screen event. A tap stores the chosen key and
 * dispatches it by type. Country and province picks hand successAction and errorAction to
 * inherited calls. Language picks are applied directly. Both outcomes call pressBack and can keep
 * it as pendingAction, which onResume posts 200 ms later and onPause cancels. initialize has to
 * run before any tap, since it creates the handler, callbacks and adapter.
 */
package com.brarera.iqos.main.fragments.selector;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsTracker;
import app.input.PopupCallback;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.activities.Refreshable;
import com.brarera.iqos.main.analytics.firebase.events.OpenScreenEvent;
import com.brarera.iqos.reader.helpers.AppPreferences;

public class SelectorFragmentPresenter extends SelectorPresenter<SelectorView> implements SelectorPresenter2 {

    private String selectorType;
    private String selectedValue;
    private SelectorAdapter adapter;
    private Handler handler;
    /**
     * Read from the arguments. When set, a language pick is only stored as preselected and the
     * language header keeps its configured text.
     */
    private boolean cameFromPreSignUp;

    private Runnable successAction;
    private ResultCallback errorAction;
    /**
     * Back action held over a pause. It is set by the success and error paths and consumed once by
     * onResume.
     */
    private Runnable pendingAction;

    public SelectorFragmentPresenter(SelectorView presenter) {
        super(presenter);
    }

    private void changeLanguage(String newLanguage) {
        // Comparison is case-insensitive, so a key that differs only in case from the stored
        // language is treated as no change. Null input or a missing host activity also skips
        // applySelection.
        if (newLanguage != null && !newLanguage.equalsIgnoreCase(AppPreferences.getInstance().getLanguage())
                && getHostActivity() != null) {
            applySelection(newLanguage, null);
        }
    }

    /**
     * The adapter must implement SelectionConfirmCallback, or the cast throws. The order is
     * confirm on the adapter, refresh the host, then go back.
     */
    private void onSelectionSuccess() {
        setBackEnabled(false);
        ((SelectionConfirmCallback) adapter).onConfirm();

        FragmentActivity hostActivity = getHostActivity();
        if (hostActivity instanceof Refreshable)
            ((Refreshable) hostActivity).onRefresh();
        // When back is blocked, pressBack is also kept as pendingAction, so the next onResume posts
        // it again after 200 ms.
        if (isBackBlocked(hostActivity)) {
            pendingAction = this::pressBack;
        }
        pressBack();
    }

    private void onSelectionError(int code, String error) {
        Activity hostActivity = getHostActivity();
        if (hostActivity != null) {
            // Only a 503 that arrives before the configuration has loaded counts as backend-down.
            // For example, a 503 after loading still shows the raw error text in the generic
            // service popup.
            boolean error503 = !ConfigManager.getInstance().isLoaded() && code == 503;
            String warningMessage = error503 ? ConfigManager.getInstance().getLocalizedString("BACKEND_DOWN_ERROR_POPUP_SCENARIO1_MESSAGE_TEXT") : error;

            PopupCallback popupCallback = null;
            String popupTag = "SERVICE_ERROR_POPUP";

            if (error503) {
                // Only in the backend-down case does dismissing the popup finish the host
                // activity. Otherwise the popup has no callback.
                popupCallback = hostActivity::finish;
                popupTag = "BACKEND_DOWN_ERROR_POPUP";
            }
            new PopupDialogs.PopupBuilder()
                    .setTag(popupTag)
                    .setMessage(warningMessage)
                    .setCallback(popupCallback)
                    .show(hostActivity);
            setBackEnabled(false);
            // pressBack runs now and is also kept pending, so a resume after this popup replays it.
            pendingAction = this::pressBack;
            pressBack();
        }
    }

    private void dispatchSelection() {
        // Types are matched case-insensitively. Any other type, or a null one, dispatches nothing.
        if (KEY_SELECTOR_COUNTRY.equalsIgnoreCase(selectorType)) {
            switchCountry(selectedValue, successAction, errorAction);
        } else if (KEY_SELECTOR_PROVINCE.equalsIgnoreCase(selectorType)) {
            applyProvinceSelection(selectedValue);
        } else if (KEY_SELECTOR_LANGUAGE.equalsIgnoreCase(selectorType)) {
            applyLanguageSelection(selectedValue);
        }
    }

    private void applyLanguageSelection(String selectedItemKey) {
        // Coming from pre-sign-up, the choice is only stored as preselected. Otherwise the
        // language changes and the configuration is reset.
        if (cameFromPreSignUp)
            AppPreferences.getInstance().setPreselectedLanguage(selectedItemKey);
        else {
            // The host is captured before changeLanguage. The configuration reset and refresh run
            // whenever a host exists, even if changeLanguage found no change.
            FragmentActivity hostActivity = getHostActivity();
            changeLanguage(selectedItemKey);
            if (hostActivity != null) {
                ConfigManager.getInstance().resetConfiguration(hostActivity);
                if (hostActivity instanceof Refreshable)
                    ((Refreshable) hostActivity).onRefresh();
            }
        }
        setBackEnabled(false);
        pressBack();
    }

    /**
     * Province path: clears any preselected language, stores the province, starts the online meta
     * configuration load and clears the current token. The country configuration download, which
     * reports through successAction or errorAction, is started last.
     */
    private void applyProvinceSelection(String selectedItemKey) {
        AppPreferences.getInstance().setPreselectedLanguage(null);
        AppPreferences.getInstance().setSelectedProvinceIso(selectedItemKey);
        ConfigManager.getInstance().loadOnlineMetaConfiguration();
        UserSettings.getInstance().setCurrentToken(null);
        downloadCountryConfig(successAction, errorAction);
    }

    /*
     * Callbacks
     */

    @Override
    public void onItemClick(int position, View selectedView) {
        String key = adapter.getKey(position);
        // Taps on a null key or on the key already selected, compared case-insensitively, are
        // ignored, and the views stay enabled.
        if (key == null || key.equalsIgnoreCase(adapter.getSelectedKey()))
            return;
        // The list and root views are switched off before dispatch, so they are already off when a
        // success or error callback runs.
        setBackEnabled(true);
        setViewEnabled(getPresenter().getListView(), false);
        setViewEnabled(getPresenter().getRootView(), false);

        selectedValue = key;

        adapter.onItemClicked(selectedView, position);
        dispatchSelection();
    }

    @Override
    public void initialize() {
        // Bound once here so the same instances go to every switchCountry and
        // downloadCountryConfig call.
        successAction = this::onSelectionSuccess;
        errorAction = this::onSelectionError;
        handler = new Handler();

        SelectorView viewcontroller = getPresenter();
        ConfigurableTextView headerText = viewcontroller.getHeaderText();

        Bundle arguments = viewcontroller.getArguments();
        if (arguments != null) {
            cameFromPreSignUp = arguments.getBoolean(KEY_CAME_FROM_PRE_SIGN_UP, false);
            selectorType = arguments.getString(KEY_SELECTOR);
            // The adapter is only created for the three known types. Other arguments leave it
            // null.
            if (KEY_SELECTOR_COUNTRY.equalsIgnoreCase(selectorType)) {
                headerText.setControl("COUNTRY_SELECTOR_HEADER");
                adapter = new CountryAdapter(AppPreferences.getInstance().getSelectedCountryIso(), ConfigManager.getInstance().getDeviceList());
                AnalyticsTracker.Companion.getInstance().trackEvent(new OpenScreenEvent("country selection", "country language selection"));
            } else if (KEY_SELECTOR_PROVINCE.equalsIgnoreCase(selectorType)) {
                headerText.setControl("PROVINCE_SELECTOR_HEADER");
                adapter = new PlainSectionAdapter(AppPreferences.getInstance().getSelectedProvinceIso(), ConfigManager.getInstance().getMatchingLinks());
                AnalyticsTracker.Companion.getInstance().trackEvent(new OpenScreenEvent("province selection", "country language selection"));
            } else if (KEY_SELECTOR_LANGUAGE.equalsIgnoreCase(selectorType)) {
                headerText.setControl("LANGUAGE_SELECTOR_HEADER");
                // Coming from pre-sign-up, the configured header text is kept. Otherwise the
                // settings title replaces it.
                if (!cameFromPreSignUp)
                    headerText.setText(ConfigManager.getInstance().getLocalizedString("APP_SETTINGS_ITEM_LANGUAGE_SELECTOR_TITLE_TEXT"));
                // A preselected language wins over the stored one. For example, with a preselected
                // value set, that value, not the stored language, is shown as selected.
                String selectedKey = AppPreferences.getInstance().getPreselectedLanguage() == null ? AppPreferences.getInstance().getLanguage() : AppPreferences.getInstance().getPreselectedLanguage();
                adapter = new LanguageAdapter(selectedKey, ConfigManager.getInstance().getDeviceMapCopy());
                AnalyticsTracker.Companion.getInstance().trackEvent(new OpenScreenEvent("language selection", "country language selection"));

                // Of the three types, only the language selector starts an analytics session.
                AnalyticsTracker.Companion.getInstance().startSession();
            }
        }
    }

    @Override
    public void onDestroy() {
        setBackEnabled(false);
    }

    @Override
    public void onPause() {
        // Cancels only while pendingAction is still set. After onResume has posted it and cleared
        // the field, a pause no longer removes it.
        if (handler != null && pendingAction != null)
            handler.removeCallbacks(pendingAction);
    }

    @Override
    public void onResume() {
        if (handler != null && pendingAction != null) {
            // Run the pending action after a short delay
            handler.postDelayed(pendingAction, 200);
            // Clearing the field means a kept action is posted on one resume only. Another needs a
            // new success or error.
            pendingAction = null;
        }
    }

    @Override
    public SelectorAdapter getAdapter() {
        return adapter;
    }
}
