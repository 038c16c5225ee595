/*
 * Base ResponseCallback whose defaults forward HTTP errors to the MQTT service info, record
 * exception messages and ignore successful responses. JsonResponseCallback calls super on each
 * hook to keep that behaviour.
 */
package com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils;

import android.app.Activity;

import com.brarera.iqossdk.mqtt.MqttManager;

import java.net.ConnectException;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

public class DefaultResponseCallback implements ResponseCallback {
    private static final String TAG = "j";

    public static final int HTTP_NOT_FOUND = 404;
    public static final int HTTP_UPGRADE_REQUIRED = 426;
    public static final int HTTP_SERVICE_UNAVAILABLE = 503;

    /**
     * Holds the message of the last exception passed to onException; it can be null, since some
     * exceptions carry no message.
     */
    protected String errorMessage;

    private boolean connected;

    private void checkInternetConnection() {
        try {
            InetAddress byName = InetAddress.getByName("google.com");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("CanonicalHostName: ");
            stringBuilder.append(byName.getCanonicalHostName());
        } catch (Exception e) {
        }
    }

    protected boolean isConnected() {
        return connected;
    }

    /**
     * True when the throwable is any of the four types or a subclass of one: a
     * SocketTimeoutException gives true, a plain IOException gives false.
     */
    public static boolean isNetworkError(Throwable throwable) {
        return !(!(throwable instanceof ConnectException) && !(throwable instanceof SocketTimeoutException) && !(throwable instanceof SSLException) && !(throwable instanceof UnknownHostException));
    }

    @Override
    public void onResponse(String body, int statusCode) {

    }

    @Override
    public void onHttpError(String body, int statusCode) {
        // Reporting is skipped when no service info exists yet.
        if (MqttManager.getInstance().getServiceInfo() != null)
            MqttManager.getInstance().getServiceInfo().reportHttpError(body, statusCode);
    }

    @Override
    public void onException(Exception exception) {
        errorMessage = exception.getMessage();
    }

    protected void bindActivity(Activity activity) {
        // Always forwards false as the flag to onBindActivity.
        onBindActivity(activity, false);
    }

    protected void onBindActivity(Activity activity, boolean paramBoolean) {

    }
}
