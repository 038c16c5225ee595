/*
 * Receives the user's answer to the consent prompt, given or rejected.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.diagnostic.consent_check;

public interface ConsentCheckPresenter {

    void onConsentGiven();

    void onConsentRejected();

}
