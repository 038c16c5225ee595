/*
 * View contract for a consent layout: the presenter sets the description text and can reach the
 * description widget and the container group directly.
 */
package com.brarera.iqos.main.fragments.experience_insight.consent;

import androidx.annotation.NonNull;

import android.view.ViewGroup;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

public interface ConsentLayoutView extends AccessibleFragmentView {
    void setDescription(@NonNull final CharSequence description);

    @NonNull
    ConfigurableTextView getDescriptionView();

    @NonNull
    ViewGroup getContainer();
}
