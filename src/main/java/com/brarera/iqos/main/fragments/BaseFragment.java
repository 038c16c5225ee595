/*
 * Dialog screen whose view is inflated from a layout id that must be set before the view is
 * created, and wrapped with a HealthWarningView below it when the promo configuration enables the
 * warning and the host is a BaseActivity. Its navigation state is the dialog's cancelability, and
 * a callback set by the screen runs whenever the user cancels it. String arguments are exposed as
 * extras and a title, and image requests go through a loader owned by this fragment.
 */
package com.brarera.iqos.main.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.obdefen.support.configurable.views.HealthWarningView;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.medialoader.image.ImageLoader;
import com.brarera.iqos.main.activities.BaseActivity;
import com.brarera.iqos.main.activities.Refreshable;
import com.brarera.iqos.viewpresenter.FragmentView;
import com.brarera.iqos.viewpresenter.ImageLoaderHelper;

import java.util.HashMap;

/**
 * Base of the screens shown as dialogs over the current screen: layout, health warning below the
 * content, cancelability as navigation state and an action run when the user cancels.
 */
public class BaseFragment extends DialogFragment implements FragmentView, Refreshable {

    /**
     * Each request from createImageRequest is built on this fragment's own loader.
     */
    private final ImageLoader imageLoader = new ImageLoader();
    protected String screenName;
    @LayoutRes
    private int layoutId;
    private Runnable pendingCallback;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setLayoutId(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    public void setLayout(@LayoutRes int layoutId) {
        setLayoutId(layoutId);
    }

    @LayoutRes
    protected int getLayoutResId() {
        return layoutId;
    }

    protected void setLayoutResId(@LayoutRes int layoutResId) {
        setLayoutId(layoutResId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With layoutId 0 the dialog gets no content view; otherwise the inflated layout is passed
        // to createContentView, which may wrap it.
        return layoutId == 0 ? null : createContentView(inflater, container, inflater.inflate(layoutId, container, false));
    }

    /**
     * Puts the health warning below the content when the configuration enables it.
     */
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, View content) {
        // The warning needs a BaseActivity for setupView, so any other host, or a disabled
        // warning, gets the bare content.
        if (!(getActivity() instanceof BaseActivity) || !ConfigManager.getInstance().getPromoConfig().isHealthWarningEnabled()) {
            return content;
        }
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 lets the content fill whatever height the wrap-content warning
        // below leaves.
        layout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        HealthWarningView warningView = new HealthWarningView(inflater.getContext());
        layout.addView(warningView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Set up after being added so the view is already in the layout when configured.
        warningView.setupView((BaseActivity) getActivity());
        return layout;
    }

    protected View inflateContent(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, View content) {
        return createContentView(inflater, container, content);
    }

    protected View attachView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, View content) {
        return createContentView(inflater, container, content);
    }

    /**
     * True means the user can dismiss the dialog with back or a touch outside.
     */
    public boolean getNavigationState() {
        return isCancelable();
    }

    public void applyNavigationState(boolean cancelable) {
        setCancelable(cancelable);
    }

    /**
     * Runs when the user cancels the dialog; null clears it.
     */
    public void setPendingCallback(Runnable callback) {
        // Kept after it runs, so it runs again on every later cancel until cleared.
        pendingCallback = callback;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Runs after the superclass handles the cancel; it does not run when the dialog is
        // dismissed in code.
        if (pendingCallback != null) {
            pendingCallback.run();
        }
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Refreshes this screen's content.
     */
    public void refreshContent() {
        // onRefresh does nothing here; subclasses that override it refresh their content.
        onRefresh();
    }

    @Override
    public String getTitleArgument() {
        Bundle args = getArguments();
        // Null when no arguments were set or no title was passed.
        return args != null ? args.getString(TITLE) : null;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public HashMap<String, String> getExtras() {
        HashMap<String, String> extras = new HashMap<>();
        Bundle args = getArguments();
        if (args != null) {
            for (String key : args.keySet()) {
                // Only String values are copied; arguments {title: "A", count: 3} give extras
                // {title: "A"}.
                if (args.get(key) instanceof String) {
                    extras.put(key, args.getString(key));
                }
            }
        }
        return extras;
    }

    @Override
    public ImageLoader.S3AssetLoader getImageRequest() {
        // ImageLoaderHelper builds the request for this fragment.
        return ImageLoaderHelper.getImageLoaderBuilder(this);
    }

    @Override
    public ImageLoader.S3AssetLoader createImageRequest(@NonNull Context context) {
        // Requests built here use the given context with this fragment's loader.
        return new ImageLoader.S3AssetLoader(context, imageLoader);
    }
}
