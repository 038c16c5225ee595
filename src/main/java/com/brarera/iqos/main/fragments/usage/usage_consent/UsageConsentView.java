/*
 * Calls the consent presenter makes on its screen: read the description view for its text colour,
 * set title and body, and get the link container.
 */
package com.brarera.iqos.main.fragments.usage.usage_consent;

import android.view.ViewGroup;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.viewpresenter.FragmentView;

public interface UsageConsentView extends FragmentView {

    ConfigurableTextView getDescriptionView();

    void setTitleAndDescription(String title, CharSequence content);

    ViewGroup getContentContainer();

}
