/*
 * WebView that asks its parents not to intercept touches while it handles them, and lets them
 * intercept again once vertical scrolling is clamped at an edge.
 */
package com.obdefen.support.configurable.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class TouchWebView extends WebView {

    public TouchWebView(Context context) {
        super(context);
    }

    public TouchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Keeps touches in the WebView until its vertical scrolling reaches an edge
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (clampedY) {
            requestDisallowInterceptTouchEvent(false);
        } else {
            requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Set on every event so a scrolling parent cannot take the gesture away. onOverScrolled
        // lifts the request when the content reaches a vertical edge.
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event) ;
    }
}
