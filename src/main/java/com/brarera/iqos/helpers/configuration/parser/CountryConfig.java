/*
 * Gson model of one country's settings: API client credentials, service URLs, provinces, a health
 * warning and an enabled flag. Identity rests on the ISO country code alone, compared without
 * regard to case, so two entries with the same code are equal even when every other field differs.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

import app.services.ServiceUrls;

import java.util.List;
import java.util.Locale;

public class CountryConfig {
    @SerializedName("client_id")
    private final String clientId;
    @SerializedName("client_secret")
    private final String clientSecret;
    /**
     * The constructor does not set this; only parsing fills it.
     */
    @SerializedName("health_warning")
    private HealthWarningConfig healthWarning;
    @SerializedName("client_sms_id")
    private final String clientSmsId;
    @SerializedName("client_sms_secret")
    private final String clientSmsSecret;
    @SerializedName("application_code")
    private final String applicationCode;
    @SerializedName("services")
    private final ServiceUrls services;
    @SerializedName("name")
    private final String name;
    @SerializedName("country_iso_code")
    private final String countryIsoCode;
    @SerializedName("provinces")
    private final List<LocalizedCountry> provinces;
    /**
     * The constructor leaves this false; only parsing can set it to true.
     */
    @SerializedName("enabled")
    private boolean enabled;

    /**
     * Takes the name and ISO code first, then the four credential strings, the application code,
     * services and provinces; the health warning and enabled flag are not parameters.
     */
    public CountryConfig(String name, String countryIsoCode, String clientId, String clientSecret, String clientSmsId, String clientSmsSecret, String applicationCode, ServiceUrls services, List<LocalizedCountry> provinces) {
        this.name = name;
        this.countryIsoCode = countryIsoCode;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.clientSmsId = clientSmsId;
        this.clientSmsSecret = clientSmsSecret;
        this.applicationCode = applicationCode;
        this.services = services;
        this.provinces = provinces;
    }

    public String getApplicationCode() {
        return this.applicationCode;
    }

    public String getClientId() {
        return this.clientId;
    }

    public String getClientSecret() {
        return this.clientSecret;
    }

    public String getClientSmsId() {
        return this.clientSmsId;
    }

    public String getClientSmsSecret() {
        return this.clientSmsSecret;
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = true;
        if (this == o) {
            return true;
        }
        if (!(o instanceof CountryConfig)) {
            return false;
        }
        CountryConfig that = (CountryConfig) o;
        // With a non-null code the match ignores case, so "DE" equals "de"; if the other code is
        // null, the result is false.
        if (getCountryIsoCode() != null) {
            return getCountryIsoCode().equalsIgnoreCase(that.getCountryIsoCode());
        }
        // Here this code is null, so the two objects are equal only when the other code is also
        // null.
        if (that.getCountryIsoCode() != null) {
            equal = false;
        }
        return equal;
    }

    public String getCountryIsoCode() {
        return this.countryIsoCode;
    }

    public HealthWarningConfig getHealthWarning() {
        return this.healthWarning;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        // Lowercases with Locale.ROOT so that codes which equals treats as equal, such as "DE" and
        // "de", hash the same on any device locale; a null code hashes to 0.
        return getCountryIsoCode() != null ? getCountryIsoCode().toLowerCase(Locale.ROOT).hashCode() : 0;
    }

    public List<LocalizedCountry> getProvinces() {
        return this.provinces;
    }

    public ServiceUrls getServices() {
        return this.services;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
