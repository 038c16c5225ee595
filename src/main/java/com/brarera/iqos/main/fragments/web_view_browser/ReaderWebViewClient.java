/*
 * WebViewClient for the in-app browser. The constructor takes the progress bar, WebView and
 * content view from a WebViewBrowserView and configures that WebView's settings. Each page start
 * hides the WebView and sets age and consent cookies for the page's host. When the page becomes
 * visible and again when it finishes, JavaScript snippets hide site headers, menus and footers; on
 * finish the WebView is shown again and the content view is asked to relayout. Load and HTTP
 * errors hide the progress bar, and URL overriding comes from BaseUrlOverrideClient. The static
 * helpers can be used without an instance.
 */
package com.brarera.iqos.main.fragments.web_view_browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.brarera.iqos.reader.helpers.AppPreferences;

import java.net.MalformedURLException;
import java.net.URL;

public class ReaderWebViewClient<T extends WebViewBrowserView> extends BaseUrlOverrideClient {

    private static final String TAG = "a";
    private final ProgressBar progressBar;
    private final View contentView;
    private final WebView webView;
    private final String url;

    /**
     * The browser's views are read once, here. Settings are applied to the browser's WebView at
     * construction time.
     */
    public ReaderWebViewClient(T webBrowser, String link, @NonNull Context context) {
        super(context);
        progressBar = webBrowser.getProgressBar();
        webView = webBrowser.getWebView();
        contentView = webBrowser.getContentView();
        url = link;
        configureWebSettings(webView);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        // Passing null makes getByName return unknown, so only the common set of hides runs here
        // and in onPageFinished.
        hideSiteElements(view, null);
        super.onPageCommitVisible(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        hideSiteElements(view, null);

        super.onPageFinished(view, url);
        // Undoes the GONE set in onPageStarted, after the hiding scripts have been queued.
        view.setVisibility(View.VISIBLE);
        if (contentView != null) {
            contentView.requestLayout();
        }
    }

    /**
     * Each javascript: URL runs its snippet in the page currently loaded. Snippets that use $
     * depend on the page defining that function, and the getElementsByClassName ones change only
     * the first matching element.
     */
    public static void hideSiteElements(WebView view, @Nullable String url){
        SupportPageType type = SupportPageType.getByName(url);

        view.loadUrl("javascript: $( \".user-info\" ).hide();");
        view.loadUrl("javascript: $( \".hamburger--slider\" ).hide();");
        view.loadUrl("javascript: document.getElementsByClassName(\"primary-logo__link\")[0].style.setProperty('visibility','hidden');");
        view.loadUrl("javascript: $( \".header-logo\" ).hide();");
        view.loadUrl("javascript: $( \".header-icon-hamburger\" ).hide();");
        view.loadUrl("javascript: $( \".header-icon-profile\" ).hide();");
        view.loadUrl("javascript: $( \".header-icon-locator\" ).hide();");
        view.loadUrl("javascript: $( \".content-asset\" ).hide();");
        view.loadUrl("javascript: $( \"#health-warning\" ).hide();");
        view.loadUrl("javascript: $( \".is-header-logo\" ).hide();");
        view.loadUrl("javascript: $( \".c-main-menu-burger-icon--default\" ).hide();");
        view.loadUrl("javascript: $( \".icon-store-locator\" ).hide();");
        view.loadUrl("javascript: $( \".icon-profile\" ).hide();");
        view.loadUrl("javascript: $( \".footer\" ).hide();");
        view.loadUrl("javascript: $( \"#footer\" ).hide();");
        view.loadUrl("javascript: document.getElementsByClassName(\"tygh-footer higher-footer\")[0].style.setProperty('display','none');");

        // Support pages additionally hide their header and article elements
        switch (type){
            // Chosen only when url is exactly "help", since enum lookup is exact and
            // case-sensitive.
            case help:
                view.loadUrl("javascript: document.getElementsByClassName(\"support-article fix_margin_top design-3_0\")[0].style.setProperty('visibility','hidden');");
                view.loadUrl("javascript: $( \".header\").hide();");
                view.loadUrl("javascript: $( \"#header\" ).hide();");
                view.loadUrl("javascript: $( \".support-article\").hide();");
                view.loadUrl("javascript: $( \"#sticky-filters\").hide();");
                view.loadUrl("javascript: $( \".support-troubleshoot-title\").hide();");
                break;
            case unknown:
                break;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap faviconTask) {
        super.onPageStarted(view, url, faviconTask);
        // Hidden at each page start so the page stays invisible until onPageFinished. Cookies are
        // then set for the host of the URL that is starting.
        view.setVisibility(View.GONE);
        setAgeVerificationCookies(getHost(url));
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }


    /**
     * A URL the URL class cannot parse gives an empty string. For example, "example" has no
     * scheme, so the result is "".
     */
    public static String getHost(String url) {
        String host = "";
        try {
            host = new URL(url).getHost();
        } catch (MalformedURLException e) {

        }
        return host; //the host of the url (www.example.com)
    }

    /**
     * Turns on cookie acceptance, including for file-scheme URLs, and then sets each cookie for
     * the given host string as passed in, even when it is empty. One cookie name includes the
     * country ISO code selected in AppPreferences.
     */
    public static void setAgeVerificationCookies(String host) {
        CookieManager.setAcceptFileSchemeCookies(true);
        CookieManager.getInstance().acceptCookie();
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setCookie(host, "iqos_age_verified=yes;");
        CookieManager.getInstance().setCookie(host, "iqos-age-verified=yes;");
        CookieManager.getInstance().setCookie(host, "ageConfirmed_" + AppPreferences.getInstance().getSelectedCountryIso() + "=true;");
        CookieManager.getInstance().setCookie(host, "cookieAgreed=1;");
        CookieManager.getInstance().setCookie(host, "cookies_accepted=1;");
        CookieManager.getInstance().setCookie(host, "age_confirmed=1;");
        CookieManager.getInstance().setCookie(host, "dw_Advertisement_cookie=opt-in; secure");
        CookieManager.getInstance().setCookie(host, "dw_Technical_cookie=opt-in; secure");
    }

    public static void configureWebSettings(WebView mWebContent) {
        WebSettings webSettings = mWebContent.getSettings();
        // JavaScript and DOM storage are turned on so the injected javascript: snippets can run.
        // Pages are loaded without cache, and the two file-URL access settings are turned on.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
    }

    /**
     * Both overrides only delegate, so URL handling is exactly that of BaseUrlOverrideClient.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }

    private enum SupportPageType{
        help,
        unknown;

        /**
         * Returns the constant whose name matches exactly. Any failure, including a null or
         * differently cased name such as "Help", gives unknown.
         */
        static SupportPageType getByName(String name){
            try
            {
                return SupportPageType.valueOf(name);
            }
            catch (Exception ex)
            {
                return unknown;
            }
        }
    }
}
