/*
 * View accessors the location services presenter needs: the title, the description, three item
 * texts and the separator shown with item 1, on top of the dismissable fragment contract.
 */
package com.brarera.iqos.main.fragments.location_services;

import android.view.View;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.viewpresenter.DismissableFragmentView;

public interface LocationServicesView extends DismissableFragmentView {
    View getSeparatorView();

    ConfigurableTextView getItem1Text();

    ConfigurableTextView getItem2Text();

    ConfigurableTextView getDescription();

    ConfigurableTextView getTitle();

    ConfigurableTextView getItem3Text();
}
