/*
 * Presenter contract for the benefit screen: refresh plus lifecycle forwarding.
 */
package com.brarera.iqos.main.fragments.benefit;

public interface BenefitPresenter {
    void refresh();
    void onPause();
    void onResume();
}
