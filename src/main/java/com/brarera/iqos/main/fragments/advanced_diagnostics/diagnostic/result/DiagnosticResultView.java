/*
 * Every way the diagnostic result screen can present a run: a summary, an issue list, one
 * component with a message, measurements, comparisons, device info and status, a no-issues state
 * and a save button. Charger and holder results come as separate nullable values next to a
 * non-null ChargerDevice.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.diagnostic.result;

import androidx.annotation.NonNull;
import annotations.Nullable;

import app.diagnostics.DiagnosticResult;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

import java.util.List;

public interface DiagnosticResultView extends AccessibleFragmentView {
    /**
     * Visibility flags for each side are passed separately from the nullable results for that
     * side.
     */
    void showResultSummary(boolean chargerVisible, boolean holderVisible, @Nullable DiagnosticResult chargerResult, @Nullable DiagnosticResult holderResult, @NonNull ChargerDevice device);

    void showIssueList(@NonNull List<DiagnosticResultPagerItem> items, boolean holderVisible, @NonNull ChargerDevice device);

    /**
     * Here the result is non-null and tied to one component, with a non-null message beside it.
     */
    void showResultWithMessage(@NonNull DeviceComponent component, @NonNull DiagnosticResult result, boolean holderVisible, @NonNull ChargerDevice device, @NonNull String message);

    void showMeasurements(@Nullable DiagnosticResult chargerResult, @Nullable DiagnosticResult holderResult, @NonNull ChargerDevice device);

    void showDeviceInfo(@NonNull ChargerDevice device);

    void showComparison(@Nullable DiagnosticResult chargerResult, @Nullable DiagnosticResult holderResult, @NonNull ChargerDevice device);

    void showNoIssues();

    void showSaveButton();

    void showDeviceStatus(@NonNull ChargerDevice device);

    void showUpdatedMeasurements(@Nullable DiagnosticResult chargerResult, @Nullable DiagnosticResult holderResult, @NonNull ChargerDevice device);
}
