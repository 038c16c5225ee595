/*
 * Screen contract for notification settings, exposing the list widget the presenter fills.
 */
package com.brarera.iqos.main.fragments.notifications_settings;

import androidx.recyclerview.widget.RecyclerView;

import com.brarera.iqos.viewpresenter.FragmentView;

public interface NotificationsSettingsScreen extends FragmentView {
    RecyclerView getRecyclerView();
}
