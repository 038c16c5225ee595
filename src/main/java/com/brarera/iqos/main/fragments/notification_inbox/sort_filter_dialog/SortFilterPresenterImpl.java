/*
 * Keeps the inbox sort and filter checkboxes consistent and moves their state to and from
 * UserSettings. All, Read and Unread act as a group: when the box wired to an apply method becomes
 * checked, the method unchecks the other two, makes that box unclickable and the other two
 * clickable, so a checked box cannot be untapped. Critical and Other form a second such pair.
 * Unchecking triggers nothing, because every apply method acts only on true.
 */
package com.brarera.iqos.main.fragments.notification_inbox.sort_filter_dialog;

import events.FilterChangedEvent;

import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.viewpresenter.BasePresenter;

public class SortFilterPresenterImpl extends BasePresenter<SortFilterView> implements SortFilterPresenter {


    public SortFilterPresenterImpl(final SortFilterView presenter) {
        super(presenter);
    }

    /**
     * True when neither the read-only nor the unread-only filter is stored; loadSettings computes
     * it and then checks the All box from it.
     */
    boolean defaultAll = true;

    /**
     * Reached from the Read box. For example, ticking Read while All is checked unchecks All and
     * Unread, makes Read unclickable, and makes All and Unread clickable again.
     */
    @Override
    public void applyAllFilter(boolean enabled) {
        if (enabled) {
            getPresenter().getCheckBoxAll().setChecked(false);
            getPresenter().getCheckBoxUnread().setChecked(false);
            getPresenter().getCheckBoxAll().setClickable(true);
            getPresenter().getCheckBoxUnread().setClickable(true);
            getPresenter().getCheckBoxRead().setClickable(false);
        }
    }

    @Override
    public void applyReadFilter(boolean enabled) {
        if (enabled) {
            getPresenter().getCheckBoxRead().setChecked(false);
            getPresenter().getCheckBoxUnread().setChecked(false);
            getPresenter().getCheckBoxAll().setClickable(false);
            getPresenter().getCheckBoxUnread().setClickable(true);
            getPresenter().getCheckBoxRead().setClickable(true);
        }
    }

    @Override
    public void applyUnreadFilter(boolean enabled) {
        if (enabled) {
            getPresenter().getCheckBoxAll().setChecked(false);
            getPresenter().getCheckBoxRead().setChecked(false);
            getPresenter().getCheckBoxAll().setClickable(true);
            getPresenter().getCheckBoxUnread().setClickable(false);
            getPresenter().getCheckBoxRead().setClickable(true);
        }
    }

    @Override
    public void loadSettings() {
        // Settings map to boxes as follows: the read-only filter to Unread, the unread-only filter
        // to Read, oldest-first to Critical, and latest-first to Other. saveSettings writes them
        // back with the same pairing. With both stored filters false, defaultAll is true and All
        // ends up checked.
        defaultAll = !UserSettings.getInstance().isReadOnlyInboxFilter()
                && !UserSettings.getInstance().isUnreadOnlyInboxFilter();

        getPresenter().getCheckBoxUnread().setChecked(UserSettings.getInstance().isReadOnlyInboxFilter());
        getPresenter().getCheckBoxRead().setChecked(UserSettings.getInstance().isUnreadOnlyInboxFilter());
        getPresenter().getCheckBoxCritical().setChecked(UserSettings.getInstance().isInboxSortedByOldest());
        getPresenter().getCheckBoxOther().setChecked(UserSettings.getInstance().isInboxSortedByLatest());
        getPresenter().getCheckBoxAll().setChecked(defaultAll);
    }

    @Override
    public void applyCriticalFilter(boolean enabled) {
        if (enabled) {
            getPresenter().getCheckBoxOther().setChecked(false);
            getPresenter().getCheckBoxCritical().setClickable(false);
            getPresenter().getCheckBoxOther().setClickable(true);
        }
    }

    @Override
    public void saveSettings() {
        UserSettings.getInstance().setReadOnlyInboxFilter(getPresenter().getCheckBoxUnread().isChecked());
        UserSettings.getInstance().setUnreadOnlyInboxFilter(getPresenter().getCheckBoxRead().isChecked());
        UserSettings.getInstance().setInboxSortedByOldest(getPresenter().getCheckBoxCritical().isChecked());
        UserSettings.getInstance().setInboxSortedByLatest(getPresenter().getCheckBoxOther().isChecked());
        // All four settings are written before FilterChangedEvent is posted on the RxBus, and the
        // dialog is dismissed last.
        IQOSApplication.getInstance().getRxBus().post(new FilterChangedEvent());
        getPresenter().dismiss();
    }

    /**
     * Checks Other and All and unchecks the rest. Since the listeners are bound, any box this
     * turns on also runs its apply method: Other unchecks Critical and locks Other, and All
     * unchecks Read and Unread and locks All.
     */
    @Override
    public void resetFilters() {
        getPresenter().getCheckBoxOther().setChecked(true);
        getPresenter().getCheckBoxAll().setChecked(true);
        getPresenter().getCheckBoxUnread().setChecked(false);
        getPresenter().getCheckBoxRead().setChecked(false);
        getPresenter().getCheckBoxCritical().setChecked(false);
    }

    @Override
    public void applyOtherFilter(boolean enabled) {
        if (enabled) {
            getPresenter().getCheckBoxCritical().setChecked(false);
            getPresenter().getCheckBoxCritical().setClickable(true);
            getPresenter().getCheckBoxOther().setClickable(false);
        }
    }
}
