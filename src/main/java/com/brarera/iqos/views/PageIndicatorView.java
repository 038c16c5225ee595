/*
 * Draws a row of page dots for a ViewPager and cross-fades the highlight from the old page to the
 * new one. attachToViewPager registers it for page and adapter changes, but the dot count comes
 * from the adapter given to setAdapter, which also redraws on data changes. With no adapter or
 * fewer than two pages nothing is drawn and page selections are ignored. Each selection starts a
 * 200 ms animator that drives fadeAlpha from 255 to 0, which onDraw uses to fade out the previous
 * dot and fade in the current one. The last dot can be drawn as a notched square instead of a
 * circle.
 */
package com.brarera.iqos.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarera.iqos.helpers.animation.AnimationCurves;

import com.brarera.iqos.R;

public class PageIndicatorView extends View implements ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener {

    private Paint backgroundPaint;

    private Paint foregroundPaint;

    private RectF dotBounds;

    private int dotSize;

    private int maxSpacing;

    private int selectedDotSize;

    /**
     * previousPage and currentPage both start at 0, so dot 0 is drawn fully highlighted before any
     * selection.
     */
    private int previousPage;

    private int currentPage;

    private boolean lastItemElongated;

    /**
     * Alpha of the outgoing highlight; the incoming one uses 255 minus this value.
     */
    private int fadeAlpha = 255;

    @Nullable
    private PagerAdapter adapter;

    @Nullable
    private DataSetObserver dataSetObserver;

    public PageIndicatorView(Context context) {
        super(context);
        initialize(context);
    }

    public PageIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public PageIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void animateToPage(int page) {
        // Moving currentPage into previousPage before the animator starts lets onDraw fade both
        // dots from the same fadeAlpha.
        previousPage = currentPage;
        currentPage = page;

        final ValueAnimator animator = ValueAnimator.ofInt(255, 0);
        animator.setInterpolator(AnimationCurves.getInterpolator());
        animator.setDuration(200);
        animator.addUpdateListener(this::updateFadeAlpha);
        animator.start();
    }

    private void initialize(Context context) {
        dotSize = context.getResources().getDimensionPixelSize(R.dimen.page_indicator_view_dot_size);
        selectedDotSize = context.getResources().getDimensionPixelSize(R.dimen.page_indicator_view_dot_size_selected);
        maxSpacing = context.getResources().getDimensionPixelSize(R.dimen.page_indicator_view_dot_spacing);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(ResourcesCompat.getColor(context.getResources(),
                R.color.grey50, null));
        backgroundPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        foregroundPaint = new Paint();
        foregroundPaint.setColor(ResourcesCompat.getColor(context.getResources(),
                R.color.grey40, null));
        foregroundPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        dotBounds = new RectF();
    }

    private void updateFadeAlpha(ValueAnimator animator) {
        fadeAlpha = (int) animator.getAnimatedValue();
        invalidate();
    }

    public void attachToViewPager(ViewPager viewPager, boolean lastItemElongated) {
        viewPager.addOnPageChangeListener(this);
        viewPager.addOnAdapterChangeListener(this);
        this.lastItemElongated = lastItemElongated;
    }

    @Override
    public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter,
                                 @Nullable PagerAdapter newAdapter) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int width = getWidth();
        final int height = getHeight();

        int startX;
        int startY = (height - dotSize) / 2;

        // Corner inset of the elongated last dot: for a 10 px dot, 10 / 2.5 gives 4 px trimmed
        // from each end of the two crossing rectangles.
        int smallCornerRadius = (int) (dotSize / 2.5);
        int bigCornerRadius = (int) (selectedDotSize / 2.5);

        if (adapter != null && adapter.getCount() > 1) {
            int dotsCount = adapter.getCount();
            int barWidth = dotSize * dotsCount;

            int remainingWidth = width - barWidth;

            // The gap is the leftover width split across the gaps, capped at maxSpacing. Example:
            // width 100 with 5 dots of 10 px leaves 50 px, 50 / 4 = 12; with maxSpacing 8 the gap
            // is 8, requiredSpace is 82, and startX (100 - 82) / 2 = 9 centres the row.
            int remainderBetweenDots = remainingWidth / (dotsCount - 1);
            // If the dots alone are wider than the view, the gap drops to 0 and the row starts at
            // 0, running past the right edge.
            int spaceBetweenDots = remainderBetweenDots < 0 ?
                    0 : Math.min(remainderBetweenDots, maxSpacing);
            int requiredSpace = (dotSize * dotsCount) + (spaceBetweenDots * (dotsCount - 1));

            startX = Math.max(0, width - requiredSpace) / 2;

            for (int i = 0; i < dotsCount; i++) {
                // Two overlapping rectangles, one narrowed vertically and one horizontally, form a
                // square with notched corners rather than a circle.
                if (i == (dotsCount - 1) && lastItemElongated) {
                    canvas.drawRect(startX, startY + smallCornerRadius,
                            startX + dotSize, startY + dotSize - smallCornerRadius, backgroundPaint);
                    canvas.drawRect(startX + smallCornerRadius, startY,
                            startX + dotSize - smallCornerRadius, startY + dotSize, backgroundPaint);
                } else {
                    dotBounds.set(startX, startY, startX + dotSize, startY + dotSize);
                    canvas.drawOval(dotBounds, backgroundPaint);
                }

                if (i == currentPage || i == previousPage) {
                    // Centres the selected dot on the background dot; the offset is negative when
                    // the selected size is larger.
                    int fadeTopLeftOffset = (dotSize - selectedDotSize) / 2;
                    int selectedStartX = startX + fadeTopLeftOffset;
                    int selectedStartY = startY + fadeTopLeftOffset;

                    // Moving from page 0 to 2 with fadeAlpha at 200 draws dot 2 at alpha 55 and
                    // dot 0 at 200; when current equals previous the dot stays fully opaque.
                    int alpha = i == currentPage ?
                            (currentPage != previousPage ? 255 - fadeAlpha : 255) : fadeAlpha;
                    foregroundPaint.setAlpha(alpha);

                    if (i == (dotsCount - 1) && lastItemElongated) {
                        canvas.drawRect(selectedStartX, selectedStartY + bigCornerRadius,
                                selectedStartX + selectedDotSize,
                                selectedStartY + selectedDotSize - bigCornerRadius, foregroundPaint);
                        canvas.drawRect(selectedStartX + bigCornerRadius, selectedStartY,
                                selectedStartX + selectedDotSize - bigCornerRadius,
                                selectedStartY + selectedDotSize, foregroundPaint);
                    } else {
                        dotBounds.set(selectedStartX, selectedStartY,
                                selectedStartX + selectedDotSize,
                                selectedStartY + selectedDotSize);
                        canvas.drawOval(dotBounds, foregroundPaint);
                    }
                }

                startX += dotSize + spaceBetweenDots;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // Selections made before an adapter is set are dropped, leaving currentPage unchanged.
        if (adapter != null) {
            animateToPage(position);
        }
    }

    public void setAdapter(@Nullable PagerAdapter adapter) {
        // Unregisters the observer from the previous adapter so it stops invalidating this view.
        if (this.adapter != null && dataSetObserver != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;

        if (adapter != null) {
            dataSetObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    invalidate();
                }
            };
            adapter.registerDataSetObserver(dataSetObserver);
        }
    }

    /**
     * Attaches with a circular last dot.
     */
    public void setViewPager(ViewPager viewPager) {
        attachToViewPager(viewPager, false);
    }
}
