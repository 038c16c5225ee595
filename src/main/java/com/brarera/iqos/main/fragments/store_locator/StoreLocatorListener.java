/*
 * Single callback that StoreListAdapter2 fires on taps on type 1 rows.
 */
package com.brarera.iqos.main.fragments.store_locator;

public interface StoreLocatorListener {
    void onListAction();
}
