/*
 * Contract the fragment calls: loadContent once views exist, plus onResume and onPause.
 */
package com.brarera.iqos.main.fragments.qsg.qsg_item;

public interface QsgItemPresenter {
    String ITEM_ARG_KEY = "QSG_ITEM";

    void onPause();

    void onResume();

    void loadContent();
}
