/*
 * What the auto-delivery get-started screen asks of its presenter.
 */
package com.brarera.iqos.main.fragments.auto_delivery.get_started;

public interface GetStartedPresenter {

    void loadContent();

    void openLink();

    void onStop();
}
