/*
 * Presenter contract for the legal detail screen: it takes the fragment's arguments and follows
 * its pause and resume.
 */
package com.brarera.iqos.main.fragments.legal_details;

import android.os.Bundle;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface LegalDetailsPresenter extends BundleConsumer {
    
    String LEGAL_IN_GROUP_KEY = "KEY_ONE_LEGAL_IN_GROUP";
    
    void loadArguments(Bundle arguments);
    
    void onPause();
    
    void onResume();
}
