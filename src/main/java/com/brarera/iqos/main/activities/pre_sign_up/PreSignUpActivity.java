/*
 * Runs the pre-sign-up flow in one activity that swaps fragments from FragmentFactory into a
 * single container, keyed by screen tag plus config section. On a fresh start it either redirects
 * to the lock screen or opens the region selector or the age gate. Later screens arrive through
 * openScreen and sendRequestSilently, which commit the fragment and record back-stack entries. It
 * also picks which health warning view to show. While resumed it listens for connectivity changes
 * to show or dismiss a no-internet popup.
 */
package com.brarera.iqos.main.activities.pre_sign_up;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.navigation.FragmentFactory;
import app.navigation.ScreenHost;
import navigation.SubScreenHost;

import com.obdefen.support.configurable.views.HealthWarningView;
import com.obdefen.support.helpers.BitmapCache;
import com.newrelic.agent.android.NewRelic;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.StatusIconSet;
import com.brarera.iqos.helpers.TimeUtils;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.main.activities.BaseActivity;
import com.brarera.iqos.main.activities.Refreshable;
import com.brarera.iqos.reader.helpers.AppPreferences;

public class PreSignUpActivity extends BaseActivity
        implements PreSignUpView,
        ScreenHost,
        ConnectionStateManager.ConnectionListener,
        Refreshable,
        SubScreenHost {

    private static final String INTERACTION_NAME = "PreSignUpActivity";

    /**
     * True until the first fragment is committed; that first screen is not added to the back
     * stack, so there is no entry to pop for it.
     */
    private boolean isFirstScreen = true;

    /**
     * Container for sub screens, set by setContainerId; 0 means none is set, and openSubScreen
     * then does nothing.
     */
    @IdRes
    private int containerId;

    private HealthWarningView warningViewPrimary;

    private HealthWarningView warningViewSecondary;

    /**
     * A stored lock end of -1 means no lock. While the current time is before the lock end,
     * LOCK_APP opens with that time and the method returns true. Once the time has passed, the
     * stored value is cleared. Example: lockEnd 1000 and now 900 redirects; now 1000 clears it and
     * returns false.
     */
    private boolean redirectIfLocked() {
        final long currentTimeMillis = TimeUtils.getCurrentTimeMillis();
        final long lockEnd = AppPreferences.getInstance().getLockEndTime();
        if (lockEnd != -1) {
            if (currentTimeMillis < lockEnd) {
                Bundle bundle = new Bundle();
                bundle.putLong("LOCK_END_TIME_KEY", lockEnd);
                openScreen("LOCK_APP", bundle);
                return true;
            } else {
                AppPreferences.getInstance().clearLockEndTime();
            }
        }
        return false;
    }

    private void handleInternetState(boolean connected) {
        if (connected) {
            PopupManager.dismissByKey("KEY_NO_INTERNET_CONNECTION");
        } else {
            PopupManager.showNoInternetPopupSimple(this, true);
        }
    }

    /**
     * Every screen after the first is pushed under the name tag + appConfigSection, the same key
     * sendRequestSilently compares against. After state is saved, commitAllowingStateLoss is used
     * because plain commit would throw IllegalStateException.
     */
    private void commitFragment(String tag, Bundle arguments, @Nullable String appConfigSection) {
        final Fragment fragment = FragmentFactory.newFragmentForSection(tag, appConfigSection);
        fragment.setArguments(arguments);
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.pre_sign_up_fragment_container, fragment);
        if (isFirstScreen) {
            isFirstScreen = false;
        } else {
            transaction.addToBackStack(tag + appConfigSection);
        }
        if (getSupportFragmentManager().isStateSaved()) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    /**
     * Region setup is needed when any matching links exist or when the config does not have a
     * single device.
     */
    private boolean needsRegionSetup() {
        return !ConfigManager.getInstance().getMatchingLinks().isEmpty()
                || !ConfigManager.getInstance().hasSingleDevice();
    }

    @Override
    @NonNull
    protected HealthWarningView selectWarningView(boolean needSecondaryHealthWarning) {
        // Hides the unused view and returns the other one; the returned view's visibility is left
        // to the caller.
        if (needSecondaryHealthWarning) {
            warningViewPrimary.setVisibility(View.GONE);
            return warningViewSecondary;
        } else {
            warningViewSecondary.setVisibility(View.GONE);
            return warningViewPrimary;
        }
    }

    @Override
    public void openSubScreen(String target, Bundle bundle, String section) {
        // Ignored unless a container id is set and that view exists in the current layout.
        if (containerId != 0 && findViewById(containerId) != null) {
            final Fragment fragment = FragmentFactory.newFragmentForSection(target, section);
            // A null bundle is replaced with a new one so that config_section can still be stored.
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("config_section", section);
            fragment.setArguments(bundle);
            // Unlike commitFragment, sub screens are always added to the back stack and use a
            // plain commit.
            getSupportFragmentManager().beginTransaction()
                    .replace(containerId, fragment)
                    .addToBackStack(target + section)
                    .commit();
        }
    }

    @Override
    public void setConnected(boolean connected) {
        // Popup handling touches views, so it is posted to the UI thread.
        runOnUiThread(() -> handleInternetState(connected));
    }

    @Override
    public void setBackNavigationLocked(boolean backNavigationLocked) {
        this.backNavigationLocked = backNavigationLocked;
    }

    public void setContainerId(@IdRes int containerId) {
        this.containerId = containerId;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        prepareHealthWarning();
    }

    @Override
    public void openScreen(String target, Bundle args, @Nullable String appConfigSection, StatusIconSet iconSet) {
        sendRequestSilently(target, args, appConfigSection, iconSet, true);
    }

    @Override
    public void onBackPressed() {
        // While back navigation is locked, back presses are dropped; otherwise a set
        // backNavigationAction runs in place of the default handling.
        if (backNavigationLocked) {
            return;
        }
        if (backNavigationAction != null) {
            backNavigationAction.run();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewRelic.setInteractionName(INTERACTION_NAME);
        setContentView(R.layout.activity_presign_up);
        // A recreated activity keeps its restored fragments. Otherwise the lock redirect takes
        // precedence, and the start screen opens only when the app is not locked.
        if (savedInstanceState != null) {
            isFirstScreen = false;
        } else if (!redirectIfLocked()) {
            if (needsRegionSetup()) {
                openScreen("COUNTRY_AND_LANGUAGE_SELECTOR", null);
            } else {
                openScreen("AGE_GATE", null);
            }
        }

        // Looked up after setContentView because findViewById needs the inflated layout;
        // selectWarningView dereferences both fields.
        warningViewSecondary = findViewById(R.id.health_warning_view_secondary);
        warningViewPrimary = findViewById(R.id.health_warning_view_primary);
        prepareHealthWarning();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BitmapCache.getInstance().clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters here to pair with the registration in onResume.
        ConnectionStateManager.getInstance().removeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ConnectionStateManager.getInstance().addListener(this);
        // Pushes the current state right away, so a change that happened while paused still
        // updates the popup.
        setConnected(ConnectionStateManager.getInstance().isOnline());
    }

    @Override
    public void sendRequestSilently(String tag, Bundle arguments, @Nullable String appConfigSection, StatusIconSet statusIconSet, boolean withHistory) {
        // An IllegalStateException from the fragment manager is swallowed, so the current screen
        // stays in place.
        try {
            // Opening the screen just below the top of the back stack goes back instead of stacking a duplicate
            final int tagIndex = getSupportFragmentManager().getBackStackEntryCount() - 2;
            // Needs at least two entries. For example, with three entries, index 1 is compared to
            // tag + appConfigSection, and a match pops back to it.
            if (tagIndex >= 0) {
                final FragmentManager.BackStackEntry backEntry = getSupportFragmentManager().getBackStackEntryAt(tagIndex);
                if ((tag + appConfigSection).equals(backEntry.getName())) {
                    onBackPressed();
                    return;
                }
            }
            // Store locator screens are not opened while offline.
            if ((!ConnectionStateManager.getInstance().isOnline())
                    && FragmentFactory.isStoreLocatorTag(tag)) {
                return;
            }
            commitFragment(tag, arguments, appConfigSection);
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Always returns null.
     */
    @Override
    public Bundle getArguments() {
        return null;
    }
}
