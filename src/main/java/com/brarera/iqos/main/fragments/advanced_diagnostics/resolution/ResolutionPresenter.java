/*
 * Presenter actions for the resolution screen, plus the argument key for a boolean error-solved
 * flag.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.resolution;

public interface ResolutionPresenter {
    String ERROR_SOLVED_KEY = "KEY_IS_ERROR_SOLVED";

    void openContactUs();

    void pressBack();

    void openStoreLocator();

    void start();

    void closeScreen();

    void sendReport();

    void onResume();
}
