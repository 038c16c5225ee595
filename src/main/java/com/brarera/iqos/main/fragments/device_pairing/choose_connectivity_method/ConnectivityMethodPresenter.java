/*
 * Presenter contract for the connectivity-method screen: it receives bundle input, view lifecycle
 * events, back presses and the chosen connection.
 */
package com.brarera.iqos.main.fragments.device_pairing.choose_connectivity_method;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface ConnectivityMethodPresenter extends BundleConsumer {
    void onViewCreated();

    void onResume();

    void onBackPressed();

    void onConnectionChosen();
}
