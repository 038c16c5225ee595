/*
 * View contract the cleaning presenter drives: progress popup, idle versus in-progress layouts
 * chosen by the BLE flag, and the device picture.
 */
package com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.cleaning;

import android.widget.ProgressBar;

import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

import java.io.File;

public interface CleaningView extends AccessibleFragmentView {

    void showProgress();
    void hideProgress();
    void showCleaningInProgress(boolean isBleSupport);
    void loadDeviceImage(File file);
    ProgressBar getProgressBar();
    void showIdleState(boolean isBleSupport);
}
