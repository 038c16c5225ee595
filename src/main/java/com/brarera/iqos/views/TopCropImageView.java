/*
 * Image view that scales its drawable uniformly to cover the whole view and pins it to the
 * top-left corner. The scale is recomputed in setFrame whenever layout gives the view new bounds,
 * and it only takes effect because the constructor switches the scale type to MATRIX.
 */
package com.brarera.iqos.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image scaled to fill the view's width and height, cropped at the bottom so its top stays visible.
 */
public class TopCropImageView extends AppCompatImageView {

    public TopCropImageView(Context context) {
        this(context, null);
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        Drawable drawable = getDrawable();
        // Drawables with no intrinsic size, such as colors, report -1; skipping them avoids a
        // division by zero or a negative scale.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // The larger ratio makes the image cover both sides: for a 1080x600 view and a 400x300
            // drawable, max(2.7, 2.0) = 2.7 gives a 1080x810 image, so 210 px fall off the bottom.
            float scale = Math.max((float) (r - l) / drawable.getIntrinsicWidth(),
                    (float) (b - t) / drawable.getIntrinsicHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            setImageMatrix(matrix);
        }
        return super.setFrame(l, t, r, b);
    }
}
