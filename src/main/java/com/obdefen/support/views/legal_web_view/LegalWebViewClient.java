/*
 * WebViewClient for legal pages that routes link clicks to a LegalLinkListener. Both
 * shouldOverrideUrlLoading overloads go through handleLegalUrl: a URL whose query begins with
 * legalCode becomes onLegalCodeSelected, and any other URL becomes onLinkOpened. Page callbacks
 * call ReaderWebViewClient helpers, which set cookies for the host as loading starts and hide site
 * elements once content is visible and again when loading finishes. The WebView's settings are
 * applied when the client is constructed.
 */
package com.obdefen.support.views.legal_web_view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.brarera.iqos.main.fragments.web_view_browser.ReaderWebViewClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LegalWebViewClient extends WebViewClient {

    private final WebView webView;

    public LegalWebViewClient(WebView webView) {
        this.webView = webView;
        configureSettings(webView);
    }

    /**
     * Returns true when the click is consumed; with no listener, a legalCode URL is still consumed
     * but an ordinary URL returns false, so the WebView loads it itself.
     */
    private boolean handleLegalUrl(String url) {
        // Matches only when legalCode directly follows the "?", and captures the rest of the URL:
        // "page?legalCode=AB12&x=1" yields "AB12&x=1", while "page?a=1&legalCode=AB12" does not
        // match and counts as an ordinary link.
        Pattern legalCodePattern = Pattern.compile("[?]legalCode=(.+)");
        Matcher legalCodeMatcher = legalCodePattern.matcher(url);
        if (legalCodeMatcher.find()) {
            try {
                String legalCode = legalCodeMatcher.group(1);
                if (listener != null) {
                    listener.onLegalCodeSelected(legalCode);
                }
                return true;
            } catch (Exception e) {
                if (listener != null) {
                    listener.onLinkOpened(Uri.parse(url)); //Not Legal Code Link
                    return false;
                }
            }
        } else {
            if (listener != null) {
                listener.onLinkOpened(Uri.parse(url)); //Not Legal Code Link
                return true;
            }
        }

        return false;
    }

    public static void configureSettings(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // JavaScript is on here, while the two file-URL access flags below are kept off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
    }

    /**
     * Null until setListener is called; handleLegalUrl checks for that case.
     */
    private LegalLinkListener listener;

    public void setListener(LegalLinkListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        // Runs here and again in onPageFinished, so elements are hidden as soon as content shows
        // and once more after the load completes.
        ReaderWebViewClient.hideSiteElements(view, null);
        super.onPageCommitVisible(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        ReaderWebViewClient.hideSiteElements(view, null);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Runs at page start so the cookies are set for the new host before its content loads.
        ReaderWebViewClient.setAgeVerificationCookies(ReaderWebViewClient.getHost(url));
    }

    /**
     * Used on API 21 and later; older platforms call the String overload below.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (handleLegalUrl(request.getUrl().toString())) return true;
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (handleLegalUrl(url)) return true;
        return super.shouldOverrideUrlLoading(view, url);
    }

    public interface LegalLinkListener {
        void onLegalCodeSelected(String legalCode);

        void onLinkOpened(Uri uri);
    }
}
