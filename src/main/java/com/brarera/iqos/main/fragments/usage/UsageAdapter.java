/*
 * Shows a row of selectable text cells, one per UsageChartEntry, and highlights the cell at
 * selectedPosition. onBindViewHolder fills each cell through UsageViewHolder.bind, then hands the
 * same text view to listener.onBindItem. A tap is reported back through listener.onItemClicked
 * with the entry and the cell's current adapter position. setItems replaces the whole list and
 * setSelectedPosition moves the highlight, and each one notifies RecyclerView itself.
 */
package com.brarera.iqos.main.fragments.usage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;

import java.util.ArrayList;
import java.util.List;

public class UsageAdapter extends RecyclerView.Adapter<UsageAdapter.UsageViewHolder> {

    /**
     * Receives both the per-cell bind callback and taps; every view holder reaches it through the
     * inner class.
     */
    private final LegalItem listener;
    /**
     * The constructor keeps the caller's list reference, while setItems swaps in a private
     * ArrayList copy.
     */
    private List<UsageChartEntry> items;
    /**
     * Index of the highlighted cell; it is not range-checked, so an index outside the list simply
     * highlights nothing.
     */
    private int selectedPosition;

    public UsageAdapter(final List<UsageChartEntry> items, final int selectedPosition, final LegalItem listener) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    @NonNull
    @Override
    public UsageViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new UsageViewHolder(inflater.inflate(R.layout.usage_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final UsageViewHolder holder, final int position) {
        holder.bind(items.get(position), position == selectedPosition);
        // The listener runs after bind, so any change it makes to the text view overrides the
        // title, background and colour set there.
        listener.onBindItem(position, holder.getTextView());
    }

    public void setItems(List<UsageChartEntry> usageChartEntries) {
        items = new ArrayList<>(usageChartEntries);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setSelectedPosition(final int selectedPosition) {
        final int lastSelectedPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // Both the new and the previous cells are rebound so the old highlight is cleared; moving
        // from 2 to 5 redraws cells 5 and 2, and setting the same index redraws that one cell
        // twice.
        notifyItemChanged(selectedPosition);
        notifyItemChanged(lastSelectedPosition);
    }

    class UsageViewHolder extends RecyclerView.ViewHolder {
        private final ConfigurableTextView textView;

        public UsageViewHolder(@NonNull final View itemView) {
            super(itemView);
            // The cast requires the root view of R.layout.usage_item to be a ConfigurableTextView;
            // any other root fails here with ClassCastException.
            textView = (ConfigurableTextView) itemView;
        }

        private void onItemClicked(final UsageChartEntry item, final View view) {
            // getAdapterPosition is read at tap time, so the reported index follows later inserts
            // or moves rather than the position the cell was bound at.
            listener.onItemClicked(item, getAdapterPosition());
        }

        public void bind(final UsageChartEntry item, final boolean selected) {
            textView.setText(item.getTitle());
            // Resource id 0 removes the background, so unselected cells show none.
            textView.setBackgroundResource(selected ? R.drawable.usage_date_checked_bg : 0);
            if (textView.getContext() != null) {
                textView.setTextColor(textView.getContext().getResources().getColor(selected ? R.color.white : R.color.default_fair_green_color));
            }
            // A new click listener is attached on every bind and captures the current item, so a
            // recycled cell never reports the entry it showed before.
            textView.setOnClickListener(v -> onItemClicked(item, v));
        }

        public ConfigurableTextView getTextView() {
            return textView;
        }
    }
}
