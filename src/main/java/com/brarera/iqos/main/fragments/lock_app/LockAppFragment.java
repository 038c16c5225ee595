/*
 * Builds a full-screen view in code, a centred text view, and lets the lock presenter drive its
 * message through getLockMessage. The presenter is made in onViewCreated from the lock end time in
 * the arguments and is released in onDestroyView. On a BaseActivity host, back navigation is
 * locked before onLockAction runs, and within this fragment only runAfterUnlock lifts the lock.
 */
package com.brarera.iqos.main.fragments.lock_app;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import annotations.Nullable;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.main.activities.BaseActivity;
import com.brarera.iqos.main.fragments.BaseFragment2;

/**
 * Shown while the app is locked after a failed age check: the message counts the minutes down and
 * back navigation stays locked until the presenter unlocks.
 */
public class LockAppFragment extends BaseFragment2 implements LockScreenContract {

    private LockScreenListener presenter;
    private ConfigurableTextView lockMessage;

    public LockAppFragment() {
        screenName = "LOCK_APP";
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parent, Bundle saved) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        lockMessage = new ConfigurableTextView(inflater.getContext());
        lockMessage.setGravity(Gravity.CENTER);
        root.addView(lockMessage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // A missing bundle or key yields noEndTime, which is then passed to the presenter as null;
        // any other stored value is passed unchanged.
        long end = args != null ? args.getLong(lockEndTimeKey, noEndTime) : noEndTime;
        presenter = new AgeGatePresenter(this, end != noEndTime ? end : null);
        // The lock applies only when the host is a BaseActivity; any other host keeps its own back
        // handling.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setBackNavigationLocked(true);
        }
        presenter.onLockAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroy();
    }

    @NonNull
    @Override
    public ConfigurableTextView getLockMessage() {
        return lockMessage;
    }

    /**
     * Unlocks back navigation; r, when given, replaces the default back handling.
     */
    @Override
    public void runAfterUnlock(@Nullable Runnable r) {
        // On a host that is not a BaseActivity, or when the fragment is detached and getActivity()
        // is null, nothing changes and back navigation stays as it was.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setBackNavigationLocked(false);
            ((BaseActivity) getActivity()).setBackNavigationAction(r);
        }
    }
}
