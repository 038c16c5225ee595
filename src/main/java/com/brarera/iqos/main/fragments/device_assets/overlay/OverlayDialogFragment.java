/*
 * Base for overlay dialogs. A subclass sets the layout id, and optionally full screen, before the
 * view is created. The platform onCreateView forwards that id to the subclass's three-argument
 * onCreateView. That method can call createContentView, which inflates the layout and keeps its
 * first DeviceAssetsView. refreshLayout pushes the subclass's stored device into that view, and
 * onStart stretches the window when full screen was requested.
 */
package com.brarera.iqos.main.fragments.device_assets.overlay;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarera.iqos.main.fragments.ActivityAwareDialogFragment;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.obdefen.support.configurable.views.DeviceAssetsView;

/**
 * A dialog laid over the current screen that shows the picture of the stored device next to its
 * own content. The subclass names the layout and the device; refreshLayout redraws the picture.
 */
public abstract class OverlayDialogFragment extends ActivityAwareDialogFragment {

    /**
     * This stays 0 until setLayoutResId runs. It is read when the view is created, so it must be
     * set before then.
     */
    private int layoutResId;
    private boolean fullScreen;
    @Nullable
    private DeviceAssetsView assetsView;

    protected void setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    @Nullable
    public abstract View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, int layoutResId);

    @Nullable
    public abstract Device getStoredDevice();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onCreateView(inflater, container, layoutResId);
    }

    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, int layoutResId) {
        View view = inflater.inflate(layoutResId, container, false);
        assetsView = findAssetsView(view);
        return view;
    }

    /**
     * The search is depth-first in child index order and checks the root itself first, so the
     * first match in that order wins. A layout without one yields null.
     */
    @Nullable
    private static DeviceAssetsView findAssetsView(View view) {
        if (view instanceof DeviceAssetsView) {
            return (DeviceAssetsView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                DeviceAssetsView found = findAssetsView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected void refreshLayout() {
        Device device = getStoredDevice();
        // Nothing is drawn when no DeviceAssetsView was found, createContentView has not run, or
        // the subclass has no device.
        if (assetsView != null && device != null) {
            assetsView.setupDevice(device);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        // Without full screen, or without a dialog window, the window keeps the size given by its
        // layout.
        if (fullScreen && window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
