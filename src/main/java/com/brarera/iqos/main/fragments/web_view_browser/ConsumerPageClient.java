/*
 * Page-finish hook for token-authorized pages. After every load it pushes terms, app metadata and
 * device registration into the page and rebinds its event handlers, so each new document receives
 * that data again.
 */
package com.brarera.iqos.main.fragments.web_view_browser;

import android.content.Context;
import android.webkit.WebView;

class ConsumerPageClient extends BaseUrlOverrideClient {
    final WebViewBrowserFragment2 fragment;

    ConsumerPageClient(final WebViewBrowserFragment2 fragment, Context activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.injectTermsAndConditions(view);
        fragment.injectMetadata(view);
        fragment.registerDeviceListener();
        fragment.bindSectionRedirectHandlers(view);
        // Correlation id and serial number are pushed only when a notification was restored into
        // the fragment's saved state.
        if (fragment.buddyNotification != null) {
            fragment.setCorrelationId(view, fragment.buddyNotification.getCorrelationId());
            fragment.setSerialNumber(view, fragment.buddyNotification.getDeviceSerialNumber());
        }
    }
}
