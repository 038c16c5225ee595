/*
 * View side of the haptic management screen. It reports the current haptic flags and device,
 * accepts the chosen level as a triple, and switches between empty, loading and list states. It
 * also shows messages and resets or redraws the haptic toggles.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.haptic_management;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.recyclerview.widget.RecyclerView;

import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.CommandSettings;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

import com.brarera.iqos.viewpresenter.FragmentView;

import kotlin.Triple;

public interface HapticManagementView extends FragmentView {
    boolean isHapticEnabled();
    boolean isVibrationSupported();
    boolean isStrongHaptic();

    /**
     * Returns a ChargerDevice rather than a settings object, and may return null, so callers must
     * check.
     */
    @Nullable
    ChargerDevice getHapticSettings();
    /**
     * The Triple and its three Integer values carry the selected level; the argument itself must
     * not be null.
     */
    void setOnLevelSelected(@NotNull Triple<Integer, Integer, Integer> onLevelSelected);

    @Nullable
    RecyclerView getRecyclerView();
    void showEmptyState();
    void showLoading();
    void hideEmptyState();
    void hideLoading();
    void resetHaptic();
    void refreshList();
    void showMessage(@Nullable String message, boolean resetStrongVibration);

    @Nullable
    CommandSettings getCommandsLayout();

    /** Called after a failed or cancelled change, once the profile has been rebound: redraw the toggles. */
    void onSettingReverted();
}
