/*
 * The chooser fragment's contract for its presenter: access to the device list and the root
 * container.
 */
package com.brarera.iqos.main.fragments.device_list_chooser;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brarera.iqos.viewpresenter.FragmentView;

public interface DeviceListChooserView extends FragmentView {

    RecyclerView getRecyclerView();

    ViewGroup getContainer();
}
