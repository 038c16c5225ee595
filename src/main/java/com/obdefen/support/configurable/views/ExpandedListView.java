package com.obdefen.support.configurable.views;

import annotations.Nullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

/**
 * An {@link android.widget.ExpandableListView} that expands to take up the full height
 * specified by its contents.
 */
public final class ExpandedListView extends ExpandableListView {

    /**
     * Constructor as per {@link android.widget.ExpandableListView#ExpandableListView(android.content.Context)}.
     */
    public ExpandedListView(@Nullable Context context) {
        this(context, null);
    }

    /**
     * Constructor as per {@link android.widget.ExpandableListView#ExpandableListView(android.content.Context, android.util.AttributeSet)}.
     */
    public ExpandedListView(@Nullable Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor as per {@link android.widget.ExpandableListView#ExpandableListView(android.content.Context, android.util.AttributeSet, int)}.
     */
    public ExpandedListView(@Nullable Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Auto-adjusts the height for the contents of the {@link ExpandedListView}.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The mode is AT_MOST despite the name. A huge bound lets every row be measured, so the
        // list grows instead of scrolling. Shifting right by 2 keeps the size clear of
        // MeasureSpec's two mode bits.
        int heightMeasureExactly = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureExactly);

        ViewGroup.LayoutParams params = getLayoutParams();
        int measuredHeight = getMeasuredHeight();
        if (params.height != measuredHeight) {
            params.height = measuredHeight;
            setLayoutParams(params);
        }
    }
}
