/*
 * Operations the deactivation dialog calls on its presenter, plus the argument key for the usage
 * list.
 */
package com.brarera.iqos.main.fragments.deactivate_usage;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface DeactivateUsagePresenter extends BundleConsumer {
    /**
     * Fragment argument key under which the usages are passed as a JSON list.
     */
    String USAGE_LIST_KEY = "DISABLE_USAGE_LIST_JSON";

    void loadUsageList();
    void onPause();
    void onResume();

    void deactivate();

    void close();
}
