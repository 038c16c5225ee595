/*
 * Base dialog fragment that hides or restores parts of a GlobalActivity host and the USB
 * connection preference across its own lifecycle. onCreate and onResume hide the host root, and
 * onPause restores it. onDestroy re-enables USB for an active token. dismiss and show wait until
 * the activity reaches STARTED or resumes, so neither fragment transaction runs against a stopped
 * activity.
 */
package com.brarera.iqos.main.fragments;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.brarera.iqos.helpers.managershelper.ManagersHelper;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.util.AppPreferences;

/**
 * ActivityAwareDialogFragment does common steps to dismiss dialog if the container activity
 * was stopped and revert some actions on dialog dismiss/resume/pause/destroy
 */
public class ActivityAwareDialogFragment extends BaseFragment {

    private boolean dismissPending;

    /**
     * visible=true shows the root, clears the health-warning state and makes the root important
     * for accessibility; false does the opposite; a null or non-GlobalActivity host is ignored.
     */
    protected void updateActivityFlags(Activity activity, boolean visible) {
        if (activity instanceof GlobalActivity) {
            GlobalActivity main = (GlobalActivity) activity;
            main.setRootVisible(visible);
            main.onHealthWarningChanged(!visible);
            main.setAccessibilityImportant(visible);
        }
    }

    @Override
    public void dismiss() {
        // A null activity or one below STARTED only sets dismissPending; onResume then calls
        // dismiss again.
        if (getActivity() != null && getActivity().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            super.dismiss();
        } else {
            dismissPending = true;
        }
    }

    protected boolean isDismissable() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // USB connection stays off while the dialog exists; onDestroy restores it.
            AppPreferences.getInstance().setUsbConnectionEnabled(activity, false);
        }
        updateActivityFlags(getActivity(), false);
    }

    @Override
    public void onDestroy() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            AppPreferences.getInstance().setUsbConnectionEnabled(activity, UserSettings.getInstance().isCurrentTokenActive());
        }
        // Only root visibility is restored here; the health-warning and accessibility flags were
        // last set by onPause.
        if (activity instanceof GlobalActivity) {
            ((GlobalActivity) activity).setRootVisible(true);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        updateActivityFlags(getActivity(), true);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            updateActivityFlags(activity, false);
        }
        if (dismissPending) {
            dismissPending = false;
            dismiss();
        }
    }

    @Override
    public void show(@NonNull final FragmentManager manager, @Nullable final String tag) {
        // Uses the tracked current activity rather than the manager's host; when it is null the
        // dialog is never shown.
        final FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                super.show(manager, tag);
            } else {
                // Defer showing until the activity reaches the state in which the dialog can be shown
                activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                    @Override
                    public void onResume(@NonNull final LifecycleOwner owner) {
                        // Shows on the first onResume callback, then removes the observer so the
                        // dialog is shown only once.
                        ActivityAwareDialogFragment.super.show(manager, tag);
                        activity.getLifecycle().removeObserver(this);
                    }
                });
            }
        }
    }
}
