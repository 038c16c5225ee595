/*
 * Draws horizontal rule lines behind an edit field's text, one per line, with their color and
 * spacing taken from the configuration map. applyConfiguration reads the offset, widens the line
 * spacing by it and calls setHasErrors(false), which builds the line paint in the normal color.
 * onDraw paints the rules first and then lets the superclass draw the text on top. Calling
 * setHasErrors(true) later swaps in the error color.
 */
package com.brarera.iqos.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.obdefen.support.configurable.views.ConfigurableEditText;
import com.brarera.iqos.helpers.configuration.ConfigManager;

public class HorizontalLineEditText
        extends ConfigurableEditText
{
    private final Rect lineRect = new Rect();
    private Paint linePaint;
    private int lineOffset;

    @Override
    public void applyConfiguration() {
        super.applyConfiguration();
        setHasErrors(false);
        Object offset = this.map.get("horizontal_line_base_offset");
        if (offset instanceof String && ((String) offset).matches("^\\d+$")) {
            // Only an all-digit string is used, and it is scaled by 2.2222 and then truncated. For
            // example, "9" gives 9 * 2.2222 = 19.9998, so the offset is 19.
            this.lineOffset = (int) ((float) Integer.valueOf((String) offset) * 2.2222f);
            // With a multiplier of 0, the spacing is just the added amount, so each line becomes
            // the current line height plus the offset.
            this.setLineSpacing((float) this.getLineHeight() + (float) this.lineOffset, 0.0f);
        }
    }

    public HorizontalLineEditText(Context context) {
        super(context);
    }

    public HorizontalLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalLineEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division counts the whole lines that fit in the view. For example, a height of
        // 300 with 60-pixel lines gives 5 rules. If the text has 7 lines, 7 rules are drawn
        // instead.
        int count = this.getHeight() / this.getLineHeight();
        if (this.getLineCount() > count) {
            count = this.getLineCount();
        }
        // getLineBounds returns the first baseline and fills lineRect with the horizontal bounds
        // that every rule reuses.
        int baseline = this.getLineBounds(0, this.lineRect);
        for (int i = 0; i < count; ++i) {
            canvas.drawLine((float) this.lineRect.left, (float) (baseline + this.lineOffset), (float) this.lineRect.right, (float) (baseline + this.lineOffset), this.linePaint);
            baseline += this.getLineHeight();
        }
        super.onDraw(canvas);
    }

    public void setHasErrors(boolean errors) {
        this.linePaint = new Paint();
        this.linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.linePaint.setStrokeWidth(ConfigManager.getInstance().getDensity());
        // When the color is missing or does not parse, the new Paint keeps its default color.
        Integer color = ConfigManager.parseColor(this.map.get(errors ? "horizontal_line_error_color" : "horizontal_line_color"));
        if (color != null) {
            this.linePaint.setColor(color);
        }
    }
}
