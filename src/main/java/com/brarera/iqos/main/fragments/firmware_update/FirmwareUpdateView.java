/*
 * View contract the firmware presenter uses to reach the screen's widgets, plus a key name and an
 * enum that identify where the update flow was opened from.
 */
package com.brarera.iqos.main.fragments.firmware_update;

import android.view.View;
import android.widget.ProgressBar;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.DeviceAssetsView;
import com.brarera.iqos.viewpresenter.FragmentView;

public interface FirmwareUpdateView extends FragmentView {

    String INVOCATION_SOURCE_KEY = "INVOCATION_SOURCE";

    /**
     * Each source carries a readable label in sourceName; None is the entry for when no source
     * applies.
     */
    public enum InvocationSource{
        DeviceSettingsAuto("Device settings. Automated detection"),
        DeviceSettingsManual("Device settings. Manual detection"),
        AdvancedDiagnostics("Advanced diagnostics result"),
        Inbox("Inbox"),
        GetUi("GET UI"),
        SblAlert("Device in SBL alert"),
        None("");

        public final String sourceName;

        InvocationSource(String sourceName) {
            this.sourceName = sourceName;
        }
    }

    ProgressBar getProgressBar();
    ConfigurableTextView getStatusText();
    ConfigurableTextView getTitleText();
    DeviceAssetsView getDeviceAssets();
    View getDivider();
}
