package com.obdefen.support.helpers;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Drawables for decoded images.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    /**
     * The bitmap as a drawable for the view's resources; no bitmap gives no drawable.
     */
    public static Drawable toDrawable(Bitmap bitmap, View view) {
        return bitmap == null ? null : new BitmapDrawable(view.getResources(), bitmap);
    }
}
