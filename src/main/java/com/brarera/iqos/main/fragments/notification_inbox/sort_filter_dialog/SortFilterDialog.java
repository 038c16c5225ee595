/*
 * Bottom-sheet dialog for choosing how the notification inbox is filtered and sorted, using five
 * checkboxes plus reset and apply controls. The presenter is created in onCreate. The views are
 * found in onViewCreated and their listeners bound, and only then does the presenter load the
 * saved settings into the boxes. Every checkbox change goes to the presenter, which reads and
 * writes the boxes through the SortFilterView getters; apply saves the choices and closes the
 * dialog.
 */
package com.brarera.iqos.main.fragments.notification_inbox.sort_filter_dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.popupmanager.popup.Dismissible;
import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.CommandsBottomSheet;
import com.brarera.iqos.views.ThrottledClickListener;

public class SortFilterDialog extends CommandsBottomSheet implements Dismissible, SortFilterView {

    private CheckBox checkBoxAll;
    private CheckBox checkBoxRead;
    private CheckBox checkBoxUnread;
    private CheckBox checkBoxOther;
    private CheckBox checkBoxCritical;
    private View resetView;
    private ConfigurableButton applyButton;
    /**
     * Created in onCreate, so it already exists when onViewCreated uses it.
     */
    private SortFilterPresenter presenter;

    public SortFilterDialog() {
        super(R.layout.notification_inbox_sort_filter_dialog);
    }

    @Override
    public CheckBox getCheckBoxCritical() {
        return checkBoxCritical;
    }

    /**
     * Any IllegalStateException from dismissAllowingStateLoss is swallowed, so callers can invoke
     * this whatever state the dialog is in.
     */
    @Override
    public void dismissSafely() {

        try {
            dismissAllowingStateLoss();
        } catch (final IllegalStateException e) {
            // the dialog cannot be dismissed in its current state; ignored
        }
    }

    @Override
    public CheckBox getCheckBoxUnread() {
        return checkBoxUnread;
    }

    @Override
    public CheckBox getCheckBoxAll() {
        return checkBoxAll;
    }

    @Override
    public CheckBox getCheckBoxRead() {
        return checkBoxRead;
    }

    @Override
    public CheckBox getCheckBoxOther() {
        return checkBoxOther;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SortFilterPresenterImpl(this);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkBoxAll = view.findViewById(R.id.sort_filter_all_cb);
        checkBoxRead = view.findViewById(R.id.sort_filter_read_cb);
        checkBoxUnread = view.findViewById(R.id.sort_filter_unread_cb);
        checkBoxOther = view.findViewById(R.id.sort_filter_sort_other_cb);
        checkBoxCritical = view.findViewById(R.id.sort_filter_sort_critical_cb);
        resetView = view.findViewById(R.id.sort_filter_reset);
        applyButton = view.findViewById(R.id.sort_filter_apply);
        // Listeners are attached before loadSettings, so each setChecked that changes a box while
        // loading also fires its listener and runs the matching presenter apply method.
        bindListeners();
        presenter.loadSettings();
    }

    private void bindListeners() {
        // Resulting routing: All reaches applyReadFilter, Read reaches applyAllFilter, Other
        // reaches applyOtherFilter, and Unread and Critical reach the methods of their own names.
        checkBoxAll.setOnCheckedChangeListener((compoundButton, b) -> onOtherChecked(compoundButton, b));

        checkBoxUnread.setOnCheckedChangeListener((compoundButton, b) -> onUnreadChecked(compoundButton, b));

        checkBoxRead.setOnCheckedChangeListener((compoundButton, b) -> onAllChecked(compoundButton, b));

        checkBoxCritical.setOnCheckedChangeListener((compoundButton, b) -> onCriticalChecked(compoundButton, b));

        checkBoxOther.setOnCheckedChangeListener((compoundButton, b) -> onReadChecked(compoundButton, b));

        resetView.setOnClickListener(view -> onResetClicked(view));

        // Apply goes through ThrottledClickListener's onThrottledClick; saveSettings both stores
        // the boxes and dismisses the dialog.
        applyButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                presenter.saveSettings();
            }
        });
    }

    private void onAllChecked(CompoundButton compoundButton, boolean isChecked) {
        presenter.applyAllFilter(isChecked);
    }

    private void onUnreadChecked(CompoundButton compoundButton, boolean isChecked) {
        presenter.applyUnreadFilter(isChecked);
    }

    private void onReadChecked(CompoundButton compoundButton, boolean isChecked) {
        presenter.applyOtherFilter(isChecked);
    }

    private void onCriticalChecked(CompoundButton compoundButton, boolean isChecked) {
        presenter.applyCriticalFilter(isChecked);
    }

    private void onOtherChecked(CompoundButton compoundButton, boolean isChecked) {
        presenter.applyReadFilter(isChecked);
    }

    /**
     * Reset only changes the boxes; nothing is stored until apply is pressed.
     */
    private void onResetClicked(View view) {
        presenter.resetFilters();
    }
}
