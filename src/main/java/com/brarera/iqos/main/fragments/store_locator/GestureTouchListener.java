/*
 * Touch listener that feeds events to a GestureDetector and classifies each fling into one of four
 * directions by the angle between its start and end points. It routes each direction to a hook
 * method. Every hook returns false, so flings are never consumed, and on ACTION_UP an unconsumed
 * event falls through to performClick.
 */
package com.brarera.iqos.main.fragments.store_locator;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    GestureTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new SwipeGestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On release, a gesture the detector did not consume is reported as a click on the view.
        if (event.getAction() == MotionEvent.ACTION_UP)
            return gestureDetector.onTouchEvent(event) || v.performClick();
        return gestureDetector.onTouchEvent(event);
    }

    public boolean onSwipeUp() {
        return false;
    }

    public boolean onSwipeDown() {
        return false;
    }

    private boolean onSwipeLeft() {
        return false;
    }

    private boolean onSwipeRight() {
        return false;
    }

    private final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final int SWIPE_UP = 1;
        private static final int SWIPE_LEFT = 2;
        private static final int SWIPE_DOWN = 3;
        private static final int SWIPE_RIGHT = 4;

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true here makes the detector report ACTION_DOWN as handled, so onTouch
            // returns true and the view keeps receiving the gesture through to the fling.
            return true;
        }

        private int getSwipeDirection(float slopeX, float slopeY, float slopeX2, float slopeY2) {
            // The y difference is start minus end because screen y grows downward. For example,
            // (100,300) to (100,100) gives atan2(200,0) = 90 degrees, which is UP, and (100,100)
            // to (300,100) gives 0 degrees, which is RIGHT.
            double angle = Math.toDegrees(Math.atan2(slopeY - slopeY2, slopeX2 - slopeX));
            if (angle > 45 && angle <= 135) {
                return SWIPE_UP;
            }
            // At the boundaries, 135 goes to UP and -135 goes to DOWN, because of check order and
            // strict bounds. Exactly -45 matches no range and yields 0, which onFling ignores.
            if (angle >= 135 && angle <= 180 || angle < -135 && angle >= -180) {
                return SWIPE_LEFT;
            }
            if (angle < -45 && angle >= -135) {
                return SWIPE_DOWN;
            }
            if (angle > -45 && angle <= 45) {
                return SWIPE_RIGHT;
            }
            return 0;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            switch (getSwipeDirection(e1.getX(), e1.getY(), e2.getX(), e2.getY())) {
                case SWIPE_UP:
                    return onSwipeUp();
                case SWIPE_DOWN:
                    return onSwipeDown();
                case SWIPE_LEFT:
                    return onSwipeLeft();
                case SWIPE_RIGHT:
                    return onSwipeRight();
            }
            return false;
        }
    }
}
