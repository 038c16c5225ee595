/*
 * Presenter contract for the contact screen; bundle handling comes from BundleConsumer.
 */
package com.brarera.iqos.main.fragments.contact;

import com.brarera.iqos.viewpresenter.BundleConsumer;

/**
 * Contact Us Screen presenter
 */
public interface ContactUsPresenter extends BundleConsumer {
    void start();
    void sendMessage();
    void onPause();
    void onResume();
}
