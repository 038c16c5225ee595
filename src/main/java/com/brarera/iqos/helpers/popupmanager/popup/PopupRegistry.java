/*
 * Keeps a list of open popups so they can all be closed at once. register adds to the list, and
 * dismissAll closes a copy of it on the main thread, posting the work there when called from
 * another thread, then empties the list.
 */
package com.brarera.iqos.helpers.popupmanager.popup;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.UiThread;
import java.util.ArrayList;
import java.util.List;

@UiThread
public class PopupRegistry {
    private final List<Dismissible> dismissables = new ArrayList<>();

    /**
     * Runs on the main thread, either directly or from the posted task.
     */
    private synchronized void dismissAllNow(final List<Dismissible> popups) {
        for (final Dismissible value : popups) {
            value.dismissSafely();
        }
    }

    /**
     * Duplicates are not checked, so a popup registered twice is dismissed twice.
     */
    public synchronized void register(final Dismissible messagePopup) {
        dismissables.add(messagePopup);
    }

    public synchronized void dismissAll() {
        // Snapshot, since the list is cleared before a posted dismissal runs
        final List<Dismissible> popups = new ArrayList<>(dismissables);
        if(Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> dismissAllNow(popups));
        } else {
            dismissAllNow(popups);
        }
        // Cleared at once even when dismissal is posted, so popups registered after this call are
        // not closed by that posted task.
        dismissables.clear();
    }
}
