/*
 * Views the answer fragment exposes to its presenter: the answers list, the header image, the back
 * button and the title. Each is declared non-null, so the presenter calls them without checks.
 */
package com.brarera.iqos.main.fragments.faq.faq_answer;

import android.widget.ImageView;

import annotations.NotNull;

import androidx.recyclerview.widget.RecyclerView;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.viewpresenter.AccessibleFragmentView;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

@Deprecated
public interface FaqAnswerView extends AccessibleFragmentView{

    @NotNull RecyclerView getRecyclerView();
    @NotNull ImageView getImageView();
    @NotNull ConfigurableAppCompatImageView getBackButton();
    @NotNull ConfigurableTextView getTitleView();
}
