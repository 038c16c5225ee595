/*
 * Operations the data-terms screen calls: loading the legal texts, consent choices and lifecycle
 * hooks.
 */
package com.brarera.iqos.main.fragments.data_terms;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface DataTermsPresenter extends BundleConsumer {
    void loadLegals();
    void accept();
    void onPause();
    void onResume();

    void decline();

    void openPreferenceCenter();
}
