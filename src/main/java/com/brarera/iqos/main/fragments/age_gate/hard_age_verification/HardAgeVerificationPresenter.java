/*
 * Clicks and lifecycle events the age-verification screen hands to its presenter.
 */
package com.brarera.iqos.main.fragments.age_gate.hard_age_verification;

public interface HardAgeVerificationPresenter {
    void onStop();

    void openHelpPage();

    void onPause();

    void onResume();

    void startVerification();
}
