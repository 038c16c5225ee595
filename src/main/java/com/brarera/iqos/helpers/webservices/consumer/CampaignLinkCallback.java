/*
 * Turns a campaign response into a personal campaign link and builds tracking deep links.
 * onErrorResponse first lets the parent handle its popup, then posts the parsing to the main
 * thread. There the JSON's CampaignUrlPersonal is handed to onCampaignUrlReady while its
 * ExpiryDate is still ahead, and null is handed over otherwise. The static builders add fixed utm
 * parameters to any link.
 */
package com.brarera.iqos.helpers.webservices.consumer;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.input.PopupCallback;
import com.brarera.iqos.helpers.popupmanager.popup.ProgressPopupFragment;
import com.brarera.iqos.helpers.webservices.callbacks.PopupErrorCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public abstract class CampaignLinkCallback extends PopupErrorCallback {
    private static final String TAG = "com.brarera.iqos.helpers.webservices.consumer.y";
    /**
     * Bound to the main looper, so onCampaignUrlReady runs on the UI thread even when the response
     * arrives on a worker thread.
     */
    private final Handler                 handler                = new Handler(Looper.getMainLooper());

    protected abstract void onCampaignUrlReady(@Nullable final String campaignLink);

    protected CampaignLinkCallback(ProgressPopupFragment progressPopup, PopupCallback popupCallback, FragmentActivity activity) {
        super(progressPopup, popupCallback, activity);
    }

    /**
     * Both public builders start here, so the three utm parameters are always present; the Buy
     * Heets variant only adds utm_content.
     */
    private static Uri.Builder buildDeepLinkBuilder(String link) {
        return Uri.parse(link)
            .buildUpon()
            .appendQueryParameter("utm_medium", "app")
            .appendQueryParameter("utm_source", "deeplink")
            .appendQueryParameter("utm_campaign", "IQOS+Connect+App");
    }

    @Override
    public void onErrorResponse(String response, int responseCode) {
        super.onErrorResponse(response, responseCode);
        handler.post(() -> processCampaignResponse(response));
    }


    private void processCampaignResponse(String response) {
        onCampaignUrlReady(extractPersonalUrl(response));
    }

    @Nullable
    private String extractPersonalUrl(String response) {
        String campaignLink = null;
        // A new formatter is made on each call, and its zone is set to UTC so the literal Z suffix
        // is read as UTC.
        final DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Malformed JSON, a missing ExpiryDate or CampaignUrlPersonal key, or a date in another
        // format all fall into the catch and leave the link null.
        try {
            JSONObject obj = new JSONObject(response);
            final Date expiryDate = df.parse(obj.getString("ExpiryDate"));


            // The link is kept when the expiry lies later than now or before the epoch; for
            // example, an expiry one day ahead returns the link, and one a day back returns null.
            if (expiryDate == null || new Date().before(expiryDate) || new Date(0).after(expiryDate)) {
                campaignLink = obj.getString("CampaignUrlPersonal");
            }
        } catch (Exception e) {
            /*handled in onCampaignUrlReady*/
        }
        return campaignLink;
    }


    public static Uri buildDeepLink(String link) {
        return buildDeepLinkBuilder(link).build();
    }

    public static Uri buildBuyHeetsLink(String campaignLink) {
        return  buildDeepLinkBuilder(campaignLink)
                .appendQueryParameter("utm_content", "Buy+Heets")
                .build();
    }

}
