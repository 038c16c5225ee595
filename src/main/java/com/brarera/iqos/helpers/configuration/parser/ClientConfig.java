/*
 * Builds a client's identity and service URLs by hand from an untyped map in the constructor
 * rather than through Gson binding; the @SerializedName tags only come into play if Gson also
 * reads or writes this class.
 */
package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import app.services.ServiceUrls;

public class ClientConfig {

    @SerializedName("client_id")
    String clientId;

    @SerializedName("application_code")
    String applicationCode;

    @SerializedName("services")
    ServiceUrls services;

    @SuppressWarnings("unchecked")
    public ClientConfig(Map map) {
        // The casts throw ClassCastException on non-String values; a missing key leaves null.
        clientId = (String)map.get("client_id");
        applicationCode = (String) map.get("application_code");
        services = new ServiceUrls(map);
    }

    public String getApplicationCode() {
        return applicationCode;
    }

    public String getClientId() {
        return clientId;
    }

    public ServiceUrls getServices() {
        return services;
    }
}
