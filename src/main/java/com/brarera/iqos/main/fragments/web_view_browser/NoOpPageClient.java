/*
 * Keeps the base class's URL override handling but does nothing when a page finishes; the chat
 * page uses it.
 */
package com.brarera.iqos.main.fragments.web_view_browser;

import android.content.Context;
import android.webkit.WebView;

class NoOpPageClient extends BaseUrlOverrideClient {
    final WebViewBrowserFragment2 fragment;

    NoOpPageClient(final WebViewBrowserFragment2 fragment, Context activity) {
        super(activity);
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // no-op
    }
}
