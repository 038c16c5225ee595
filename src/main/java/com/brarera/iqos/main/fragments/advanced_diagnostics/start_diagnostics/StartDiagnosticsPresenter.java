/*
 * Declares the actions a diagnostics-start screen reports to its presenter.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.start_diagnostics;

public interface StartDiagnosticsPresenter {
    void onStartClicked();

    void pressBack();

    void onDestroyed();
}
