/*
 * Gives the presenter access to the subcategory screen's back button, title and list, on top of
 * FragmentView.
 */
package com.brarera.iqos.main.fragments.faq.faq_subcategory;

import androidx.recyclerview.widget.RecyclerView;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.viewpresenter.FragmentView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

@Deprecated
public interface SubcategoryView extends FragmentView {
    ConfigurableAppCompatImageView getBackButton();
    ConfigurableTextView getTitleView();
    RecyclerView getRecyclerView();
}
