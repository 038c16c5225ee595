package com.brarera.iqos.main.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.navigation.EventSender;
import app.navigation.FragmentFactory;
import app.navigation.ScreenHost;

import com.obdefen.support.configurable.views.HealthWarningView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.StatusIconSet;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.medialoader.image.ImageLoader;
import com.brarera.iqos.helpers.permission.PermissionRequestHost;
import com.brarera.iqos.helpers.permission.PermissionResultCallback;
import com.brarera.iqos.viewpresenter.AccessibleFragmentView;
import com.brarera.iqos.viewpresenter.ImageLoaderHelper;

/**
 * Base of every screen of the app: health warning, back navigation lock, work deferred until the
 * next resume, permission results and screen requests.
 */
public abstract class BaseActivity extends AppCompatActivity
        implements AccessibleFragmentView, ScreenHost, EventSender, Refreshable, PermissionRequestHost {

    private final ImageLoader imageLoader = new ImageLoader();
    protected boolean backNavigationLocked;
    /**
     * Blocks the back key (a health warning's block or a screen's back lock); the screen's own
     * close lifts it before it goes back (BasePresenter.handleBack).
     */
    protected boolean navigationBlocked;
    protected Runnable backNavigationAction;
    protected Runnable postResumeAction;
    private boolean paused = true;
    private boolean permissionRequestInProgress;
    private PermissionResultCallback resultCallback;
    private HealthWarningView healthWarningView;

    /**
     * Returns the warning view to set up and hides the other one.
     */
    @NonNull
    protected abstract HealthWarningView selectWarningView(boolean alternative);

    /**
     * Sets up the health warning the promo configuration asks for, on the UI thread, since the views
     * are touched (the splash prepares it from a web service's callback).
     */
    protected void prepareHealthWarning() {
        runOnUiThread(() -> {
            healthWarningView = selectWarningView(ConfigManager.getInstance().getPromoConfig().isAlternativeWarningEnabled());
            healthWarningView.setupView(this);
        });
    }

    public int getHealthWarningHeight() {
        return healthWarningView == null || healthWarningView.getVisibility() != View.VISIBLE
                ? 0 : healthWarningView.getHeight();
    }

    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public void onHealthWarningChanged(boolean animated) {
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public ImageLoader.S3AssetLoader getImageRequest() {
        return ImageLoaderHelper.getImageLoaderBuilder(this);
    }

    @Override
    public ImageLoader.S3AssetLoader createImageRequest(@NonNull Context context) {
        return new ImageLoader.S3AssetLoader(context, imageLoader);
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Runs now while resumed, otherwise on the next resume.
     */
    public void runWhenResumed(Runnable action) {
        if (paused) {
            Runnable previous = postResumeAction;
            postResumeAction = previous == null ? action : () -> {
                previous.run();
                action.run();
            };
        } else {
            action.run();
        }
    }

    public boolean isBackNavigationLocked() {
        return backNavigationLocked;
    }

    public void setBackNavigationLocked(boolean backNavigationLocked) {
        navigationBlocked = backNavigationLocked;
    }

    public boolean getNavigationState() {
        return backNavigationLocked || navigationBlocked;
    }

    public void applyNavigationState(boolean locked) {
        setBackNavigationLocked(locked);
    }

    /**
     * The action replaces the default back handling; null restores it.
     */
    public void setBackNavigationAction(Runnable callback) {
        backNavigationAction = callback;
    }

    public void setPermissionRequestInProgress(boolean inProgress) {
        permissionRequestInProgress = inProgress;
    }

    @Override
    public void setResultCallback(PermissionResultCallback callback) {
        resultCallback = callback;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResultCallback callback = resultCallback;
        resultCallback = null;
        if (callback != null) {
            callback.onPermissionResult(permissions, grantResults);
        }
    }

    public void launchActivity(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    protected FragmentTransaction beginFragmentTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Refreshes the content of the screen, leaving its frame (tabs, menus) as it is: each screen it
     * shows that refreshes itself does so.
     */
    public void refreshContent() {
        refreshScreens(getSupportFragmentManager());
    }

    private static void refreshScreens(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.isAdded()) {
                if (fragment instanceof Refreshable) {
                    ((Refreshable) fragment).onRefresh();
                }
                refreshScreens(fragment.getChildFragmentManager());
            }
        }
    }

    public void openScreen(String name, Bundle args) {
        openScreen(name, args, null, null);
    }

    @Override
    public void openScreen(String name, Bundle args, String section, StatusIconSet icons) {
        sendRequestSilently(name, args, section, icons, true);
    }

    @Override
    public void sendEvent(String key, Bundle args) {
        sendRequest(key, args, null, null);
    }

    @Override
    public void sendRequest(String key, Bundle args, String tag, StatusIconSet icons) {
        openScreen(key, args, tag, icons);
    }

    /**
     * Opens the requested screen in this screen's fragments container, over the current one and
     * with the request's arguments. Screens without that container host no others and ignore
     * requests.
     */
    @Override
    public void sendRequestSilently(String key, Bundle args, String tag, StatusIconSet icons, boolean silent) {
        if (findViewById(R.id.fragments_container) == null) {
            return;
        }
        Fragment fragment = FragmentFactory.newFragmentForSection(key, tag);
        FragmentFactory.mergeArguments(fragment, args);
        FragmentTransaction transaction = beginFragmentTransaction()
                .replace(R.id.fragments_container, fragment)
                .addToBackStack(key + tag);
        if (getSupportFragmentManager().isStateSaved()) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        Runnable action = postResumeAction;
        postResumeAction = null;
        if (action != null) {
            action.run();
        }
    }
}
