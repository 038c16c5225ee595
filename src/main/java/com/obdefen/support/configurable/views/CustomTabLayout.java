/*
 * TabLayout that adds a configurable end margin after each tab and animates tabs between two
 * layouts. The margin comes from an XML dimension. setupWithViewPager registers an observer on the
 * pager's adapter so applyTabMargins reruns when the adapter's data changes, and it also records
 * this view's own horizontal margins. expandTabs and shrinkTabs both compute a per-tab width from
 * the screen width minus those margins, then start one staggered animation per tab that
 * interpolates the tab's end margin and layout weight. Tab views are reached as children of this
 * layout's first child.
 */
package com.obdefen.support.configurable.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.brarera.iqos.R;

public class CustomTabLayout extends TabLayout {
    /**
     * Each tab animation lasts this long, and tab i starts i times half of this duration later.
     */
    private final int animationDuration = 300; // ms

    private int tabMargin;
    /**
     * Sum of this view's start and end margins, set in setupWithViewPager. It stays 0 until then.
     */
    private int horizontalMargin = 0;

    /**
     * The adapter currently observed, kept so the observer can be unregistered when the pager
     * changes.
     */
    private PagerAdapter observedAdapter;

    // Re-applies the tab margins when the adapter's data changes
    private final DataSetObserver marginObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();

            applyTabMargins();
        }
    };

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attributes) {
        TypedArray ta = context.obtainStyledAttributes(attributes, R.styleable.CustomTabLayout);
        try {
            // The dimension is in pixels and truncated to int.
            tabMargin = (int) ta.getDimension(R.styleable.CustomTabLayout_ctlTabMargin, 0);
        } finally {
            ta.recycle();
        }
    }

    /**
     * Each tab starts at weight 1 with tabMargin and animates to weight 0 with an end margin of
     * one full tab width. The listener fires when the last tab's animation ends.
     */
    public void expandTabs(OnFinishListener listener) {
        if (getTabCount() > 0) {
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            // This is integer division: the pixel difference is divided by the tab count as ints
            // before widening. For example, 1080 - 32 = 1048 over 3 tabs gives 349.0, not 349.33.
            double w = (displayMetrics.widthPixels - horizontalMargin) / getTabCount();

            final double tabWidth = w;
            // Fraction of the animation before which the margin stays at tabMargin. For example,
            // tabMargin 16 with tabWidth 349 gives about 0.046, which keeps the interpolated
            // margin from dropping below the fixed one.
            final double threshold = tabMargin / tabWidth;

            for (int i = 0; i < getTabCount(); i++) {
                final View tab = ((ViewGroup) getChildAt(0)).getChildAt(i);
                final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
                params.setMargins(0, 0, tabMargin, 0);
                params.weight = 1f;
                Animation a = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        if (threshold < interpolatedTime) {
                            params.setMarginEnd((int) (tabWidth * interpolatedTime));
                            params.weight = 1 - interpolatedTime;
                        }
                        tab.setLayoutParams(params);
                    }
                };
                a.setDuration(animationDuration);
                // Staggers the start: with 300 ms the tabs begin at 0, 150, 300 ms and so on.
                a.setStartOffset((i * animationDuration) / 2);

                // Only the last tab gets a listener. It starts last and every animation has the
                // same duration, so it also ends last.
                if (i == getTabCount() - 1) {
                    a.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (listener != null) {
                                listener.onFinish();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                    });
                }
                tab.startAnimation(a);
            }
        }
    }

    /**
     * Reverse of expandTabs: each tab starts at weight 0 with an end margin of one tab width and
     * animates back to weight 1 with tabMargin.
     */
    public void shrinkTabs() {
        if (getTabCount() > 0) {
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            double w = (displayMetrics.widthPixels - horizontalMargin) / getTabCount();

            final double tabWidth = w;
            final double threshold = tabMargin / tabWidth;

            for (int i = 0; i < getTabCount(); i++) {
                final View tab = ((ViewGroup) getChildAt(0)).getChildAt(i);
                final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
                params.setMargins(0, 0, (int) tabWidth, 0);
                params.weight = 0f;

                Animation a = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        // Uses the remaining fraction 1 - t. While the shrinking margin is still
                        // at least tabMargin it is interpolated; after that it snaps to tabMargin
                        // and full weight, so each tab ends exactly at its resting layout.
                        if (threshold <= (1 - interpolatedTime)) {
                            params.setMarginEnd((int) (tabWidth * (1 - interpolatedTime)));
                            params.weight = interpolatedTime;
                        } else {
                            params.setMarginEnd(tabMargin);
                            params.weight = 1f;
                        }
                        tab.setLayoutParams(params);
                    }
                };

                a.setAnimationListener(new Animation.AnimationListener() {
                    private void resetAlpha() {
                        CustomTabLayout.this.setAlpha(1f);
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Posted so this view's alpha is set to fully opaque on a later
                        // message-loop pass after each tab's animation begins.
                        post(this::resetAlpha);
                    }

                    @Override public void onAnimationEnd(Animation animation) {}
                    @Override public void onAnimationRepeat(Animation animation) {}
                });

                a.setDuration(animationDuration);
                a.setStartOffset((i * animationDuration) / 2);
                tab.startAnimation(a);
            }
        }
    }

    /**
     * Changes the existing params in place without calling setLayoutParams, so the new margins
     * take effect on the tabs' next layout pass.
     */
    public void applyTabMargins() {
        if (getTabCount() > 0) {
            for (int i = 0; i < getTabCount(); i++) {
                View tab = ((ViewGroup) getChildAt(0)).getChildAt(i);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
                params.setMargins(0, 0, tabMargin, 0);
            }
        }
    }

    public void setContentDescription(String contentDescription) {
        if (getTabCount() > 0) {
            for (int i = 0; i < getTabCount(); i++) {
                View tab = ((ViewGroup) getChildAt(0)).getChildAt(i);
                // Each tab gets the given text followed by its zero-based index, so "tab" becomes
                // tab0, tab1 and so on.
                tab.setContentDescription(contentDescription + i);
            }
        }
    }

    /**
     * tabNumber is one-based, and values outside 1..getTabCount() are ignored. The tab gets fresh
     * params with zero width and weight 1. The margin goes on the left in right-to-left layouts
     * and on the right otherwise.
     */
    public void setTabMargin(int tabNumber) {
        int nthTab = tabNumber - 1;
        if (tabNumber > 0 && tabNumber <= getTabCount()) {
            View tab = ((ViewGroup) getChildAt(0)).getChildAt(nthTab);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            param.weight = 1f;
            if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                param.setMargins(tabMargin, 0, 0, 0);
            } else {
                param.setMargins(0, 0, tabMargin, 0);
            }
            tab.setLayoutParams(param);
        }
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        setupWithViewPager(viewPager, true);
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager, boolean autoRefresh) {

        // The previous adapter is unregistered first so the observer is not left on an adapter
        // that is no longer used.
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(marginObserver);
            observedAdapter = null;
        }
        if (viewPager != null && viewPager.getAdapter() != null) {
            observedAdapter = viewPager.getAdapter();
            observedAdapter.registerDataSetObserver(marginObserver);
        }

        super.setupWithViewPager(viewPager, autoRefresh);

        // Own margins are read only when the layout params support margins. They are later
        // subtracted from the screen width in expandTabs and shrinkTabs.
        if (getLayoutParams() != null
                && ViewGroup.MarginLayoutParams.class.isAssignableFrom(getLayoutParams().getClass())) {
            ViewGroup.MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
            horizontalMargin = params.getMarginStart() + params.getMarginEnd();
        }
    }

    /**
     * Called once, when the last tab's expandTabs animation ends.
     */
    public interface OnFinishListener {
        void onFinish();
    }
}
