/*
 * Gives the presenter the views of a FAQ category screen: the search field and icon, the app bar
 * parts it pads, fades and swaps, and the list with its search results header. The presenter
 * reaches each view only through these getters.
 */
package com.brarera.iqos.main.fragments.faq.faq_category;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.obdefen.support.configurable.views.ConfigurableCustomSearchView;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.brarera.iqos.viewpresenter.FragmentView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

@Deprecated
public interface FaqCategoryView extends FragmentView {

    ConfigurableCustomSearchView getSearchView();

    View getTitleContainer();

    AppBarLayout getAppBar();

    ConfigurableTextView getSearchResultsTitle();

    View getSearchResultsContainer();

    ConfigurableAppCompatImageView getSearchIcon();

    View getCollapsedTitleContainer();

    View getContentView();

    ConfigurableTextView getSearchResultsDescription();

    Toolbar getToolbar();

    ConfigurableTextView getTitleTextView();

    RecyclerView getRecyclerView();
}
