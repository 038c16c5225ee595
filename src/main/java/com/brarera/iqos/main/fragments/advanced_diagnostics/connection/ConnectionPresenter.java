/*
 * Scan, connect and disconnect actions plus the lifecycle callbacks the connection screen
 * forwards.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.connection;

public interface ConnectionPresenter {

    void startScan();

    void connect();

    void disconnect();

    void onDestroy();

    void onPause();

    void onResume();

    void onStart();

    void onStop();
}
