/*
 * Supplies FAQ questions to the search view's predictions popup. PredictionsFilter filters the
 * full question list it got at construction by localized title, records the typed constraint in
 * currentFilter, and passes the matches to updateItems. getCount, getItem and getView then read
 * the filtered list, and getView bolds the typed text within each title.
 */
package com.brarera.iqos.main.fragments.faq.faq_category;

import app.support.faq.FaqQuestion;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;

import java.util.List;

@Deprecated
public class FaqPredictionsAdapter extends ArrayAdapter {

    private final Activity activity;
    @LayoutRes
    private final int layoutResId;
    /**
     * Keeps the full list, so each new constraint is matched against all questions and not against
     * the previous matches.
     */
    private final PredictionsFilter filter;
    /**
     * Current popup rows: at first the full list, then replaced by each filter result. The
     * ArrayAdapter's own storage stays empty, so the count and item overrides read this field.
     */
    private List<FaqQuestion> items;

    /**
     * Last constraint seen by the filter, which getView uses to bold the match; null or empty
     * means no highlight.
     */
    private CharSequence currentFilter;

    public FaqPredictionsAdapter(@NonNull Activity activity, @LayoutRes int layoutResId, List<FaqQuestion> items) {
        super(activity, layoutResId);
        this.layoutResId = layoutResId;
        this.activity = activity;
        this.items = items;
        this.filter = new PredictionsFilter(items);
    }

    @NonNull
    @Override
    public PredictionsFilter getFilter() {
        return filter;
    }

    @Nullable
    @Override
    public FaqQuestion getItem(int position) {
        return items.get(position);
    }

    public void updateItems(List<FaqQuestion> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // Recycled rows are reused as they are; only new rows are inflated from the layout passed
        // in.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(layoutResId, parent, false);
        }

        FaqQuestion question = getItem(position);

        if (question != null) {
            ConfigurableTextView title = convertView.findViewById(R.id.tv_support_question_title);

            if (question.getTitleKey() != null) {
                String localizedTitle = ConfigManager.getInstance().getLocalizedString(question.getTitleKey());

                // An empty localized title clears the view's text.
                if (!localizedTitle.isEmpty()) {
                    title.setText(FaqSearchUtils.highlightMatch(localizedTitle, currentFilter));
                } else {
                    title.setText("");
                }
            }
        }

        return convertView;
    }

    public class PredictionsFilter extends Filter {

        private final List<FaqQuestion> items;

        public PredictionsFilter(List<FaqQuestion> items) {
            this.items = items;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            currentFilter = constraint;

            // A null or empty constraint returns the whole list, so clearing the field shows every
            // question again.
            if ((constraint != null) && (constraint.length() > 0)) {
                List<FaqQuestion> filteredTitles = FaqSearchUtils.filterQuestions(items, constraint, true);

                results.count = filteredTitles.size();
                results.values = filteredTitles;

            } else {
                results.count = items.size();
                results.values = items;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // The cast holds because performFiltering stores a List of FaqQuestion in values in
            // both branches.
            FaqPredictionsAdapter.this.updateItems((List<FaqQuestion>) results.values);
        }

    }
}
