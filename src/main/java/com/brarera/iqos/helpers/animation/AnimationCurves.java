/*
 * Hands out a new FastOutSlowInInterpolator on each call, so callers never share one instance. The
 * private constructor blocks instantiation.
 */
package com.brarera.iqos.helpers.animation;

import android.animation.TimeInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * The easing curve of the app's animations.
 */
public final class AnimationCurves {

    private AnimationCurves() {
    }

    public static TimeInterpolator getInterpolator() {
        return new FastOutSlowInInterpolator();
    }
}
