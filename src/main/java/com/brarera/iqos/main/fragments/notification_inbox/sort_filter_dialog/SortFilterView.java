/*
 * Gives the presenter direct access to the dialog's five checkboxes, which it both reads and
 * changes.
 */
package com.brarera.iqos.main.fragments.notification_inbox.sort_filter_dialog;

import android.widget.CheckBox;

import com.brarera.iqos.viewpresenter.DialogView;

public interface SortFilterView extends DialogView {

    CheckBox getCheckBoxUnread();

    CheckBox getCheckBoxAll();

    CheckBox getCheckBoxRead();

    CheckBox getCheckBoxOther();

    CheckBox getCheckBoxCritical();
}
