/*
 * Draws a horizontal progress bar: a full-width line in the tint paint, a thin rectangular outline
 * around it, and a track-paint line from the left edge to the progress fraction of the width. The
 * view's height is forced to the bar thickness, and the sizes from onSizeChanged drive all
 * drawing. The paints start as white tint and black track and outline. applyColors can override
 * these from a configuration map, or hide the view entirely.
 */
package com.brarera.iqos.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;

import java.util.Map;

public class ProgressTrackView extends View
{
    private static final String TAG = "t0";
    private float progress;
    private Paint tintPaint, outlinePaint, trackPaint;
    private int viewHeight, viewWidth;
    private float outlineWidth, barThickness;

    private void initPaints() {
        this.tintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Copied before any style or width is set, so the outline shares only the anti-alias flag
        // with the tint paint.
        this.outlinePaint = new Paint(this.tintPaint);
        this.tintPaint.setStyle(Paint.Style.FILL);
        this.barThickness = this.getContext().getResources().getDimension(R.dimen.progress_track_bar_thickness);
        this.tintPaint.setStrokeWidth(this.barThickness);
        // Copied after the stroke width is set, so the track paint inherits the FILL style and the
        // bar-thickness stroke.
        this.trackPaint = new Paint(this.tintPaint);
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        this.outlineWidth = this.getContext().getResources().getDimension(R.dimen.progress_track_outline_width);
        this.outlinePaint.setStrokeWidth(this.outlineWidth);
        this.tintPaint.setColor(Color.WHITE);
        this.trackPaint.setColor(Color.BLACK);
        this.outlinePaint.setColor(Color.BLACK);
    }

    public void applyColors(Map map) {
        String tempColor;
        // Colors are read only when ConfigManager reports the map as visible; otherwise the view
        // is removed from layout with GONE.
        if (ConfigManager.getInstance().isVisible(map)) {
            tempColor = (String) map.get("tint_color");
            if (tempColor != null) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
                int color = Color.parseColor(tempColor);
                this.tintPaint.setColor(color);
            }
            tempColor = (String) map.get("track_color");
            if (tempColor != null) {
                int color = Color.parseColor(tempColor);
                this.trackPaint.setColor(color);
                // The track color also goes to the outline, so the border matches the filled part
                // of the bar.
                this.outlinePaint.setColor(color);
            }
        } else {
            this.setVisibility(View.GONE);
        }
    }

    public ProgressTrackView(Context context) {
        super(context);
        this.initPaints();
    }

    public ProgressTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaints();
    }

    public ProgressTrackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initPaints();
    }

    @TargetApi(21)
    public ProgressTrackView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initPaints();
    }

    public void setProgress(float progress) {
        // No redraw is requested here, so the new value appears on the next draw.
        this.progress = progress;
    }

    public void setProgressRatio(float completed, float total) {
        // For example, 3 of 4 gives 0.75. A total of 0 gives Infinity or NaN by float division.
        this.setProgress(completed / total);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Lines are centered on half the height, computed with integer division.
        canvas.drawLine(0, this.viewHeight / 2, (float) this.viewWidth, this.viewHeight / 2, this.tintPaint);
        // The outline is inset by half its stroke width so the stroke stays inside the view
        // horizontally, and it spans the bar thickness centered vertically.
        canvas.drawRect(this.outlineWidth / 2.0f, ((float) this.viewHeight - this.barThickness) / 2.0f, (float) this.viewWidth - this.outlineWidth / 2.0f, ((float) this.viewHeight + this.barThickness) / 2.0f, this.outlinePaint);
        if (this.progress > 0) {
            // For example, a width of 200 with progress 0.5 draws the track to x = 100. A progress
            // of 0 or NaN draws no track.
            canvas.drawLine(0, this.viewHeight / 2, (float) this.viewWidth * this.progress, this.viewHeight / 2, this.trackPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always exactly the bar thickness truncated to an int, whatever the parent
        // requests. The width is measured normally.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((int) this.barThickness, View.MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }
}
