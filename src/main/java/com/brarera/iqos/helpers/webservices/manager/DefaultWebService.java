/*
 * Sends each web service request on a background executor as an HttpRequestTask, after first
 * passing it to the superclass send. When the device is offline it skips the network and reports a
 * ConnectException to the callback instead. getInstance creates one shared instance on its first
 * call and returns that same object afterwards.
 */
package com.brarera.iqos.helpers.webservices.manager;

import android.content.Context;

import com.obdefen.support.taskmanager.TaskManager;
import com.obdefen.support.webservices.LoggingWebServiceManager;
import com.obdefen.support.webservices.WebServiceCallback;
import com.obdefen.support.webservices.WebServiceManager;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.network.ConnectionStateManager;

import java.net.ConnectException;
import java.util.Map;

public class DefaultWebService extends LoggingWebServiceManager {

    private static final String TAG = "d";
    private static DefaultWebService instance;

    public static WebServiceManager getInstance() {
        if (instance == null) {
            instance = new DefaultWebService();
        }
        return instance;
    }

    @Override
    public void send(WebServiceRequest request, Map<String, String> headers, Map<String, String> params,
                     Object body, WebServiceCallback callback, Context context) {
        // The superclass send runs before the online check, so it sees every request, including
        // those that fail offline.
        super.send(request, headers, params, body, callback, context);

        if (ConnectionStateManager.getInstance().isOnline()) {

           HttpRequestTask task = new HttpRequestTask(request, headers, params, body, callback);
            TaskManager.getExecutor().submit(task);

        } else {
            // An offline failure reaches the callback at once on the caller's thread, and its
            // message is a localized configuration string rather than a network error.
            callback.onException(new ConnectException(ConfigManager.getInstance().getLocalizedString("CONNECTION_ERROR_TEXT")));
        }

    }
}
