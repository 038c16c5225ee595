/*
 * Custom view that draws a 0..100 score as a ring: a full translucent grey circle with a
 * round-capped arc in a chosen colour on top. setScore clamps the value, resolves the colour and
 * calls invalidate so onDraw repaints. Both paints share one stroke width, set in the constructor.
 */
package com.brarera.iqos.main.fragments.experience_insight.main_logic_screen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * A ring that shows the insight score: the part of the circle for the score (0..100), starting at
 * the top, is drawn in the score's colour over a faint full ring.
 */
public class CircularProgressView extends View {

    /**
     * Stroke width in dp, converted to pixels with the display density in the constructor.
     */
    private static final float STROKE_DP = 8f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int score;

    public CircularProgressView(@NonNull Context context) {
        this(context, null);
    }

    public CircularProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float stroke = STROKE_DP * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        // Alpha 40 of 255 keeps the background ring faint under the coloured arc.
        trackPaint.setColor(Color.argb(40, 128, 128, 128));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setScore(int score, @ColorRes int colorRes) {
        // Clamped, so -5 becomes 0 and 150 becomes 100, which keeps the sweep within one full
        // turn.
        this.score = Math.max(0, Math.min(100, score));
        // colorRes is a colour resource id, resolved to a colour now against the view's context.
        progressPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the path, so insetting by half its width keeps the whole ring
        // inside the view; a non-square view draws an oval.
        float inset = progressPaint.getStrokeWidth() / 2f;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, 0f, 360f, false, trackPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise. Score 25 gives 360 * 25 / 100 = 90
        // degrees, a quarter ring. The division is in float, so no fraction is lost.
        canvas.drawArc(bounds, -90f, 360f * score / 100f, false, progressPaint);
    }
}
