/*
 * ViewPager that can limit paging to one swipe direction, disable it, or give up touches entirely.
 * shouldInterceptSwipe decides for each event from the allowed direction and the finger's
 * horizontal travel since ACTION_DOWN. Both onInterceptTouchEvent and onTouchEvent consult it, and
 * passTouchesToUnder overrides both by refusing every event.
 */
package com.obdefen.support.configurable.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class SwipeRestrictedViewPager extends ViewPager {

    private static final String TAG = "O";

    private float downX;
    private boolean passTouchesToUnder = false;

    public enum SwipeDirection {
        ALL, LEFT, RIGHT, NONE
    }

    /**
     * Defaults to NONE, so paging by touch is off until a direction is set.
     */
    private SwipeRestrictedViewPager.SwipeDirection allowedSwipeDirection = SwipeRestrictedViewPager.SwipeDirection.NONE;

    public SwipeRestrictedViewPager(@NonNull Context context) {
        this(context, null);
    }

    public SwipeRestrictedViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean shouldInterceptSwipe(MotionEvent event) {
        if (allowedSwipeDirection == SwipeRestrictedViewPager.SwipeDirection.ALL) {
            return true;
        } else if (allowedSwipeDirection == SwipeRestrictedViewPager.SwipeDirection.NONE) {
            return false;
        }

        // Remembers where the gesture starts; the move checks below measure from this point.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            try {
                float currentX = event.getX();
                float diffX;
                diffX = currentX - downX;
                // With RIGHT, finger movement toward larger x is refused; with LEFT, movement
                // toward smaller x is refused. For example, down at 100 and a move to 160 gives
                // diffX 60, which is blocked under RIGHT.
                if (diffX > 0 && allowedSwipeDirection == SwipeDirection.RIGHT) {
                    return false;
                }
                if (diffX < 0 && allowedSwipeDirection == SwipeDirection.LEFT) {
                    return false;
                }
            } catch (Exception ex) {
            }
        }

        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (passTouchesToUnder) {
            return false;
        }

        return shouldInterceptSwipe(event) && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (passTouchesToUnder) {
            return false;
        }

        if (shouldInterceptSwipe(event)) {
            return super.onTouchEvent(event);
        } else {
            // A refused swipe is still reported as consumed, so the event does not fall through to
            // views beneath.
            return true;
        }
    }

    public void setAllowedSwipeDirection(SwipeRestrictedViewPager.SwipeDirection direction) {
        this.allowedSwipeDirection = direction;
    }

    public void setPassTouchesToUnder(boolean passTouchesToUnder) {
        this.passTouchesToUnder = passTouchesToUnder;
    }
}
