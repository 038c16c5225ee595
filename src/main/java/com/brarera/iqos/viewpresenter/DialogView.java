/*
 * Extends AccessibleFragmentView with what a presenter needs to drive a dialog-style screen tied
 * to one charger device and its command settings.
 */
package com.brarera.iqos.viewpresenter;

import android.app.Dialog;
import android.view.View;

import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.CommandSettings;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

public interface DialogView extends AccessibleFragmentView {

    boolean isReady();

    String getSectionName();

    CommandSettings getCommandsLayout();

    View getContentView();

    Dialog getDialog();

    void dismiss();

    ChargerDevice getDevice();
}
