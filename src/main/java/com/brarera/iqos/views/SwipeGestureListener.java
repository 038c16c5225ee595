/*
 * Touch listener that feeds events to a GestureDetector and turns them into two callbacks: a
 * swipe-up action and an optional tap action. Swipe detection lives in onScroll, which fires the
 * action for upward finger movement only when the configured direction is UP; the other directions
 * trigger nothing.
 */
package com.brarera.iqos.views;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SwipeGestureListener implements View.OnTouchListener
{
    private final Runnable swipeUpAction;

    private final Runnable tapAction;

    private final SwipeDirection direction;

    private final GestureDetector gestureDetector;

    private static final String TAG = "B0";

    private class GestureHandler implements GestureDetector.OnGestureListener
    {
        private final String tag = GestureHandler.class.getSimpleName();

        @Override
        public boolean onDown(MotionEvent e)
        {
            // Returning true claims the gesture, so the later move and up events reach this
            // listener.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e)
        {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            // distanceY is the previous Y minus the current Y, so it is positive when the finger
            // moves up; the action runs on each such scroll event, possibly many times in one
            // swipe.
            if (direction == SwipeDirection.UP && distanceY > 0)
            {
                swipeUpAction.run();
            }
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e)
        {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            // Nothing happens on tap when no tap action was given.
            if (tapAction != null)
            {
                tapAction.run();
            }
            return false;
        }
    }

    public SwipeGestureListener(@NonNull Context context, @NonNull Runnable swipeUpAction, SwipeDirection direction, @Nullable Runnable tapAction)
    {
        gestureDetector = new GestureDetector(context, new GestureHandler());

        this.swipeUpAction = swipeUpAction;
        this.direction = direction;
        this.tapAction = tapAction;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public enum SwipeDirection {
        UP,
        DOWN,
        RIGHT,
        LEFT
    }
}
