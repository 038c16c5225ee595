/*
 * Single callback fired when an adapter item is selected.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.remove_broken_terrera.adapter;

public interface AdapterItemCallback {
    void onItemSelected();
}
