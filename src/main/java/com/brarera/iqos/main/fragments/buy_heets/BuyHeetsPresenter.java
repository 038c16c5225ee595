package com.brarera.iqos.main.fragments.buy_heets;

import com.brarera.iqos.viewpresenter.BundleConsumer;

/**
 * pressBack also serves as the back-press handler.
 */
public interface BuyHeetsPresenter extends BundleConsumer {
    @Override
    void pressBack();
    void loadPage();
    void onPause();
    void onResume();
}
