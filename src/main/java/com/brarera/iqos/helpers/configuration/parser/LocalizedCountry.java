/*
 * Immutable country entry: display name, ISO code and service URLs are set once in the constructor
 * with no checks, so null arguments pass straight through to the getters; the @SerializedName tags
 * give the JSON names used when Gson reads or writes it.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

import app.services.ServiceUrls;

public class LocalizedCountry {
    @SerializedName("name")
    private final String name;

    @SerializedName("iso_code")
    private final String isoCode;

    @SerializedName("services")
    private final ServiceUrls services;

    public LocalizedCountry(String name, String isoCode, ServiceUrls services) {
        this.name = name;
        this.isoCode = isoCode;
        this.services = services;
    }


    public String getIsoCode() {
        return isoCode;
    }

    public String getName() {
        return name;
    }

    public ServiceUrls getServices() {
        return services;
    }
}
