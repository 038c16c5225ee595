/*
 * Gives the presenter the detail fragment's web view and close button, on top of the dismissable
 * fragment contract.
 */
package com.brarera.iqos.main.fragments.legal_details;

import com.obdefen.support.views.legal_web_view.LegalWebView;
import com.brarera.iqos.viewpresenter.DismissableFragmentView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

import java.util.HashMap;

interface LegalDetailsView extends DismissableFragmentView {
    
    LegalWebView getWebView();
    
    ConfigurableAppCompatImageView getCloseButton();
    
    @Override
    HashMap<String, String> getExtras();
    
}
