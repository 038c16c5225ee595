/*
 * Accessible fragment view for the diagnostics-start screen; it adds only showing a non-null
 * message.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.start_diagnostics;

import annotations.NotNull;

import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

public interface StartDiagnosticsView extends AccessibleFragmentView {
    void showMessage(@NotNull String message);
}
