/*
 * Exposes the switches, texts, header image choices, loading indicator and the double tap row to
 * the presenter, which reads and writes the switch states through this interface.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.smart_gestures;

import android.view.View;

import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

public interface SmartGesturesView extends AccessibleFragmentView {

    View getDoubleTapRow();

    void showChargerImage();

    void showHolderImage();

    void showLoading();

    void hideLoading();

    boolean isDoubleTapChecked();

    boolean isLiftUpChecked();

    void setDoubleTapText(String text);

    void setLiftUpText(String text);

    void setLiftUpChecked(boolean checked);

    void setDescriptionText(String description);

    void setDoubleTapChecked(boolean doubleTapInitial);
}
