/*
 * Works as a picker built on a FrameLayout whose only child is the view the adapter returns for
 * the chosen position. A ListPopupWindow anchored to this view lists the same adapter. Picking an
 * entry first informs the item click listener, then rebuilds the shown child, then dismisses the
 * popup. Every dismissal reports false to the shown listener. The popup opens only when
 * showDropDown is called.
 */
package com.brarera.iqos.main.fragments.usage.usage_details_nbw;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ListPopupWindow;

/**
 * A period picker: it shows the chosen option (the first one when options are set), and tapping it
 * opens its options in a drop-down anchored below it. The listener hears when the drop-down opens
 * and closes; a picked option closes it.
 */
public class CustomSpinner extends FrameLayout {

    public interface DropDownShownListener {
        void onDropDownShown(boolean shown);
    }

    private final ListPopupWindow popup;
    @Nullable
    private ListAdapter adapter;
    @Nullable
    private DropDownShownListener dropDownShownListener;
    @Nullable
    private AdapterView.OnItemClickListener itemClickListener;

    public CustomSpinner(@NonNull Context context) {
        this(context, null);
    }

    public CustomSpinner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Anchored to this view so the list opens against it, and modal so it keeps input until
        // dismissed.
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setOnItemClickListener((parent, view, position, id) -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(parent, view, position, id);
            }
            // The outside listener runs before the shown child changes; dismiss then triggers
            // notifyShown(false) through the dismiss listener.
            showOption(position);
            popup.dismiss();
        });
        popup.setOnDismissListener(() -> notifyShown(false));
    }

    @Nullable
    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(@Nullable ListAdapter adapter) {
        this.adapter = adapter;
        popup.setAdapter(adapter);
        // A new adapter always resets the shown choice to position 0.
        showOption(0);
    }

    private void showOption(int position) {
        removeAllViews();
        // Out-of-range positions, such as 0 with a count of 0 or a null adapter, leave the view
        // empty without asking the adapter for a view.
        if (adapter != null && position < adapter.getCount()) {
            // A null convertView means a fresh view is built for each choice, and it becomes the
            // only child.
            addView(adapter.getView(position, null, this));
        }
    }

    public void showDropDown() {
        popup.show();
        // True is reported right after show(); false comes only from the dismiss listener.
        notifyShown(true);
    }

    public void setDropDownShownListener(@Nullable DropDownShownListener listener) {
        dropDownShownListener = listener;
    }

    public void setOnItemClickedListener(@Nullable AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private void notifyShown(boolean shown) {
        if (dropDownShownListener != null) {
            dropDownShownListener.onDropDownShown(shown);
        }
    }
}
