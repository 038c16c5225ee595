/*
 * Lets the presenter reach the fragment's list and empty-state layout, fill them, and switch which
 * one is visible.
 */
package com.brarera.iqos.main.fragments.no_registered_devices.no_registered_device_learn_more;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.brarera.iqos.viewpresenter.FragmentView;

public interface LearnMoreView extends FragmentView {

    RecyclerView getRecyclerView();
    LinearLayout getEmptyLayout();
}
