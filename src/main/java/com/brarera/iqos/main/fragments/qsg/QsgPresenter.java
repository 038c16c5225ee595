/*
 * Guide presenter contract; the two keys name the fragment arguments holding the page list and the
 * starting page.
 */
package com.brarera.iqos.main.fragments.qsg;

public interface QsgPresenter {

    void onNext();
    void onSkip();

    void init();

    void onPageChanged(int position);

    void onFinish();

    String ITEM_SETTINGS_KEY = "QSG_ITEM_SETTINGS";
    String START_ITEM_KEY = "QSG_START_ITEM";
}
