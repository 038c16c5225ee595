/*
 * Exposes the age-gate pickers, disclaimer and description text to the presenter, which fills and
 * reads them directly, and shows the day picker with given items.
 */
package com.brarera.iqos.main.fragments.age_gate;

import android.view.View;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.viewpresenter.FragmentView;
import com.brarera.iqos.views.PickerView;

import java.util.List;

public interface AgeGateView extends FragmentView {
    void showDayPicker(List<PickerView.PickerItem> items, boolean showNavButtons);

    PickerView getYearPicker();

    View getDisclaimerView();

    PickerView getMonthPicker();

    ConfigurableTextView getDescriptionText();

    PickerView getDayPicker();
}
