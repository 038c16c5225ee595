/*
 * Gson fills each field from the lower-case key in its annotation, and the getters return the
 * stored values unchanged with no defaults. Any absent key therefore reads back as null.
 * getServiceUrls is the only accessor whose name differs from its key, services.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.services.ServiceUrls;

/**
 * One platform of the meta configuration: its store id, user API bases and service URLs, either
 * for the whole platform or per country.
 */
public class PlatformDescriptor {
    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;
    @SerializedName("store_id")
    private String storeId;
    @SerializedName("user_api")
    private String userApi;
    @SerializedName("sms_user_api")
    private String smsUserApi;
    @SerializedName("localization_name")
    private String localizationName;
    @SerializedName("services")
    private ServiceUrls services;
    /**
     * Null, not an empty list, when the JSON has no countries key, so code that iterates it must
     * check first.
     */
    @SerializedName("countries")
    private List<LocalizedCountry> countries;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getUserApi() {
        return userApi;
    }

    public String getSmsUserApi() {
        return smsUserApi;
    }

    public String getLocalizationName() {
        return localizationName;
    }

    public ServiceUrls getServiceUrls() {
        return services;
    }

    public List<LocalizedCountry> getCountries() {
        return countries;
    }
}
