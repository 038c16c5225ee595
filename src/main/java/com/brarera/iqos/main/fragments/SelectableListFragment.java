/*
 * List fragment that becomes its ListView's click listener and passes each clicked item, as a map,
 * to ConfigManager together with the host activity.
 */
package com.brarera.iqos.main.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.internal.LinkedTreeMap;
import com.brarera.iqos.helpers.configuration.ConfigManager;

public class SelectableListFragment extends BaseFragment2 implements AdapterView.OnItemClickListener {
    protected void setupListView(final ListView listView) {
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // Each adapter item must be a Gson LinkedTreeMap, or the cast throws ClassCastException;
        // the activity passed is null if the fragment is detached.
        ConfigManager.handleLinkMap((LinkedTreeMap) adapterView.getItemAtPosition(position), this.getActivity());
    }
}
