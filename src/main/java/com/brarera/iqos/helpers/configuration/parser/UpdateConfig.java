/*
 * Country list and two force-update links read from JSON; COUNTRY_LIST and FORCE_UPDATE_LINK are
 * also bound in AppSettings, and any missing key leaves its getter returning null.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateConfig {

    @SerializedName("COUNTRY_LIST")
    List<CountryConfig> countryList;

    @SerializedName("FORCE_UPDATE_AUTH_LINK")
    String forceUpdateAuthLink;

    @SerializedName("FORCE_UPDATE_LINK")
    String forceUpdateLink;

    public List<CountryConfig> getCountryList() {
        return countryList;
    }

    public String getForceUpdateAuthLink() {
        return forceUpdateAuthLink;
    }

    public String getForceUpdateLink() {
        return forceUpdateLink;
    }
}
