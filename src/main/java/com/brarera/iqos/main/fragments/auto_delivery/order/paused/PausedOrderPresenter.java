/*
 * What the paused-order screen asks of its presenter.
 */
package com.brarera.iqos.main.fragments.auto_delivery.order.paused;

public interface PausedOrderPresenter {

    void loadContent();

    void openTerms();

    void onStop();
}
