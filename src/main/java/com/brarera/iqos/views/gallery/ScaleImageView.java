/*
 * Image view that fits its drawable centered in the view and then lets the user pan with one
 * finger and pinch-zoom between 1× and 5× of that fitted size. onMeasure resets the matrix to the
 * fitted state and records the fitted image size. The touch listener feeds every event to a scale
 * detector, whose listener switches to zoom mode and rescales the matrix, and then handles
 * dragging and tap detection itself. After each change, translation is clamped so the image cannot
 * be dragged past the view edges. setImageFromUrl loads the drawable through Glide.
 */
package com.brarera.iqos.views.gallery;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ScaleImageView extends AppCompatImageView
{
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;
    private static final int MODE_FLING = 3;

    private final ScaleGestureDetector scaleDetector;
    private final float minScale;
    private final float maxScale;
    private final Matrix matrix;
    private final PointF lastTouch = new PointF();
    private final PointF startTouch = new PointF();
    private final float[] matrixValues;
    /**
     * Zoom factor relative to the fitted size, kept between minScale and maxScale.
     */
    private float scale = 1;
    private int viewWidth;
    private int viewHeight;
    /**
     * Fitted image size at scale 1, computed in onMeasure.
     */
    private float displayWidth;
    private float displayHeight;
    private int touchMode = MODE_NONE;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.minScale = 1.0f;
        this.maxScale = 5.0f;
        // The view is made clickable so that taps detected in handleTouch can go through
        // performClick.
        super.setClickable(true);

        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        this.matrix = new Matrix();
        this.matrixValues = new float[9];
        // The MATRIX scale type makes the view draw with this matrix, which every pan and zoom
        // modifies.
        this.setImageMatrix(this.matrix);
        this.setScaleType(ImageView.ScaleType.MATRIX);

        // The handler returns true, so this view consumes every touch event it receives.
        this.setOnTouchListener(this::handleTouch);
    }

    private void constrainTranslation()
    {
        // Reads the current translation, asks getClampedOffset for a correction on each axis, and
        // applies only a non-zero correction.
        this.matrix.getValues(this.matrixValues);
        float tx = this.matrixValues[Matrix.MTRANS_X];
        float ty = this.matrixValues[Matrix.MTRANS_Y];

        tx = this.getClampedOffset(tx, this.viewWidth, this.displayWidth * this.scale);
        ty = this.getClampedOffset(ty, this.viewHeight, this.displayHeight * this.scale);

        if (tx != 0 || ty != 0) {
            this.matrix.postTranslate(tx, ty);
        }
    }

    private float clampDelta(float delta, float viewSize, float displaySize)
    {
        // When the zoomed image fits within the view on an axis, drag movement on that axis is
        // ignored.
        if (displaySize <= viewSize) {
            delta = 0;
        }
        return delta;
    }

    private float getClampedOffset(float offset, float viewSize, float displaySize)
    {
        float minOffset, maxOffset;

        // A smaller image may sit anywhere inside the view. A larger one must cover the view, so
        // its offset lies between viewSize - displaySize and 0.
        if (displaySize <= viewSize) {
            minOffset = 0;
            maxOffset = viewSize - displaySize;
        } else {
            minOffset = viewSize - displaySize;
            maxOffset = 0;
        }

        if (offset < minOffset) {
            // The returned value is the correction, not the new offset. For example, view 1000,
            // image 1500 and offset -600 give 100, moving the image to -500.
            return -offset + minOffset;
        } else if (offset > maxOffset) {
            return -offset + maxOffset;
        }
        return 0;
    }

    private boolean handleTouch(View view, MotionEvent event) {
        // The scale detector runs first so that onScaleBegin can switch to zoom mode before the
        // move below, which stops a pinch from also dragging.
        this.scaleDetector.onTouchEvent(event);
        PointF curTouch = new PointF(event.getX(), event.getY());

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.lastTouch.set(curTouch);
                this.startTouch.set(this.lastTouch);
                this.touchMode = MODE_DRAG;
                break;

            case MotionEvent.ACTION_MOVE:
                if (this.touchMode == MODE_DRAG) {
                    float deltaX = curTouch.x - this.lastTouch.x;
                    float deltaY = curTouch.y - this.lastTouch.y;
                    deltaX = this.clampDelta(deltaX, this.viewWidth, this.displayWidth * this.scale);
                    deltaY = this.clampDelta(deltaY, this.viewHeight, this.displayHeight * this.scale);
                    this.matrix.postTranslate(deltaX, deltaY);
                    this.constrainTranslation();
                    // The last point is updated only after a drag, so each move applies the
                    // distance since the previous event.
                    this.lastTouch.set(curTouch.x, curTouch.y);
                }
                break;

            case MotionEvent.ACTION_UP:
                this.touchMode = MODE_NONE;
                int xDiff = (int) Math.abs(curTouch.x - this.startTouch.x);
                int yDiff = (int) Math.abs(curTouch.y - this.startTouch.y);
                // A release within 3 pixels of the press on both axes counts as a tap.
                if (xDiff < 3 && yDiff < 3) {
                    this.performClick();
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts during a pinch, dragging stays off until a new press.
                this.touchMode = MODE_NONE;
                break;
        }

        // The matrix is reapplied and redrawn after every event, whatever its action.
        this.setImageMatrix(this.matrix);
        this.invalidate();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are stored as the view size even in non-exact modes.
        this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        this.viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Each measure discards any pan or zoom: the scale resets and the matrix is rebuilt below.
        this.scale = 1;
        Drawable drawable = this.getDrawable();
        // A drawable with a zero intrinsic width or height is skipped, which also avoids dividing
        // by zero.
        if (drawable != null && !(drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0)) {
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();
            // Both axes use the smaller ratio so the whole image fits. For example, a 1000×800
            // view with a 500×500 image gives min(2, 1.6) = 1.6, so the image shows at 800×800.
            float scaleX, scaleY = scaleX = Math.min((float) this.viewWidth / drawableWidth, (float) this.viewHeight / drawableHeight);
            this.matrix.setScale(scaleX, scaleY);

            float redundantYSpace = (float) this.viewHeight - (scaleY * (float) drawableHeight);
            float redundantXSpace = (float) this.viewWidth - (scaleX * (float) drawableWidth);
            float verticalTranslation = redundantYSpace / 2.0f;
            float horizontalTranslation = redundantXSpace / 2.0f;

            // Centers the image using half the leftover space. In the example above that is 100
            // horizontally and 0 vertically.
            this.matrix.postTranslate(horizontalTranslation, verticalTranslation);
            // The fitted size is the view size minus the leftover space, 800×800 in the example
            // above.
            this.displayWidth = this.viewWidth - 2 * horizontalTranslation;
            this.displayHeight = this.viewHeight - 2 * verticalTranslation;
            this.constrainTranslation();
            this.setImageMatrix(this.matrix);
        }
    }

    public void setImageFromUrl(String url) {
        // Glide caches the decoded, transformed resource on disk and sets the result on this view.
        Glide.with(this.getContext()).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(this);
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
    {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Entering zoom mode stops handleTouch from treating the pinch's moves as drags.
            ScaleImageView.this.touchMode = MODE_ZOOM;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float prevScale = ScaleImageView.this.scale;
            float scaleFactor = detector.getScaleFactor();

            ScaleImageView.this.scale *= scaleFactor;

            if (ScaleImageView.this.scale > ScaleImageView.this.maxScale) {
                ScaleImageView.this.scale = ScaleImageView.this.maxScale;
                // When the scale is clamped, the step factor is recomputed so the matrix lands
                // exactly on the limit. For example, scale 4 with a factor of 1.5 would give 6, so
                // it becomes 5 with a factor of 1.25.
                scaleFactor = ScaleImageView.this.maxScale / prevScale;
            } else if (ScaleImageView.this.scale < ScaleImageView.this.minScale) {
                ScaleImageView.this.scale = ScaleImageView.this.minScale;
                scaleFactor = ScaleImageView.this.minScale / prevScale;
            }

            // While the zoomed image still fits the view on either axis, it scales about the view
            // center to stay centered. Otherwise it scales about the fingers' focal point.
            if (ScaleImageView.this.displayWidth * ScaleImageView.this.scale <= ScaleImageView.this.viewWidth || ScaleImageView.this.displayHeight * ScaleImageView.this.scale <= ScaleImageView.this.viewHeight) {
                ScaleImageView.this.matrix.postScale(scaleFactor, scaleFactor, ScaleImageView.this.viewWidth / 2, ScaleImageView.this.viewHeight / 2);
            } else {
                ScaleImageView.this.matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            }
            // Clamping after the scale pulls back any edge that the scale moved past the view
            // bounds.
            ScaleImageView.this.constrainTranslation();
            return true;

        }
    }
}
