/*
 * Asks the update endpoint for ApplicationLatestVersion using a background GET with a 7.5 second
 * timeout. The query names the platform as Android, and an "l" header carries an upper-cased
 * language code. There is no body.
 */
package com.brarera.iqos.helpers.webservices.consumer;

import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.obdefen.support.webservices.WebServiceCallback;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;
import com.brarera.iqos.reader.helpers.AppPreferences;

import java.util.HashMap;
import java.util.Map;

import app.services.ServiceEndpoint;
import locale.LocaleManager;

public class ApplicationLatestVersionRequest extends PmiBaseRequest {
    public ApplicationLatestVersionRequest(WebServiceCallback onFinished) {
        super(createConfig(), onFinished);
    }

    private static WebServiceRequest createConfig() {
        return new WebServiceRequest.Builder()
                .setUrl(ServiceEndpoint.UPDATE)
                .setRelativeUrl("ApplicationLatestVersion")
                .setMethod(HttpMethod.GET)
                .setBackground(true)
                .setTimeoutMillis(7500)
                .build();

    }

    @Override
    protected Object createBody() {
        return null;
    }

    @Override
    protected Map<String, String> createCustomHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        // A language saved in AppPreferences wins, and the locale manager resolves one only when
        // none is stored. Either way the value is upper-cased, so "en" is sent as "EN".
        String language = AppPreferences.getInstance().getLanguage();
        if (language != null) {
            headers.put("l", language.toUpperCase());
        } else {
            headers.put("l", LocaleManager.getInstance().resolveLanguage().toUpperCase());
        }
        return headers;
    }

    @Override
    protected Map<String, String> createParams() {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "Android");

        return params;
    }
}
