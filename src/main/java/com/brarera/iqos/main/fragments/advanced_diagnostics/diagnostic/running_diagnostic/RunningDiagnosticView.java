/*
 * Contract of four lifecycle calls: start, onResume, onPause and stop.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.diagnostic.running_diagnostic;

public interface RunningDiagnosticView {
    void start();

    void onResume();

    void onPause();

    void stop();
}
