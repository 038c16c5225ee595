/*
 * Close, back and shown callbacks for the diagnostics about screen.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.diagnostic.about;

public interface AboutPresenter {

    void onClose();

    void pressBack();

    void onShown();
}
