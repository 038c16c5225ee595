package com.brarera.iqos.helpers.webservices;

import com.brarera.iqos.helpers.Logger.MessageLogger;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.WebServiceConfig;

import app.transport.bus.BusTransport;

/**
 * Hands the error replies of the device cloud requests to the app's log upload.
 */
public class RequestInterceptor implements WebServiceConfig {

    @Override
    public void reportHttpError(String body, int statusCode) {
        MessageLogger.WorkManagerLogger.INSTANCE.info("UAM request failed, code: " + statusCode + " body: " + body,
                null, BusTransport.ChannelType.UAM);
    }
}
