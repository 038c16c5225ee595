/*
 * Turns the horizontal ViewPager into a vertical one by mapping each touch event's Y position onto
 * the X axis, scaled by the view's aspect ratio, before the superclass sees it.
 */
package com.brarera.iqos.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Vertically paging with touch events on ViewPager
 */
public class VerticalViewPager extends ViewPager {
    public VerticalViewPager(Context context) {
        super(context);
        initOverScroll();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOverScroll();
    }

    private void initOverScroll() {
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    private MotionEvent swapAxes(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();

        // For a 200 by 400 view, a touch at (20, 100) becomes (50, 40).
        float x = event.getY() / height * width;
        float y = event.getX() / width * height;

        event.setLocation(x, y);

        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapAxes(ev));
        // Swapping again restores the original coordinates, since the mapping undoes itself, so
        // the event continues on with its real position.
        swapAxes(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapAxes(ev));
    }
}
