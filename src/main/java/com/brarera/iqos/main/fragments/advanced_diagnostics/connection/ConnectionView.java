/*
 * Connection screen surface: progress, dismissal, an error state and a non-null device name to
 * display.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.connection;

import androidx.annotation.NonNull;

import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

public interface ConnectionView extends AccessibleFragmentView {

    void showProgress();

    void dismiss();

    void showError();

    void showDeviceName(@NonNull String deviceName);
}
