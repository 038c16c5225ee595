package com.brarera.iqos.helpers.legals_helper;

import androidx.fragment.app.t_2;

import com.brarera.iqos.views.ThrottledClickListener;

/**
 * Treats the link's code as a media path, signs it, and opens the first signed URL while a
 * progress popup shows.
 */
class LinkFileClick extends ThrottledClickListener {

    final t_2 activity;
    final LegalHyperLink legalLink;

    LinkFileClick(t_2 activity1, LegalHyperLink legalLink1) {
        this.activity = activity1;
        this.legalLink = legalLink1;
    }

    @Override
    public void onThrottledClick() {
        LegalsHelper.openSignMediaUrl(activity, legalLink.getCode());
    }
}
