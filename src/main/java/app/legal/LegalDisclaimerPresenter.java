/*
 * Presenter operations the disclaimer fragment invokes for decline, agree visibility and
 * lifecycle.
 */
package app.legal;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface LegalDisclaimerPresenter extends BundleConsumer {
    void decline();

    void updateAgreeVisibility();

    void onPause();

    void onResume();
}
