/*
 * Callbacks from the diagnostic result screen. Selection, dismissal, sharing, retry, viewing,
 * change and closing each carry the DeviceComponent they concern. Back, exit, finish and lifecycle
 * events carry none.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.diagnostic.result;

import androidx.annotation.NonNull;

public interface DiagnosticResultCallbacks {

    void onResultSelected(@NonNull DeviceComponent component);

    void onResultDismissed(@NonNull DeviceComponent component);

    void onResultShared(boolean checked, @NonNull DeviceComponent component);

    void onResultRetry(@NonNull DeviceComponent component);

    void onBackPressed();

    void onExit();

    void onFinish();

    void onResultViewed(@NonNull DeviceComponent component);

    void onResultChanged(@NonNull DeviceComponent component);

    void onResultClosed(@NonNull DeviceComponent component);

    void onDestroyView();

    void onPause();

    void onResume();

}
