/*
 * View contract of the FAQ questions screen, implemented by the fragment. It provides getters for
 * the widgets the presenter fills and recolors, and for the list that takes the adapter.
 */
package com.brarera.iqos.main.fragments.faq.faq_questions;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.brarera.iqos.viewpresenter.FragmentView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

@Deprecated
public interface FaqQuestionsView extends FragmentView {

    ConfigurableTextView getTitleText();

    ConfigurableTextView getDescriptionText();

    ImageView getHeaderImage();

    AppBarLayout getAppBar();

    ConfigurableAppCompatImageView getBackButton();

    ConfigurableTextView getHeaderText();

    RecyclerView getRecyclerView();
}
