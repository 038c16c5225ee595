/*
 * Contract between the selector fragment and its presenter: argument keys, lifecycle hooks, tap
 * handling and the adapter accessor.
 */
package com.brarera.iqos.main.fragments.selector;

import android.view.View;

import com.brarera.iqos.viewpresenter.BundleConsumer;

public interface SelectorPresenter2 extends BundleConsumer {
    String KEY_SELECTOR = "KEY_SELECTOR";
    String KEY_SELECTOR_COUNTRY = "KEY_SELECTOR_COUNTRY";
    String KEY_SELECTOR_PROVINCE = "KEY_SELECTOR_PROVINCE";
    String KEY_SELECTOR_LANGUAGE = "KEY_SELECTOR_LANGUAGE";
    /**
     * Bundles must use this exact string value, which is spelled differently from the constant
     * name.
     */
    String KEY_CAME_FROM_PRE_SIGN_UP = "KEY_CAME_FROM_PRESING_UP";

    void onItemClick(int position, View view);

    void initialize();

    void onDestroy();

    void onPause();

    void onResume();

    SelectorAdapter getAdapter();

    public interface SelectionConfirmCallback {
        void onConfirm();
    }
}
