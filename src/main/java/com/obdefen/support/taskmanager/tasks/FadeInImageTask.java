/*
 * Image load task for ImageViews that shows the loaded drawable with a fade-in from transparent
 * when a positive duration is set, and sets it directly otherwise.
 */
package com.obdefen.support.taskmanager.tasks;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import source.DataSource;

public class FadeInImageTask extends ImageLoadTask {
    private int fadeDurationMs;

    public FadeInImageTask(ImageView view, String assetName) {
        super(view, assetName);
    }

    public FadeInImageTask(ImageView view, DataSource source) { super(view, source); }

    @Override
    protected boolean postsOnMainThread() {
        return true;
    }

    @Override
    protected void applyDrawable(Drawable drawable) {
        ImageView baseView = (ImageView) this.view;
        // The duration starts at zero, so without an earlier setFadeDuration call the image
        // appears with no fade.
        if (fadeDurationMs <= 0) {
            baseView.setImageDrawable(drawable);
        } else {
            Drawable[] layers = new Drawable[2];
            // The image fades in from nothing.
            layers[0] = new ColorDrawable(Color.TRANSPARENT);
            layers[1] = drawable;

            TransitionDrawable transition = new TransitionDrawable(layers);
            baseView.setImageDrawable(transition);
            // The blend runs from the transparent layer to the image over the set time, e.g. 300
            // gives a 0.3 second fade.
            transition.startTransition(fadeDurationMs);
        }
    }

    @Override
    public void onResult(Drawable drawable) {
        super.onResult(drawable);
    }

    /**
     * Takes effect only if called before the result is applied; zero or negative values disable
     * the fade.
     */
    public void setFadeDuration(int ms) {
        fadeDurationMs = ms;
    }
}
