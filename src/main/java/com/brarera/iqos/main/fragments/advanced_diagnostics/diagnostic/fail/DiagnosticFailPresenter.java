/*
 * Actions from the diagnostic failure screen: retry, support, report, help and back, plus
 * lifecycle hooks.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.diagnostic.fail;

public interface DiagnosticFailPresenter {
    void onRetry();

    void onContactSupport();

    void pressBack();

    void onReport();

    void onDestroy();

    void onPause();

    void onResume();

    void onHelp();
}
