/*
 * View contract the data-terms presenter drives: title and link text views, the container for
 * legal links, title focus and dismissal.
 */
package com.brarera.iqos.main.fragments.data_terms;

import android.view.ViewGroup;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.viewpresenter.FragmentView;

public interface DataTermsView extends FragmentView {
    ConfigurableTextView getTitleView();
    void requestTitleFocus();

    ConfigurableTextView getLinkView();

    void dismiss();

    ViewGroup getContainer();
}
