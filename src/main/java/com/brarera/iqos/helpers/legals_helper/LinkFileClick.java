/*
 * Throttled click handler that treats its link's code as a media path, signing it and opening the
 * resulting URL from the given activity.
 */
package com.brarera.iqos.helpers.legals_helper;

import androidx.fragment.app.FragmentActivity;
import com.brarera.iqos.views.ThrottledClickListener;

class LinkFileClick extends ThrottledClickListener {

    final FragmentActivity activity;
    final LegalHyperLink legalLink;

    LinkFileClick(FragmentActivity activity1, LegalHyperLink legalLink1) {
        this.activity = activity1;
        this.legalLink = legalLink1;
    }

    @Override
    public void onThrottledClick() {
        LegalsHelper.openSignMediaUrl(activity, legalLink.getCode());
    }
}
