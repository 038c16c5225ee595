/*
 * Actions of the inbox sort and filter dialog: one apply method per checkbox, taking its new
 * checked state, plus loading, saving and resetting the choices.
 */
package com.brarera.iqos.main.fragments.notification_inbox.sort_filter_dialog;

public interface SortFilterPresenter {

    void applyAllFilter(final boolean enabled);

    void applyUnreadFilter(final boolean enabled);

    void loadSettings();

    void applyCriticalFilter(final boolean enabled);

    void saveSettings();

    void resetFilters();

    void applyOtherFilter(final boolean enabled);

    void applyReadFilter(final boolean enabled);
}
