/*
 * Throttled click handler for web links. If firmware info for the link's code is available, it
 * opens the legal details for that code; otherwise it unescapes the code as HTML and opens it as a
 * URL.
 */
package com.brarera.iqos.helpers.legals_helper;

import android.text.Html;
import android.view.ViewGroup;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.views.ThrottledClickListener;

class WebLinkClick extends ThrottledClickListener {

    final LegalHyperLink legalLink;
    final ViewGroup viewGroup;

    WebLinkClick(LegalHyperLink legalLink, ViewGroup viewGroup) {
        this.legalLink = legalLink;
        this.viewGroup = viewGroup;
    }

    @Override
    public void onThrottledClick() {

        // The code serves both as the firmware lookup key and as the URL.
        boolean pdf = ConfigManager.getInstance().getFirmwareInfo(legalLink.getCode()).isAvailable();

        if (pdf) {
            LegalsHelper.openLegalDetails(viewGroup, legalLink.getCode());
        } else {
            // Unescaped twice so doubly escaped input resolves: "&amp;amp;" becomes "&amp;" and
            // then "&".
            String url = Html.fromHtml(Html.fromHtml(legalLink.getCode()).toString()).toString();
            ConfigManager.openUrl(url);
        }
    }
}
