/*
 * Views driven by the disclaimer presenter: title and description text, accept and decline buttons
 * and the got-it view, on top of the dismissable fragment contract.
 */
package com.brarera.iqos.main.fragments.location_disclaimer;

import android.view.View;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.viewpresenter.DismissableFragmentView;

public interface LocationDisclaimerView extends DismissableFragmentView {
    ConfigurableTextView getDescriptionText();

    ConfigurableButton getPrimaryButton();

    ConfigurableButton getSecondaryButton();

    ConfigurableTextView getTitleText();

    View getGotItView();
}
