/*
 * Presenter contract that the fragment drives from its click handlers and lifecycle callbacks, and
 * that also accepts bundles.
 */
package com.brarera.iqos.main.fragments.device_pairing.yap_activation;

import com.brarera.iqos.viewpresenter.BundleConsumer;

interface YapActivationPresenter extends BundleConsumer {

	void onSkipRequested();

	void onViewReady();

	void onContinueRequested();

	void onDestroy();

	void onPause();

	void onResume();
}
