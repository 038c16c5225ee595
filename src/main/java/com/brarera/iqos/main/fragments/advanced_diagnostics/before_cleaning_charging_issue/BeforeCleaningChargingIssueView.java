/*
 * Calls the charging-issue presenter makes on its screen: closing it, a loading state, the issue
 * content and the device it concerns.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.before_cleaning_charging_issue;

import androidx.annotation.NonNull;

import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

public interface BeforeCleaningChargingIssueView extends AccessibleFragmentView {

    void dismiss();

    void showLoading();

    void showChargingIssue();

    void showDevice(@NonNull ChargerDevice device);

}
