/*
 * Stacks a DeviceAssetsView and a plain shadow View of the same size inside a FrameLayout, and
 * forwards device setup, lifecycle calls and display options to the assets view. The shadow starts
 * hidden, and callers show it and set its alpha through setShowShadow and setShadowAlpha. start
 * registers the assets view and release calls its onDetach, so the two are used as a pair.
 */
package com.brarera.iqos.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.obdefen.support.configurable.views.DeviceAssetsView;
import com.brarera.iqos.reader.storage.wrapper.Device;

/**
 * Device assets with a shadow layer drawn over them while the device card moves.
 */
public class DeviceAssetsWithShadowView extends FrameLayout {

    private final DeviceAssetsView assetsView;
    private final View shadowView;

    public DeviceAssetsWithShadowView(Context context) {
        this(context, null);
    }

    public DeviceAssetsWithShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        assetsView = new DeviceAssetsView(context);
        addView(assetsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shadowView = new View(context);
        shadowView.setBackgroundColor(0x66000000);
        shadowView.setVisibility(GONE);
        // Added after the assets view, so the FrameLayout draws the shadow on top of it.
        addView(shadowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setupDevice(@NonNull Device device) {
        assetsView.setupDevice(device);
    }

    /**
     * Shows the device again, reloading its images past the cache when skipCache is set.
     */
    public void updateDevice(@NonNull Device device, boolean selected, boolean skipCache) {
        // Set before setupDevice, so that call runs with the chosen cache setting.
        assetsView.setSkipGlideCash(skipCache);
        assetsView.setupDevice(device);
        // As a ViewGroup, this frame passes the selected state on to its children, including the
        // assets view.
        setSelected(selected);
    }

    /**
     * Starts following the device's connection and charge state.
     */
    public void start() {
        assetsView.register();
    }

    public void release() {
        assetsView.onDetach();
    }

    public void setDisplayHolderAlways(boolean displayHolderAlways) {
        assetsView.setDisplayHolderAlways(displayHolderAlways);
    }

    public void setResetImagesOnSizeChange(boolean resetImagesOnSizeChange) {
        assetsView.setResetImagesOnSizeChange(resetImagesOnSizeChange);
    }

    public void setPendingDeviceAlpha(float alpha) {
        assetsView.setDeviceAssetsViewAlpha(alpha);
    }

    public void setShowShadow(boolean show) {
        shadowView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Changes only the shadow layer's opacity. Whether the shadow is shown at all is set
     * separately through setShowShadow.
     */
    public void setShadowAlpha(float alpha) {
        shadowView.setAlpha(alpha);
    }
}
