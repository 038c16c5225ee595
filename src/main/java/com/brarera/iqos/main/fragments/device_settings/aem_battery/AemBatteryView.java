/*
 * Lists what the battery-mode screen's view can be told to do: toggle progress, check a mode by
 * its key, show a string-resource error, list modes, set or pop up the warning, close, and enable
 * the eco or pause options.
 */
package com.brarera.iqos.main.fragments.device_settings.aem_battery;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

import java.util.List;

public interface AemBatteryView extends AccessibleFragmentView {

    void showProgress();

    void hideProgress();

    void setBatteryModeChecked(@NonNull String batteryModeKey, boolean checked);

    void showErrorMessage(@StringRes int msgResId);

    void showModes(@NonNull List<BatteryModeItem> modes);

    void setWarningEnabled(boolean enabled);

    void showWarningPopup();

    void closeScreen();

    void setEcoBatteryEnabled(boolean enable);

    void setPauseModeEnabled(boolean enable);
}
