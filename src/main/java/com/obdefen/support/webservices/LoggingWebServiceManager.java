/*
 * Abstract WebServiceManager whose send passes the request config, its method name, the headers
 * and the query parameters to a private step that reads them. The body is passed to that step as
 * well. Either map may be null, and both are checked before iterating. Subclasses supply the rest
 * of WebServiceManager.
 */
package com.obdefen.support.webservices;

import android.content.Context;


import java.util.Map;

public abstract class LoggingWebServiceManager implements WebServiceManager {

    @Override
    public void send(final com.brarera.iqos.helpers.webservices.manager.WebServiceRequest config, final Map<String, String> headers, final Map<String, String> queryParams, final Object body, final WebServiceCallback callback, final Context context) {
        logRequest(config, config.getMethod().name(), headers, queryParams, body);
    }

    private void logRequest(final com.brarera.iqos.helpers.webservices.manager.WebServiceRequest config, final String methodName, final Map<String, String> headers, final Map<String, String> queryParams, final Object body) {

        config.getUrl();
        config.isContentRequest();
        config.isSaveToFile();

        if(headers != null){
            for(Map.Entry<String, String> entry : headers.entrySet()){
            }
        }

        if(queryParams != null) {
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            }
        }
    }
}
