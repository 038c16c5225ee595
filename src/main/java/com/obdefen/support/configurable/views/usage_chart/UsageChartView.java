/*
 * Renders a vertical stack of UsageColumnView bars, one per value in ChartData, each scaled
 * against the largest raw value, with a footnote below that explains marked bars. setData posts
 * updateData to the view's queue. updateData rebuilds every bar through layoutBars when no bars
 * exist or the value count has changed; otherwise refreshBars updates the existing bars in place.
 * Both paths mark recalculated and not-yet-finished values with the explanation postfix, call
 * updateFootnote, and edit one ConstraintSet that is applied at the end. The postfix and footnote
 * strings are read on each pass, so a change to them shows only on the next update.
 */
package com.obdefen.support.configurable.views.usage_chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.TextViewCompat;

import com.amazonaws.util.StringUtils;
import com.annimon.stream.Stream;
import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ViewUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class UsageChartView extends ConstraintLayout {

    // Bar fraction used for a zero value.
    public static final int ZERO_VALUE_MARKER = -3;

    /**
     * Ids of the columns currently added, in top-to-bottom order. layoutBars replaces them, and
     * refreshBars looks them up by index.
     */
    private List<Integer> barViewIds;
    /**
     * Most recent data; it stays null until the first posted update runs.
     */
    private ChartData data;
    private TextView footnoteView;

    private String explanationPostfix;
    private String noDataYetFootnote;
    private String partialDataFootnote;

    public UsageChartView(Context context) {
        this(context, null);
    }

    public UsageChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UsageChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Cloning copies the current constraints of every child, so each edit starts from the live
     * layout rather than from an empty set.
     */
    private ConstraintSet getConstraintSet() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        return constraintSet;
    }

    private void applyConstraints(ConstraintSet constraintSet) {
        constraintSet.applyTo(this);
    }

    /**
     * Divides by the largest raw value among all values. Example: values 5, 10 and 20 give 0.25,
     * 0.5 and 1.0. A zero value returns ZERO_VALUE_MARKER before any division.
     */
    private float barFraction(int animableValue) {
        if (animableValue == 0) {
            return ZERO_VALUE_MARKER;
        }
        return (float) animableValue / Stream.of(data.getValues())
                .mapToInt(DataUsageValue::getRawValue)
                .max()
                .getAsInt();
    }

    private void initViews() {
        barViewIds = new ArrayList<>();

        // The footnote is created once and hidden, with a width of 0 so it stretches between the
        // parent's edges. layoutBars later anchors its top below the last bar.
        footnoteView = new TextView(getContext());
        footnoteView.setId(View.generateViewId());
        footnoteView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        TextViewCompat.setTextAppearance(footnoteView, R.style.UsageChartFootnoteText);
        addView(footnoteView);
        footnoteView.setVisibility(View.GONE);

        ConstraintSet constraintSet = getConstraintSet();
        constraintSet.connect(footnoteView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.connect(footnoteView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.constrainWidth(footnoteView.getId(), 0);

        applyConstraints(constraintSet);
    }

    private void layoutBars(ConstraintSet constraintSet, boolean sequentialAnimations) {
        // Old columns are removed and forgotten before rebuilding; the new ones get fresh
        // generated ids.
        for (Integer viewId : barViewIds) {
            final View columnView = findViewById(viewId);
            removeView(columnView);
        }
        barViewIds.clear();

        int prevId = ConstraintSet.UNSET;
        int animableValue;
        String extraDescription;
        boolean recalculated = false;
        boolean notYetFinished = false;
        // Worked out over all values before the loop, because a not-yet column's marker depends on
        // every column, not only on earlier ones.
        boolean anyRecalculated = Stream.of(data.getValues()).anyMatch(DataUsageValue::isRecalculated);

        for (int index = 0; index < data.getValues().size(); index++) {
            UsageColumnView columnView = new UsageColumnView(getContext(), sequentialAnimations);
            int viewId = View.generateViewId();
            columnView.setId(viewId);
            addView(columnView);

            animableValue = data.getValues().get(index).getRawValue();

            extraDescription = "";

            if (data.getValues().get(index).isRecalculated()) {
                extraDescription += explanationPostfix;
                recalculated = true;
            }

            // The not-yet marker gets an extra postfix when any column in the data is recalculated.
            // With postfix "*", a recalculated column ends in "*" and a not-yet column in
            // "**", matching the prefixes in updateFootnote.
            if (data.getValues().get(index).isNotDatePeriodYet()) {
                // This assigns rather than appends, so a value that is both recalculated and not
                // yet finished keeps only the not-yet marker, while recalculated still becomes
                // true.
                extraDescription = explanationPostfix;
                if (anyRecalculated) {
                    extraDescription += explanationPostfix;
                }
                notYetFinished = true;
            }

            // The title and marker are joined with a space, and the last argument shows the extra
            // description only when a marker was set.
            columnView.bindColumn(
                    StringUtils.join(" ",
                            data.getTitles().get(index),
                            extraDescription),
                    animableValue,
                    barFraction(animableValue),
                    !extraDescription.isEmpty());

            // The first column hangs from the parent's top and each later column is chained below
            // the previous one, which forms the vertical stack.
            if (prevId == ConstraintSet.UNSET) {
                constraintSet.connect(viewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            } else {
                constraintSet.connect(viewId, ConstraintSet.TOP, prevId, ConstraintSet.BOTTOM);
            }
            constraintSet.connect(viewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.connect(viewId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);

            applyBarFraction(columnView, animableValue);

            constraintSet.constrainHeight(viewId, ConstraintLayout.LayoutParams.WRAP_CONTENT);

            barViewIds.add(viewId);
            prevId = viewId;
        }

        // The footnote is reset to hidden here, and updateFootnote decides whether to show it.
        constraintSet.setVisibility(footnoteView.getId(), View.GONE);
        constraintSet.connect(footnoteView.getId(), ConstraintSet.TOP, prevId, ConstraintSet.BOTTOM);
        constraintSet.setMargin(footnoteView.getId(), ConstraintSet.TOP, ViewUtilsKt.dpToPx(getContext(), 24));

        updateFootnote(constraintSet, recalculated, notYetFinished);
    }

    private void updateData(ChartData data, boolean sequentialAnimations) {
        // The count is compared against the old data before it is replaced. On the first call
        // barViewIds is empty, so the short-circuit never reads this.data while it is still null.
        boolean requestLayout = barViewIds.isEmpty() || data.getValues().size() != this.data.getValues().size();
        this.data = data;

        ConstraintSet constraintSet = getConstraintSet();

        if (requestLayout) {
            layoutBars(constraintSet, sequentialAnimations);
        } else {
            refreshBars(constraintSet);
        }

        applyConstraints(constraintSet);
    }

    private void applyBarFraction(UsageColumnView columnView, int animableValue) {
        columnView.setBaseLineSizes(barFraction(animableValue));
    }

    /**
     * With postfix "*": recalculated values alone give "*" plus the partial footnote, and not-yet
     * values alone give "*" plus the no-data footnote. When both occur, the text is "*" and the
     * partial footnote, a blank line, then "**" and the no-data footnote, matching the column
     * markers.
     */
    private void updateFootnote(ConstraintSet constraintSet, boolean recalculated, boolean notYetFinished) {
        if (!recalculated && !notYetFinished) {
            constraintSet.setVisibility(footnoteView.getId(), View.GONE);
        } else {
            String usedExplanationPostfix = explanationPostfix;
            StringBuilder textBuilder = new StringBuilder();
            if (recalculated) {
                textBuilder.append(usedExplanationPostfix);
                textBuilder.append(partialDataFootnote);
                usedExplanationPostfix += explanationPostfix;
            }
            if (notYetFinished) {
                if (textBuilder.length() != 0) {
                    textBuilder.append("\n\n");
                }
                textBuilder.append(usedExplanationPostfix);
                textBuilder.append(noDataYetFootnote);
            }
            footnoteView.setText(textBuilder);
            constraintSet.setVisibility(footnoteView.getId(), View.VISIBLE);
        }
    }

    private void refreshBars(ConstraintSet constraintSet) {
        String extraDescription;
        boolean recalculated = false;
        boolean notYetFinished = false;
        boolean anyRecalculated = Stream.of(data.getValues()).anyMatch(DataUsageValue::isRecalculated);

        // Indexes data values by column position; the lengths match because updateData takes this
        // path only when the new count equals the old one, and layoutBars made one column per old
        // value.
        for (int index = 0; index < barViewIds.size(); index++) {
            UsageColumnView columnView = findViewById(barViewIds.get(index));
            if (columnView != null) {
                DataUsageValue dataUsageValue = data.getValues().get(index);
                columnView.setExtraDescriptionVisible(data.getValues().get(index).isNotDatePeriodYet() ||
                                data.getValues().get(index).isRecalculated());

                extraDescription = "";

                if (data.getValues().get(index).isRecalculated()) {
                    extraDescription += explanationPostfix;
                    recalculated = true;
                }

                if (data.getValues().get(index).isNotDatePeriodYet()) {
                    extraDescription = explanationPostfix;
                    if (anyRecalculated) {
                        extraDescription += explanationPostfix;
                    }
                    notYetFinished = true;
                }

                // Uses the same marker rules as layoutBars, so a refreshed column gets the same
                // title that a rebuild would give it.
                columnView.setTitle(StringUtils.join(" ",
                        data.getTitles().get(index),
                        extraDescription));
                columnView.setExtraDescriptionVisible(!extraDescription.isEmpty());

                columnView.setColumnValue(dataUsageValue.getRawValue());
                applyBarFraction(columnView, dataUsageValue.getRawValue());
            }
        }

        updateFootnote(constraintSet, recalculated, notYetFinished);
    }

    public void setData(ChartData data, boolean sequentialAnimations) {
        // Posting runs the update later on the view's message queue; each call's arguments are
        // captured at call time, and the updates run in the order they were posted.
        post(() -> updateData(data, sequentialAnimations));
    }

    /**
     * This marker is appended to column titles and put before footnote text; not-yet entries get
     * it twice when any value is recalculated.
     */
    public void setExplanationPostfix(String explanationPostfix) {
        this.explanationPostfix = explanationPostfix;
    }

    public void setNoDataYetFootnotes(String noDataYetFootnote) {
        this.noDataYetFootnote = noDataYetFootnote;
    }

    public void setPartialDataFootnotes(String partialDataFootnote) {
        this.partialDataFootnote = partialDataFootnote;
    }
}
