/*
 * Once the page at the expected URL finishes loading, runs the page's login() script with the
 * stored user id, key and link; any other URL, such as a redirect, is left alone.
 */
package com.brarera.iqos.main.fragments.web_view_browser;

import android.content.Context;
import android.webkit.WebView;

import org.json.JSONObject;

class LoginPageClient extends BaseUrlOverrideClient {
    final WebViewBrowserFragment2 fragment;
    final String pageUrl;
    final WebView webView;
    final String login;
    final String password;
    final String link;

    LoginPageClient(final WebViewBrowserFragment2 fragment, Context activity, final String pageUrl,
            final WebView webView, final String login, final String password, final String link) {
        super(activity);
        this.fragment = fragment;

        this.pageUrl = pageUrl;
        this.webView = webView;
        this.login = login;
        this.password = password;
        this.link = link;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        if (url.equals(pageUrl)) {
            // JSONObject.quote wraps each value in double quotes and escapes quotes and
            // backslashes, so each argument becomes a valid JavaScript string literal.
            webView.evaluateJavascript("login(" + JSONObject.quote(login) + "," + JSONObject.quote(password) + ","
                    + JSONObject.quote(link) + ")", null);
        }

    }
}
