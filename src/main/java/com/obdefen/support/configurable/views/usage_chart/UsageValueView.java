/*
 * A LinearLayout that holds one centred text view showing an integer, with two custom
 * drawable-state flags: over-limit and recalculated. Setting either flag refreshes the drawable
 * state. onCreateDrawableState merges the matching state array into it, so state-based drawables
 * and colours on this view can react.
 */
package com.obdefen.support.configurable.views.usage_chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;
import com.brarera.iqos.R;

public class UsageValueView extends LinearLayout {

    /**
     * Single-entry state arrays that are merged into the drawable state when their flag is set.
     */
    private static final int[] STATE_OVER_LIMIT = {2130969744};
    private static final int[] STATE_RECALCULATED = {2130969745};

    private AppCompatTextView valueView;
    private boolean overLimit;
    private boolean recalculated;

    public UsageValueView(Context context) {
        this(context, null);
    }

    public UsageValueView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UsageValueView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createValueView();
    }

    private int extraStateCount(int parent) {
        // Reserves two state slots beyond what the caller asked for, for the custom states merged
        // in onCreateDrawableState.
        return parent + 2;
    }

    private void createValueView() {
        valueView = new AppCompatTextView(getContext());
        valueView.setGravity(Gravity.CENTER);
        // Filling the whole layout lets the text's gravity centre it within the entire view.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        valueView.setLayoutParams(params);
        TextViewCompat.setTextAppearance(valueView, R.style.UsageValueText);
        addView(valueView);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asking the parent for two extra slots leaves room for both merges, and
        // mergeDrawableStates writes into the unused tail of the array.
        final int[] drawableState = super.onCreateDrawableState(extraStateCount(extraSpace));
        if (overLimit) {
            View.mergeDrawableStates(drawableState, STATE_OVER_LIMIT);
        }
        if (recalculated) {
            View.mergeDrawableStates(drawableState, STATE_RECALCULATED);
        }
        return drawableState;
    }

    public void setValue(int value) {
        valueView.setText(String.valueOf(value));
    }

    public void setValueRecalculated(boolean recalculated) {
        this.recalculated = recalculated;
        // refreshDrawableState runs onCreateDrawableState again, so drawables pick up the new
        // flag.
        refreshDrawableState();
    }

    public void setValueViewOverLimitState(boolean overLimit) {
        this.overLimit = overLimit;
        refreshDrawableState();
    }

    public void setValueViewVisibility(boolean visible) {
        // INVISIBLE rather than GONE keeps the text's space, so hiding the value does not change
        // the view's size.
        valueView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }
}
