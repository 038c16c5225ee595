/*
 * Consent screen operations: set checkbox state, show errors, hide keyboard, forward lifecycle,
 * advance.
 */
package com.brarera.iqos.main.fragments.experience_insight.consent;

public interface ConsentView {
    void setConsentChecked(boolean consentChecked);

    void showError();

    void hideKeyboard();

    void onPause();

    void onResume();

    void navigateNext();
}
