/*
 * Receives age-gate user actions (month, year, continue, back) and lifecycle steps from the view.
 */
package com.brarera.iqos.main.fragments.age_gate;

import com.brarera.iqos.views.PickerView;

public interface AgeGatePresenter {
    void onYearSelected(PickerView.PickerItem item);

    void onViewReady();

    void pressBack();

    void onMonthSelected(PickerView.PickerItem item);

    void onContinueClicked();

    void onPause();

    void onResume();
}
