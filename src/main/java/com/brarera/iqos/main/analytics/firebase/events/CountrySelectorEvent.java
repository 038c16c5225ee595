/*
 * Reports the user's country and language choice as the countrySelector event, reading both values
 * from AppPreferences each time getParameters runs.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.wrapper.Device.DevicePlatform;

public class CountrySelectorEvent implements AnalyticsEvent {
    @Override
    public String getPlatformName(final DevicePlatform platform) {
        return EventPlatforms.resolvePlatformName(this, platform);
    }

    @Override
    public String getName() {
        return "countrySelector";
    }

    @Override
    public Bundle getParameters() {
        Bundle bundle = new Bundle();
        String country = AppPreferences.getInstance().getSelectedCountryIso();
        // Any country code that starts with CA is reported as plain CA; for example, CA_FR becomes
        // CA.
        if (country != null && country.startsWith("CA")) {
            country = "CA";
        }
        bundle.putString("countrySelectorChoice", country);
        if (AppPreferences.getInstance().getLanguage() != null) {
            // Language and country are joined, so en with CA gives en_CA. With no country, only
            // the language is sent.
            bundle.putString("countrySelectorLang", AppPreferences.getInstance().getLanguage() + (country != null ? "_" + country : ""));
        }
        return bundle;
    }


}
