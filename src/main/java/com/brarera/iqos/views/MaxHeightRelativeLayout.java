/*
 * Caps a RelativeLayout's height at 80 millimetres, converted to pixels for the current display,
 * and leaves the width as the parent asks.
 */
package com.brarera.iqos.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

public class MaxHeightRelativeLayout extends RelativeLayout
{

    int maxHeightPx;

    public MaxHeightRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMaxHeight();
    }

    public MaxHeightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMaxHeight();
    }

    public MaxHeightRelativeLayout(Context context) {
        super(context);
        initMaxHeight();
    }

    private void initMaxHeight() {
        // Millimetres are converted using the display metrics, so the pixel cap varies with screen
        // density.
        this.maxHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 80, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.maxHeightPx > 0) {
            int h = View.MeasureSpec.getSize(heightMeasureSpec);
            int hm = View.MeasureSpec.getMode(heightMeasureSpec);
            switch (hm) {
                case View.MeasureSpec.EXACTLY:
                    // An exact height stays exact but is cut down to the cap.
                    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Math.min(h, this.maxHeightPx), View.MeasureSpec.EXACTLY);
                    break;
                case View.MeasureSpec.AT_MOST:
                    // An upper bound becomes the smaller of the parent's limit and the cap.
                    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Math.min(h, this.maxHeightPx), View.MeasureSpec.AT_MOST);
                    break;
                case View.MeasureSpec.UNSPECIFIED:
                    // With no parent limit, the cap itself becomes the upper bound, so content
                    // taller than 80 mm is still clipped to it.
                    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(this.maxHeightPx, View.MeasureSpec.AT_MOST);
                    break;
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
