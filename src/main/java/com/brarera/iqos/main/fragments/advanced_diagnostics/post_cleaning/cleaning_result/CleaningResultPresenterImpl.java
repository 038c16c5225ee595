/*
 * Handles the post-cleaning result actions by navigating to other screens and passing the current
 * device along. Each action reads the device from observeDeviceInfo, which comes from the base
 * presenter, and puts it under the "device" bundle entry. finish also stores the device as the
 * selected device before navigating. pressBack has no body here and is inherited from
 * AdvancedDiagnosticsPresenter.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.post_cleaning.cleaning_result;

import android.os.Bundle;

import annotations.Nullable;

import app.analytics.screens.DeviceAnalyticsEvent;

import com.brarera.iqos.main.analytics.Analytics;
import com.brarera.iqos.main.fragments.advanced_diagnostics.AdvancedDiagnosticsPresenter;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;

import java.io.Serializable;

public final class CleaningResultPresenterImpl extends AdvancedDiagnosticsPresenter<CleaningResultView> implements CleaningResultPresenter {

    public CleaningResultPresenterImpl(@Nullable CleaningResultView presenterView) {
        super(presenterView);
    }

    @Override
    public void openCleaningGuide() {
        navigateToSection(
                "CLEANING_GUIDE",
                buildSectionArguments("CLEANING_GUIDE"));
    }

    @Override
    public void openAboutDiagnostic() {
        Bundle bundle = new Bundle();
        // A missing device becomes null and is still put under "device". The analytics event below
        // is then skipped, because instanceof is false for null.
        Device device = observeDeviceInfo().orElse(null);
        bundle.putSerializable("device", (Serializable) device);
        navigateToWithBundle("ABOUT_DIAGNOSTIC", bundle);
        if (device instanceof ChargerDevice) {
            Analytics.INSTANCE.trackEvent(new DeviceAnalyticsEvent(device));
        }
    }

    @Override
    public void finish() {
        Device device = observeDeviceInfo().orElse(null);
        // Only a non-null device is stored as selected, and the cast expects a ChargerDevice.
        if (device != null)
            setSelectedDevice(((ChargerDevice) device));
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", (Serializable) observeDeviceInfo().orElse(null));
        navigateToWithBundle("FINISH_CLEANING", bundle);
    }
}
