/*
 * Bundle-consuming presenter contract that loads items and triggers removeBrokenTerrera.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.remove_broken_terrera;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface RemoveBrokenTerreraPresenter extends BundleConsumer {
    void loadItems();

    void removeBrokenTerrera();
}
