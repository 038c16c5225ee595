/*
 * A WebView that renders legal HTML. The constructor installs its own LegalWebViewClient, so link
 * taps reach the listener given to loadLegalHtml. Each load prefixes a style block to the HTML,
 * runs the result through LegalsLinkParser with the legal groups, collects the parsed hyperlinks
 * and shows the parser's output.
 */
package com.obdefen.support.views.legal_web_view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.brarera.iqos.data.consumer.LegalGroup;
import com.brarera.iqos.helpers.legals_helper.LegalDocument;
import com.brarera.iqos.helpers.legals_helper.LegalHyperLink;
import com.brarera.iqos.main.fragments.web_view_browser.LegalsLinkParser;

import java.util.ArrayList;
import java.util.List;

public class LegalWebView extends WebView {

    private final String mimeType = "text/html";
    private final String encoding = "utf-8";

    private final ArrayList<LegalHyperLink> hyperLinks = new ArrayList<>();
    private final LegalWebViewClient webViewClient;

    public LegalWebView(Context context) {
        this(context, null);
    }

    public LegalWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The client is created here and passed straight to super, since its constructor also applies
     * the WebView settings.
     */
    public LegalWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        webViewClient = new LegalWebViewClient(this);
        super.setWebViewClient(webViewClient);
    }

    private StringBuilder buildStyleHeader() {

        // The font is referenced by a relative URL, which resolves only because loadLegalHtml
        // supplies a resource base URL.
        return new StringBuilder().append(
                "<style type=\"text/css\">@font-face {font-family: Iqos; src: url(\"font/iqos_regular.ttf\")}body{color:#34303d;padding:0px;margin:0px;font-family: 'Iqos';} "
        ).append("a{color:#272a33; text-decoration:underline;}").append("</style>");
    }

    public void loadLegalHtml(String legalHtml, LegalWebViewClient.LegalLinkListener legalLinkListener,
                              List<LegalGroup> legalGroupList) {
        // Set before loading, so clicks on the new page already go to this listener.
        webViewClient.setListener(legalLinkListener);

        StringBuilder content = buildStyleHeader().append(legalHtml);

        LegalDocument document = LegalsLinkParser.getInstance()
                .parseLegalLinks(content.toString(), legalGroupList);

        if (!document.getLinks().isEmpty()) {
            // Links are appended, never replaced, so repeated loads build up entries in
            // hyperLinks.
            hyperLinks.addAll(document.getLinks());
        }
        // The HTML shown is whatever the parsed document returns from getTitle, not the raw
        // content built above.
        super.loadDataWithBaseURL("file:///android_res/", document.getTitle(), mimeType, encoding, null);
    }

    public ArrayList<LegalHyperLink> getHyperLinks() {
        return hyperLinks;
    }
}
