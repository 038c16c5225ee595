/*
 * Shows each pattern as a row with an icon, a localized title and description, and a radio button,
 * and tracks one selected item. Each bind stores the row position on the item and records the item
 * as selected when its flag is set. A tap clears the old item's flag, sets the new one, and
 * rebinds both positions so their icons and radio buttons refresh. The listener then receives the
 * chosen pattern's haptic name.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.responsive_draw.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import patterns.ResponsivePattern;
import patterns.ResponsivePatternItem;

import java.util.ArrayList;
import java.util.List;

public class ResponsiveDrawAdapter extends RecyclerView.Adapter<ResponsiveDrawAdapter.PatternViewHolder> {

    private final List<ResponsivePatternItem> items = new ArrayList<>();
    private final OnPatternSelectedListener listener;

    /**
     * Stays null until an item with its selected flag set is bound or a row is tapped;
     * getSelectedPattern reads it.
     */
    private ResponsivePatternItem selectedItem;

    public ResponsiveDrawAdapter(OnPatternSelectedListener listener) {
        this.listener = listener;
    }

    public ResponsivePattern getSelectedPattern() {
        return selectedItem.getPattern();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PatternViewHolder holder, int position) {

        ResponsivePatternItem item = items.get(position);
        // The position saved here is what selectPattern later passes to notifyItemChanged to
        // rebind that row.
        item.setPosition(position);

        holder.bind(item);
    }

    @NonNull
    @Override
    public PatternViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.responsive_draw_item, parent, false);

        return new PatternViewHolder(view);
    }

    public void setItems(List<ResponsivePatternItem> items) {
        this.items.clear();
        this.items.addAll(items);
        // Replacing the list rebinds every row, and bind sets selectedItem again for any item
        // flagged as selected.
        notifyDataSetChanged();
    }

    class PatternViewHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;
        private final ConfigurableTextView title;
        private final ConfigurableTextView description;
        private final RadioButton radioButton;

        public PatternViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.media_icon);
            title = itemView.findViewById(R.id.media_title);
            description = itemView.findViewById(R.id.media_description);
            radioButton = itemView.findViewById(R.id.apple_logo);
        }

        private int getIconResId(ResponsivePatternItem item) {
            return item.isSelected() ? item.getPattern().getIconActiveResId() :
                    item.getPattern().getIconNotActiveResId();
        }

        private void onItemClick(ResponsivePatternItem item, View view) {
            selectPattern(item);
        }

        private void onRadioClick(ResponsivePatternItem item, View view) {
            selectPattern(item);
        }

        private void selectPattern(ResponsivePatternItem item) {

            ResponsivePatternItem oldItem = selectedItem;
            if (oldItem != null) {
                oldItem.setSelected(false);
            }

            // Checks this holder's radio at once; the notifyItemChanged calls below then rebind
            // the old and new rows from their flags.
            radioButton.setChecked(true);

            item.setSelected(true);
            loadIcon(item);

            selectedItem = item;

            if (oldItem != null) {
                // The old row must be rebound so its radio and icon switch to the unselected
                // state.
                notifyItemChanged(oldItem.getPosition());
            }
            notifyItemChanged(item.getPosition());

            // Reports the haptic pattern name, which the presenter maps to a header icon.
            listener.onPatternSelected(selectedItem.getPattern().getHapticPattern());
        }

        private void loadIcon(ResponsivePatternItem item) {
            int iconRes = getIconResId(item);

            Glide.with(icon.getContext())
                    .load(iconRes)
                    .into(icon);
        }

        private void bindListeners(ResponsivePatternItem item) {
            itemView.setOnClickListener(v -> onItemClick(item, v));
            // The row and its radio lead to the same selection path; the lambdas capture the item
            // bound at this moment, and the next bind replaces them.
            radioButton.setOnClickListener(v -> onRadioClick(item, v));
        }

        private void markSelectedIfChecked(ResponsivePatternItem item) {
            if (item.isSelected()) {
                selectedItem = item;
            }
        }

        public void bind(ResponsivePatternItem item) {
            markSelectedIfChecked(item);
            loadIcon(item);

            title.setTextByKey(item.getPattern().getTitleKey());
            description.setTextByKey(item.getPattern().getDescriptionKey());
            // Radio state follows the item flag on every bind, so a recycled holder does not keep
            // a previous row's check.
            radioButton.setChecked(item.isSelected());

            bindListeners(item);
        }
    }

    public interface OnPatternSelectedListener {
        void onPatternSelected(String patternName);
    }
}
