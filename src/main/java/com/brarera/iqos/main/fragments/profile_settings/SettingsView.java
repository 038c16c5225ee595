/*
 * Gives the settings presenter access to the list widget it fills with entries.
 */
package com.brarera.iqos.main.fragments.profile_settings;

import androidx.recyclerview.widget.RecyclerView;

import com.brarera.iqos.viewpresenter.FragmentView;

public interface SettingsView extends FragmentView {
    RecyclerView getRecyclerView();
}
