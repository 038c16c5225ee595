/*
 * Actions the consent screen sends to its presenter: load legal text, accept, decline, pause and
 * resume.
 */
package com.brarera.iqos.main.fragments.usage.usage_consent;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface UsageConsentPresenter extends BundleConsumer {

    void loadLegals();

    void goBack();

    void acceptTerms();

    void onPause();

    void onResume();

}
