/*
 * Turns a failed web-service response or an exception into a user-facing message in errorMessage,
 * which subclasses read after calling super. For a failed response, the message depends on the
 * status code. A 503 uses a localized backend-down text and tracks a server-maintenance analytics
 * event. Other codes go through ErrorResponseParser, with a localized fallback that contains the
 * code. A 426 also queues the version-not-supported popup, which finishes the current activity
 * when closed, and sets upgradeRequired so subclasses can skip their own error popups. onException
 * reports only non-connection failures to Crashlytics.
 */
package com.brarera.iqos.helpers.webservices.callbacks;

import events.AnalyticsEvent;
import events.EventType;

import android.app.Activity;

import app.analytics.AnalyticsTracker;
import com.obdefen.support.helpers.PlaceholderUtils;
import com.obdefen.support.webservices.WebServiceCallback;
import com.obdefen.support.webservices.error_response.ErrorResponseParser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.managershelper.ManagersHelper;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs;
import com.brarera.iqos.main.application.IQOSApplication;

import java.net.ConnectException;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

import javax.net.ssl.SSLException;

public class BaseCallback implements WebServiceCallback {

    private static final String LOG_TAG = BaseCallback.class.getSimpleName();
    /**
     * Holds the last message set by onResponse or onException. Subclasses must call super first so
     * that this is filled before they show it.
     */
    protected String errorMessage;
    /**
     * Becomes true only after a 426 in onResponse. A later non-503 response whose body parses
     * clears it. A 503, or a parse that throws, leaves it as it was.
     */
    private boolean upgradeRequired;

    public static final int UPGRADE_REQUIRED = 426;
    public static final int SERVICE_UNAVAILABLE = 503;
    public static final int NOT_FOUND = 404;

    // Diagnostic DNS lookup; the built messages are not used
    private void checkInternetConnection() {
        try {
            InetAddress ipAddr = InetAddress.getByName("google.com");
            new StringBuilder().append("CanonicalHostName: ").append(ipAddr.getCanonicalHostName());
        } catch (Exception ex) {
        }
    }

    @Override
    public void onResponse(final String response, final int code) {
        String errorMessage;
        if (code == SERVICE_UNAVAILABLE) {
            errorMessage = ConfigManager.getInstance().getLocalizedString("BACKEND_DOWN_ERROR_POPUP_SCENARIO2_MESSAGE_TEXT");
            AnalyticsTracker.Companion.getInstance().trackEvent(new AnalyticsEvent(EventType.SERVER_MAINTENANCE));
        } else {
            try {
                // If the parser throws for any reason, the catch below supplies the message
                // instead.
                errorMessage = ErrorResponseParser.parse(response, code).getMessage();
                upgradeRequired = false;

            } catch (Exception e) {
                final HashMap<String, String> params = new HashMap<>();
                // Placeholder "0" receives the status code, so a 500 whose body cannot be parsed
                // inserts "500" into the unknown-server-error text.
                params.put("0", String.valueOf(code));
                errorMessage = PlaceholderUtils.replacePlaceholders(ConfigManager.getInstance().getLocalizedString("MESSAGE_UNKNOWN_SERVER_ERROR"), params);
            }
        }
        this.errorMessage = errorMessage;
        // The check runs after the message is chosen, so a 426 still gets a parsed or fallback
        // message. Its popup is queued with finishOnClose true.
        if (code == UPGRADE_REQUIRED) {
            showPopupOnUi(ManagersHelper.getCurrentActivity(), true);
            upgradeRequired = true;
        }
    }

    /**
     * Does nothing here. Subclasses put their handling of a returned body in overrides of this
     * method and call super.
     */
    @Override
    public void onErrorResponse(String response, int responseCode) {

    }

    protected boolean isUpgradeRequired() {
        return upgradeRequired;
    }

    /**
     * Shows the same popup as the 426 path, but closing it leaves the activity open.
     */
    protected void showUpdatePopup(Activity context) {
        showPopupOnUi(context, false);
    }

    protected void showPopupOnUi(Activity activity, boolean finishOnClose) {
        // The popup is not shown at once; it is handed to runWhenResumed with the activity
        // captured now.
        IQOSApplication.getInstance().runWhenResumed(() -> showVersionNotSupportedPopup(activity, finishOnClose));
    }

    @Override
    public void onException(Exception exception) {
        // This may be null when the exception has no message.
        this.errorMessage = exception.getMessage();
        if (!isConnectionError(exception)) {
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
    }

    /**
     * instanceof also matches subclasses, so an SSLHandshakeException counts as a connection error
     * and is not sent to Crashlytics.
     */
    public static boolean isConnectionError(Throwable t) {
        return t instanceof ConnectException ||
                t instanceof SocketTimeoutException ||
                t instanceof SSLException ||
                t instanceof UnknownHostException;
    }

    private static void showVersionNotSupportedPopup(Activity context, boolean finishOnClose) {
        // A null activity, for example when ManagersHelper has no current activity, shows nothing.
        if (context != null) {
            final PopupDialogs.PopupBuilder builder = new PopupDialogs.PopupBuilder()
                    .setTag("APPLICATION_VERSION_NOT_SUPPORTED_POPUP");
            if (finishOnClose) {
                // Only with finishOnClose true does closing the popup finish the activity it was
                // shown on.
                builder.setCallback(context::finish);
            }
            builder
                    .setHideTitle(true)
                    .show(context);
        }
    }


}
