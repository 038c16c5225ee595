/*
 * Supplies the preference center list widget, and dismiss, which the presenter calls when
 * finishing.
 */
package com.brarera.iqos.main.fragments.preference_center;

import androidx.recyclerview.widget.RecyclerView;

import com.brarera.iqos.viewpresenter.FragmentView;

public interface PreferenceCenterView extends FragmentView {
    RecyclerView getRecyclerView();

    void dismiss();
}
