/*
 * Accessible view that lists pause options and marks one of them as selected by index.
 */
package com.brarera.iqos.main.fragments.pause_popup;

import androidx.annotation.NonNull;

import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

import java.util.List;

public interface PausePopupView extends AccessibleFragmentView {
    void showPauseOptions(@NonNull List<PausePopupItem> items);
    void showSelectedPause(int selectedIndex);
}
