/*
 * Actions the terms summary screen passes to its presenter: load, accept, decline, pause and
 * resume.
 */
package com.brarera.iqos.main.fragments.terms_summary;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface TermsSummaryPresenter extends BundleConsumer {
    void loadTerms();

    void declineTerms();

    void acceptTerms();

    void onPause();

    void onResume();
}
