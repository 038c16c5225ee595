/*
 * Lists one page's filter items in a RecyclerView, showing each item's title, count and a check
 * view taken from the shared selection set. Tapping a row flips the check view's enabled flag,
 * which serves as the checked state, and reports the key and the new state to the listener. The
 * adapter itself only reads the selection set.
 */
package com.brarera.iqos.main.fragments.store_locator_2.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;

import java.util.List;
import java.util.Set;

class FilterTabAdapter extends RecyclerView.Adapter<FilterTabAdapter.FilterItemHolder> {
    private final List<FilterItem> items;
    private final FilterSelectionListener listener;
    /**
     * Only read here, at bind time, to decide the starting check state of each row.
     */
    private final Set<String> selectedValues;

    FilterTabAdapter(List<FilterItem> items, FilterSelectionListener listener, Set<String> selectedValues) {
        this.items = items;
        this.listener = listener;
        this.selectedValues = selectedValues;
    }

    @Override
    public void onBindViewHolder(@NonNull FilterItemHolder viewHolder, int position) {
        viewHolder.bind(items.get(position));
    }

    @NonNull
    @Override
    public FilterItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new FilterItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.store_locator_filter_tab_item_row, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class FilterItemHolder extends RecyclerView.ViewHolder {
        private final View rowView;
        private final ConfigurableTextView titleText;
        private final ConfigurableTextView countText;
        private final View checkBox;

        public FilterItemHolder(@NonNull View itemView) {
            super(itemView);
            this.rowView = itemView;
            titleText = itemView.findViewById(R.id.item_filter_text_title);
            countText = itemView.findViewById(R.id.item_filter_text_count);
            checkBox = itemView.findViewById(R.id.item_filter_checkbox);
        }

        /**
         * The enabled flag is the only toggle state, so tapping a row twice reports true and then
         * false, or the reverse. The view argument is unused.
         */
        private void toggle(FilterItem item, View view) {
            checkBox.setEnabled(!checkBox.isEnabled());
            listener.onFilterChanged(item.getKey(), checkBox.isEnabled());
        }

        public void bind(FilterItem filterItem) {
            // Binding resets the check from the shared set. A recycled row shown again after
            // scrolling therefore reflects that set, not taps made since then, which went only to
            // the listener.
            checkBox.setEnabled(selectedValues.contains(filterItem.getKey()));
            // The item's key is passed as the title's text key, and its count is shown as plain
            // digits.
            titleText.setTextByKey(filterItem.getKey());
            countText.setText(String.valueOf(filterItem.getCount()));
            rowView.setOnClickListener(v -> toggle(filterItem, v));
        }
    }
}
