/*
 * Builds the openScreen analytics event for a screen shown in the app. Every constructor adds
 * locale information and an environment value; the locale comes from AppPreferences, or from
 * ConfigManager and LocaleManager when no language is stored. The two constructors that take a
 * primary category send the screen id and category as given. The Bundle constructor instead maps
 * the screen id through mapScreen to a readable screen name and category. getParameters adds
 * screenID last and returns the shared Bundle that the constructors filled.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.ValueConverter;
import com.brarera.iqos.main.fragments.faq.FaqNode;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.wrapper.Device.DevicePlatform;

import java.util.Map;

import locale.LocaleManager;
import app.support.faq.FaqQuestion;

public class OpenScreenEvent implements AnalyticsEvent {
    /**
     * The raw screen identifier, always sent as screenID whatever screenName becomes.
     */
    private final String screenId;
    /**
     * Filled across the constructors and returned by getParameters; the same instance is returned
     * on each call.
     */
    private final Bundle parameters = new Bundle();
    /**
     * Set only by mapScreen, so these fields stay null for events built with a given
     * primaryCategory, and getPrimaryCategory then returns null.
     */
    private String screenName = null;
    private String primaryCategory = null;

    /**
     * The screen id is sent directly as screenName alongside the caller's primary category. Locale
     * keys are added first and environment last.
     */
    public OpenScreenEvent(@NonNull final String screenId, @NonNull final String primaryCategory) {
        this.screenId = screenId;
        addLocaleInfo();
        parameters.putString("screenName", screenId);
        parameters.putString("primaryCategory", primaryCategory);
        addEnvironment();
    }

    /**
     * Extras are copied after the base keys, so an extra with the same key, such as screenName,
     * replaces the value set by the other constructor.
     */
    public OpenScreenEvent(@NonNull final String screenId, @NonNull final String primaryCategory, final Bundle extras) {
        this(screenId, primaryCategory);

        parameters.putAll(extras);
    }

    /**
     * Derives screenName and primaryCategory from the screen id, using bundle only for the FAQ
     * screens; a null bundle is accepted.
     */
    public OpenScreenEvent(@NonNull final String screenId, @Nullable final Bundle bundle) {
        this.screenId = screenId;
        addLocaleInfo();
        this.mapScreen(screenId, bundle);
        addEnvironment();
    }

    /**
     * The environment value is fixed and is sent with every event of this class.
     */
    private void addEnvironment() {
        parameters.putString("environment", "production");
    }

    /**
     * Country is stored first so that the language value can include it. A missing country leaves
     * out both the country key and the suffix.
     */
    private void addLocaleInfo() {
        String country = AppPreferences.getInstance().getSelectedCountryIso();
        if (country != null) {
            // Any CA-prefixed code collapses to CA, as in CountrySelectorEvent.
            if (country.startsWith("CA")) {
                country = "CA";
            }
            parameters.putString("country", country);
        }
        if (AppPreferences.getInstance().getLanguage() != null) {
            // For example, language fr with country CA gives fr_CA, and language fr with no
            // country gives just fr.
            parameters.putString("language", AppPreferences.getInstance().getLanguage() + (country != null ? "_" + country : ""));
        } else if (ConfigManager.getInstance().getMetaConfig() != null) {
            Map<String, Object> map = ConfigManager.getInstance().getMetaConfig().getLocalizations();
            if (map != null && map.get(LocaleManager.getInstance().resolveLanguage()) instanceof Map) {
                parameters.putString("language", LocaleManager.getInstance().resolveLanguage() + "_PMI");
            }
        }
    }

    /**
     * Sets screenName and primaryCategory from the screen id and writes both to parameters, even
     * when they are still null. Each case sets a fixed pair, except the FAQ cases, which read a
     * serialized object from bundle to build a category-specific name.
     */
    private void mapScreen(String screen, Bundle bundle) {

        switch (screen) {
            case "LOCATION_SERVICES": {
                screenName = "pairing - allow location";
                primaryCategory = "device";
                break;
            }
            case "HOME": {
                screenName = "home";
                primaryCategory = "home";
                break;
            }
            case "NAVIGATION_MORE": {
                screenName = "more";
                primaryCategory = "more";
                break;
            }
            case "FIRMWARE_UPDATE": {
                screenName = "installing update";
                primaryCategory = "firmware update";
                break;
            }
            case "LOGIN_BY_PASSWORD": {
                screenName = "login";
                primaryCategory = "login";
                break;
            }
            case "QUIT_SET_UP": {
                screenName = "pairing - abandon confirmation";
                primaryCategory = "device";
                break;
            }
            case "WELCOME": {
                screenName = "Register - success";
                primaryCategory = "register";
                break;
            }
            case "SELECTOR": {
                screenName = "country language selection";
                primaryCategory = "country language selection";
                break;
            }
            case "ACCOUNT_DETAIL": {
                screenName = "my details";
                primaryCategory = "my account";
                break;
            }
            case "ACCOUNT": {
                screenName = "my account";
                primaryCategory = "my account";
                break;
            }
            case "NOTIFICATION_INBOX": {
                screenName = "my notifications";
                primaryCategory = "my account";
                break;
            }
            // Both preference center variants report the same name and category.
            case "PREFERENCE_CENTER":
            case "PREFERENCE_CENTER_OVERLAY": {
                screenName = "preference center";
                primaryCategory = "my account";
                break;
            }
            case "DEVICE_LIST_CHOOSER": {
                screenName = "pairing - select device";
                primaryCategory = "device";
                break;
            }
            // The QUESTION entry is cast to FaqQuestion. When bundle or the question is null,
            // neither field is set, so both are written as null.
            case "FAQ_ANSWER": {
                if (bundle != null) {
                    FaqQuestion question = (FaqQuestion) bundle.getSerializable("QUESTION");
                    if (question != null) {
                        screenName = "faq - category -" + question.getCategoryName();
                        primaryCategory = "support";
                    }
                }
                break;
            }
            // Unlike FAQ_ANSWER, this case always sets the category to support. A null bundle or a
            // null result from ValueConverter.cast leaves the name as faq - category - with
            // nothing after it.
            case "FAQ_QUESTIONS": {
                FaqNode faq = null;
                if (bundle != null) {
                    faq = ValueConverter.cast(bundle.getSerializable("FAQ_QUESTIONS"), FaqNode.class);
                }
                // With a FaqNode present, the category type's enum constant name is appended
                // directly after the final hyphen, with no space.
                screenName = "faq - category -" + (faq != null ? faq.getFaq().getCategoryType().name() : "");
                primaryCategory = "support";
                break;
            }
            case "FAQ_CATEGORY": {
                screenName = "faq - search";
                primaryCategory = "support";
                break;
            }
            case "YAP_AFTER_PAIRING": {
                screenName = "activation - activation";
                primaryCategory = "device";
                break;
            }
            case "IMPORTANT_INFORMATION": {
                screenName = "important information";
                primaryCategory = "terms";
                break;
            }
            case "USAGE_CONSENT": {
                screenName = "usage consent";
                primaryCategory = "usage";
                break;
            }
            case "STORE_LOCATOR": {
                screenName = "store locator";
                primaryCategory = "store locator";
                break;
            }
            case "CONTACT_US": {
                screenName = "contact us";
                primaryCategory = "support";
                break;
            }
            case "DATA_COLLECTION": {
                screenName = "analytics notice";
                primaryCategory = "terms";
                break;
            }
            case "USB_PAIRING_INSTRUCTION": {
                screenName = "pairing - usb instructions";
                primaryCategory = "device";
                break;
            }
            case "DEVICE_CONNECTED": {
                screenName = "pairing - success";
                primaryCategory = "device";
                break;
            }
            case "NO_REGISTERED_DEVICES_LEARN_MORE": {
                screenName = "pairing - home - detail";
                primaryCategory = "device";
                break;
            }
            case "LEGAL_DISCLAIMER": {
                screenName = "register - legal disclaimer";
                primaryCategory = "register";
                break;
            }
            case "AGE_GATE": {
                screenName = "register - age verification";
                primaryCategory = "register";
                break;
            }
            case "TERMS_SUMMARY": {
                screenName = "terms of use";
                primaryCategory = "terms";
                break;
            }
            case "BEFORE_START_FIRMWARE_UPDATE": {
                screenName = "firmware update confirm";
                primaryCategory = "firmware update";
                break;
            }
            case "QUICK_START_GUIDE": {
                screenName = "quick start guide";
                primaryCategory = "support";
                break;
            }
            case "BENEFIT": {
                screenName = "get started tutorial";
                primaryCategory = "register";
                break;
            }
            // Most advanced diagnostic screens from here map to an ad phase 1 or phase 2 name
            // under the advanced diagnostic category. DEACTIVATION_USAGE is the exception and is
            // filed under device.
            case "ADVANCED_DIAGNOSTICS": {
                screenName = "ad phase 1 - entry point";
                primaryCategory = "advanced diagnostic";
                break;
            }
            case "DIAGNOSTIC_FW_CHECK": {
                screenName = "ad phase 2 - fwu check";
                primaryCategory = "advanced diagnostic";
                break;
            }
            case "REMOVE_TEREA_STICK_INCTRUCTION": {
                screenName = "ad phase 1 - remove stick instruction";
                primaryCategory = "advanced diagnostic";
                break;
            }
            case "DIAGNOSTIC_RESULT": {
                screenName = "ad phase 2 - resolution";
                primaryCategory = "advanced diagnostic";
                break;
            }
            case "DEACTIVATION_USAGE": {
                screenName = "warning - reset usage history";
                primaryCategory = "device";
                break;
            }
            case "ISSUE_SELECTION": {
                screenName = "ad phase 1 - questionnaire 2";
                primaryCategory = "advanced diagnostic";
                break;
            }
            case "DAMAGE_CHECK": {
                screenName = "ad phase 1 - questionnaire 1";
                primaryCategory = "advanced diagnostic";
                break;
            }
            case "CANT_FIT_STICKS": {
                screenName = "ad phase 1 - questionnaire 3";
                primaryCategory = "advanced diagnostic";
                break;
            }
            case "DIAGNOSTIC_RESOLUTION": {
                screenName = "ad phase 1 - resolution";
                primaryCategory = "advanced diagnostic";
                break;
            }
            case "BEFORE_CLEANING_CHARGING_ISSUE": {
                screenName = "ad phase 1/phase 2 - charging issue";
                primaryCategory = "advanced diagnostic";
                break;
            }
            case "ABOUT_DIAGNOSTIC": {
                screenName = "ad phase 2 - start diagnostic";
                primaryCategory = "advanced diagnostic";
                break;
            }
            case "RUNNING_DIAGNOSTIC": {
                screenName = "ad phase 2 - running diagnostic";
                primaryCategory = "advanced diagnostic";
                break;
            }
            case "DIAGNOSTIC_NO_HOLDER": {
                screenName = "ad phase 2 - holder detected";
                primaryCategory = "advanced diagnostic";
                break;
            }
            case "DIAGNOSTIC_DEVICE_CONNECTION": {
                screenName = "ad phase 2 - connection";
                primaryCategory = "advanced diagnostic";
                break;
            }
            case "DIAGNOSTIC_FAILED": {
                screenName = "ad phase 2 - error";
                primaryCategory = "advanced diagnostic";
                break;
            }
            // The consent screen keeps the advanced diagnostic category even though its name has
            // no phase prefix.
            case "DIAGNOSTIC_CONSENT": {
                screenName = "device security consent";
                primaryCategory = "advanced diagnostic";
                break;
            }
            // Unlisted ids get primaryCategory default. Only ids such as QUESTION_12 also get a
            // screenName; any other id leaves it null.
            default: {
                // String.matches must cover the whole id, so QUESTION_12 matches but QUESTION_12A
                // and QUESTION_ do not.
                if (screen.matches("QUESTION_\\d+")) {
                    screenName = "Support - Category - Detail";
                }
                primaryCategory = "default";
            }
        }

        // Keys are written even when the value is null, so the Bundle holds screenName and
        // primaryCategory entries in every case.
        parameters.putString("screenName", screenName);
        parameters.putString("primaryCategory", primaryCategory);
    }

    @Override
    public String getPlatformName(final DevicePlatform platform) {
        return EventPlatforms.resolvePlatformName(this, platform);
    }

    /**
     * Returns the category chosen by mapScreen. It is null for the constructors that take the
     * category directly and for FAQ_ANSWER without a question.
     */
    public String getPrimaryCategory() {
        return primaryCategory;
    }

    @Override
    public String getName() {
        return "openScreen";
    }

    @Override
    public Bundle getParameters() {
        // screenID is written on each call, overwriting any screenID that came in through extras,
        // and the same Bundle instance is returned every time.
        parameters.putString("screenID", screenId);
        return parameters;
    }
}
