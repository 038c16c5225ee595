/*
 * Callbacks the presenter uses to put one of three check results on screen: a catalog list, an
 * available update or none.
 */
package com.brarera.iqos.main.fragments.check_updates;

import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

import catalog.CatalogItem;

import java.util.List;

public interface CheckUpdatesView extends AccessibleFragmentView {
    void showUpdatesList(String description, int count, List<CatalogItem.CatalogEntry> items);
    void showUpdateAvailable(String newFirmwareVersionName, int count);
    void showUpdateUnavailable(String firmwareVersionName);
}
