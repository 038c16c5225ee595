package com.brarera.iqos.views;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * An Android View.OnClickListener that creates a relatively long delay between
 * clicks on the same button. Provide your own behavior in the {@link #onThrottledClick()} method.
 */
public abstract class ThrottledClickListener implements View.OnClickListener {
    /**
     * Weak keys let views be garbage-collected while this listener lives. Click times are kept per
     * view.
     */
    private final Map<View, Long> lastClickTimes = new WeakHashMap<View, Long>();

    protected ThrottledClickListener() {

    }

    @Override
    public void onClick(View v) {
        Long lastClickTime = this.lastClickTimes.get(v);
        long currentClickTime = System.currentTimeMillis();

        // Only a click more than 1500 ms after the last accepted one passes. Ignored clicks do not
        // restart the window.
        if (lastClickTime == null || currentClickTime - lastClickTime > 1500) {
            this.lastClickTimes.put(v, currentClickTime);
            onThrottledClick();
        }
    }

    public abstract void onThrottledClick();
}
