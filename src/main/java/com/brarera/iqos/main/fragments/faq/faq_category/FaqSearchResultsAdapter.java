/*
 * Shows submitted FAQ search results as a list of question titles; tapping a row opens the answer
 * screen for that question through the current activity. The presenter creates this adapter once
 * and replaces its contents with setItems.
 */
package com.brarera.iqos.main.fragments.faq.faq_category;

import app.support.faq.FaqQuestion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.managershelper.ManagersHelper;
import com.brarera.iqos.main.activities.main.GlobalActivity;

import java.util.List;

@Deprecated
public class FaqSearchResultsAdapter extends RecyclerView.Adapter<FaqSearchResultsAdapter.FaqItemViewHolder> {

    /**
     * Read directly by getItemCount and onBindViewHolder, so it must not be null.
     */
    private List<FaqQuestion> items;

    public FaqSearchResultsAdapter(List<FaqQuestion> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull FaqItemViewHolder holder, int position) {
        FaqQuestion item = items.get(position);
        holder.bind(item);
    }

    @NonNull
    @Override
    public FaqItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View faqItemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.support_search_result_item, parent, false);

        return new FaqItemViewHolder(faqItemView);
    }

    /**
     * Replaces the list and redraws all rows; the given list is kept, not copied.
     */
    public void setItems(List<FaqQuestion> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class FaqItemViewHolder extends RecyclerView.ViewHolder {

        ConfigurableTextView titleView;
        View itemView;

        public FaqItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.titleView = itemView.findViewById(R.id.tv_support_result_title);
        }

        /**
         * Does nothing unless the current activity is a GlobalActivity; in that case it opens
         * FAQ_ANSWER with the question under the QUESTION key.
         */
        private static void openQuestion(FaqQuestion item, View view) {
            FragmentActivity activityContext = ManagersHelper.getCurrentActivity();
            if (activityContext instanceof GlobalActivity) {
                Bundle argBundle = new Bundle();
                argBundle.putSerializable("QUESTION", item);
                ((GlobalActivity) activityContext).openScreen("FAQ_ANSWER", argBundle, null, null);
            }
        }

        void bind(FaqQuestion item) {
            // Shows the title by its localization key, without the bold highlight that the
            // predictions popup adds.
            titleView.setTextByKey(item.getTitleKey());

            // The listener is set again on each bind, so a recycled row opens the question that is
            // bound to it now.
            itemView.setOnClickListener(v -> openQuestion(item, v));
        }
    }
}
