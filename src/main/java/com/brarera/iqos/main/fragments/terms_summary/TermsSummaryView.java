/*
 * The views the terms summary presenter writes into: the header, the terms text, the container
 * that receives legal link views and both buttons, plus dismiss to close the dialog.
 */
package com.brarera.iqos.main.fragments.terms_summary;

import android.view.ViewGroup;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.viewpresenter.FragmentView;

public interface TermsSummaryView extends FragmentView {
    ConfigurableTextView getHeaderText();

    ConfigurableButton getDeclineButton();

    ConfigurableTextView getTermsText();

    void dismiss();

    ConfigurableButton getAcceptButton();

    ViewGroup getTermsContainer();
}
