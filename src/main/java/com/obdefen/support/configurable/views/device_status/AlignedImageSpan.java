/*
 * Draws a drawable inside a line of text at one of three vertical positions: bottom, baseline or
 * centre. It shifts the canvas so the image's bounds sit at the line bottom, sit on the baseline,
 * or are centred between the line's top and bottom.
 */
package com.obdefen.support.configurable.views.device_status;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

class AlignedImageSpan extends ImageSpan {

    public static final int ALIGN_BOTTOM = 0;
    public static final int ALIGN_BASELINE = 1;
    public static final int ALIGN_CENTER = 2;

    private final int alignment;
    /**
     * Holds the drawable weakly; getCachedDrawable fetches it again from getDrawable whenever the
     * reference has been cleared.
     */
    private WeakReference<Drawable> cachedDrawable = new WeakReference<>(null);

    public AlignedImageSpan(@NonNull Drawable drawable, int alignment) {
        super(drawable);
        this.alignment = alignment;
    }

    private Drawable getCachedDrawable() {
        Drawable drawable = cachedDrawable.get();
        if (drawable == null) {
            drawable = getDrawable();
            cachedDrawable = new WeakReference<>(drawable);
        }
        return drawable;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getCachedDrawable();
        canvas.save();
        // Example: line bottom 60 and bounds bottom 20 give transY 40 for bottom alignment, and
        // baseline alignment then subtracts the font descent. For centre alignment with top 10,
        // bottom 60 and height 20, transY is 10 + 25 - 10 = 25.
        int transY = bottom - drawable.getBounds().bottom;
        if (alignment == ALIGN_BASELINE) {
            transY -= paint.getFontMetricsInt().descent;
        } else if (alignment == ALIGN_CENTER) {
            transY = top + (bottom - top) / 2 - drawable.getBounds().height() / 2;
        }
        canvas.translate(x, transY);
        drawable.draw(canvas);
        // Restoring undoes the save so the translation does not affect the rest of the line's
        // drawing.
        canvas.restore();
    }
}
