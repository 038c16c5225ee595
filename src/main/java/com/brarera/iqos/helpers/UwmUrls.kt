/*
 * Supplies web URLs and device identifiers through a companion object. Its computed properties
 * read ServiceEndpoint and ConfigManager on every access, so a changed endpoint or promo config
 * shows up on the next read. Paths are appended straight to the endpoint URL, so that URL has to
 * end with a slash.
 */
package com.brarera.iqos.helpers

import android.net.Uri
import com.brarera.iqos.helpers.configuration.ConfigManager
import app.services.ServiceEndpoint

class UwmUrls {
    companion object UwmUrlProvider {

        private const val TIPS_PATH = "tipsandtutorials/index.html"
        private const val CONTEST_PATH = "contest/index.html"
        const val FAQ_PATH = "faq/index.html"

        const val ANDROID_PLATFORM = "Android"

        const val TIPS_AND_TUTORIALS_KEY = "UWM_INIT_TIPS_TUTORIALS"
        const val FAQ_KEY = "UWM_INIT_FAQ"
        const val SRB_KEY = "SRB"
        const val CONTEST_KEY = "UWM_INIT_CONTEST"

        /**
         * Gives an empty string, not null, when the endpoint has no URL.
         */
        val iccApiUrl: String
            get() = ServiceEndpoint.ICC_API_URL.getUrl() ?: ""

        val contestUrl: String
            get() = "${ServiceEndpoint.UWM.getUrl()}$CONTEST_PATH"

        /**
         * Falls back to ANDROID_PLATFORM, and firmwareVersion to "CURRENT", when the promo config,
         * its device info or the value is absent.
         */
        val deviceType: String
            get() = ConfigManager.getInstance().getBlePromoConfig()?.deviceInfo?.platform ?: ANDROID_PLATFORM

        val firmwareVersion: String
            get() = ConfigManager.getInstance().getBlePromoConfig()?.deviceInfo?.firmware?.version
                    ?: "CURRENT"

        val tipsAndTutorialsUrl: String
            get() {
                // appendQueryParameter percent-encodes values, so the "+" in the campaign value is
                // sent as "%2B".
                val uriBuilder = Uri.parse("${ServiceEndpoint.UWM.getUrl()}$TIPS_PATH").buildUpon()
                        .appendQueryParameter("utm_medium", "app")
                        .appendQueryParameter("utm_source", "deeplink")
                        .appendQueryParameter("utm_campaign", "IQOS+Connect+App")
                return uriBuilder.build().toString() ?: ""
            }
    }
}
