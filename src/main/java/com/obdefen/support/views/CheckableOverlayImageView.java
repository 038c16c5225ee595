/*
 * A checkable image view that can paint an optional bitmap on top of its image. The checked flag
 * feeds the drawable state, so state-list drawables can react to state_checked. The overlay is
 * drawn only while overlayEnabled is true and a bitmap has been set. It is stretched into
 * drawingRect, which is refreshed on each size change, and setting either the bitmap or the
 * enabled flag triggers a redraw.
 */
package com.obdefen.support.views;

import overlay.Overlayable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

public class CheckableOverlayImageView extends AppCompatImageView implements Checkable, Overlayable {
    private Bitmap overlayBitmap;
    private boolean checked = false;
    /**
     * Reused on every draw to avoid allocating; filled by onSizeChanged, so it stays empty until
     * the first layout.
     */
    private final Rect drawingRect = new Rect();
    private boolean overlayEnabled = false;
    private final Paint paint = new Paint();

    public CheckableOverlayImageView(final Context context) {
        super(context);
    }

    public CheckableOverlayImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableOverlayImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isOverlayEnabled() {
        return overlayEnabled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Runs after super so the overlay lands above the image; the null source rect makes
        // drawBitmap stretch the whole bitmap into drawingRect.
        if (overlayEnabled && overlayBitmap != null && canvas != null) {
            canvas.drawBitmap(overlayBitmap, null, drawingRect, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // getDrawingRect includes the current scroll offsets, so the overlay tracks the visible
        // area rather than the origin.
        getDrawingRect(drawingRect);
    }

    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked,
    };

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(final int extraSpace) {
        if (isChecked()) {
            // Asks for one extra slot so mergeDrawableStates has room to append state_checked
            // without overflowing the array.
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
            return drawableState;
        } else {
            return super.onCreateDrawableState(extraSpace);
        }
    }

    @Override
    public void setChecked(final boolean checked) {
        // Skips refreshDrawableState when the value is unchanged, avoiding a redundant state
        // rebuild.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        refreshDrawableState();
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void setOverlay(final Bitmap bitmap) {
        // Passing null is allowed; dispatchDraw then simply draws no overlay.
        this.overlayBitmap = bitmap;
        invalidate();
    }

    @Override
    public void setPressed(final boolean pressed) {
        super.setPressed(pressed);
    }

    @Override
    public void setOverlayEnabled(boolean overlayEnabled) {
        this.overlayEnabled = overlayEnabled;
        invalidate();
    }
}
