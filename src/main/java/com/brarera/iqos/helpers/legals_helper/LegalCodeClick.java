/*
 * Throttled click handler that asks the surrounding screen to open the legal details for its
 * link's code, routed through the view group's context.
 */
package com.brarera.iqos.helpers.legals_helper;

import android.view.ViewGroup;

import com.brarera.iqos.views.ThrottledClickListener;

class LegalCodeClick extends ThrottledClickListener {
    final ViewGroup viewGroup;
    final LegalHyperLink legalLink;

    LegalCodeClick(ViewGroup viewGroup, LegalHyperLink legalLink) {
        this.viewGroup = viewGroup;
        this.legalLink = legalLink;
    }

    @Override
    public void onThrottledClick() {
        LegalsHelper.openLegalDetails(viewGroup, legalLink.getCode());
    }
}
