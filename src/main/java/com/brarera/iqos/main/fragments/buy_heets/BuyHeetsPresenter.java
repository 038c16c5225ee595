package com.brarera.iqos.main.fragments.buy_heets;

import com.brarera.iqos.viewpresenter.BundleConsumer;

/**
 * onStop2 also serves as the back-press handler.
 */
public interface BuyHeetsPresenter extends BundleConsumer {
    @Override
    void onStop2();
    void loadPage();
    void onPause();
    void onResume();
}
