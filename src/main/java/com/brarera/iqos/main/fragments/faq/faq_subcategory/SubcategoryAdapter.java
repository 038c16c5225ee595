/*
 * Shows an FaqNode as a RecyclerView list. Position 0 is a title row for the node itself, and each
 * later position is a row for one of its children. getItemViewType and onCreateViewHolder pick the
 * holder class, and onBindViewHolder maps each position to a node. A tap on a child row is passed,
 * together with the parent's title, to the QuestionClickListener set through setClickListener.
 */
package com.brarera.iqos.main.fragments.faq.faq_subcategory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.faq.FaqNode;

import app.support.faq.FaqCategory;

@Deprecated
public class SubcategoryAdapter extends RecyclerView.Adapter<SubcategoryAdapter.ItemViewHolder> {

    /**
     * Node whose title heads the list and whose children fill rows 1 onward. Its child list must
     * be non-null, because getItemCount and onBindViewHolder read it.
     */
    private final FaqNode faq;
    /**
     * View-type codes returned by getItemViewType. onCreateViewHolder compares only against
     * HEADER_TYPE, so any other value builds a question row.
     */
    private final int HEADER_TYPE = 0;
    private final int ITEM_TYPE = 1;
    /**
     * Null until setClickListener runs; while it is null, taps on question rows do nothing.
     */
    private QuestionClickListener clickListener;

    SubcategoryAdapter(FaqNode faq) {
        this.faq = faq;
    }

    @Override
    public void onBindViewHolder(@NonNull SubcategoryAdapter.ItemViewHolder holder, int position) {
        // Row 0 shows the node itself and row n shows child n-1. With three children, position 2
        // binds getChildren().get(1).
        if (position == 0) {
            holder.bind(this.faq);
        } else {
            holder.bind(this.faq.getChildren().get(position - 1));
        }
    }

    @NonNull
    @Override
    public SubcategoryAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER_TYPE) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.title_subcategory_item, parent, false);
            return new TitleViewHolder(view);
        } else {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subcategory_item, parent, false);
            return new QuestionViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so a node with no children still shows its title row alone;
        // three children give a count of 4.
        return faq.getChildren().size() + 1;
    }

    void setClickListener(QuestionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return HEADER_TYPE;
        return ITEM_TYPE;
    }

    public interface QuestionClickListener {
        void onQuestionSelected(String key, Bundle args);
    }

    /**
     * Common base that lets one adapter type hold both row kinds; each subclass binds a node in
     * its own way.
     */
    abstract class ItemViewHolder extends RecyclerView.ViewHolder {

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        abstract void bind(FaqNode faqNode);
    }

    public class QuestionViewHolder extends ItemViewHolder {
        View root;
        ConfigurableTextView titleView;
        ImageView icon;

        QuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            icon = itemView.findViewById(R.id.subcategory_item_icon);
            titleView = itemView.findViewById(R.id.subcategory_item_txt);
        }

        /**
         * The bundle carries the parent node's category title under TITLE_KEY and the tapped child
         * node, serialized, under FAQ_QUESTIONS. The same FAQ_QUESTIONS string is also passed as
         * the listener's key.
         */
        private void onItemClicked(final FaqNode node, final View view) {
            final Bundle bundle = new Bundle();
            bundle.putString("TITLE_KEY", faq.getFaq().getCategoryTitle());
            bundle.putSerializable("FAQ_QUESTIONS", node);
            if (clickListener!=null) {
                clickListener.onQuestionSelected("FAQ_QUESTIONS", bundle);
            }
        }

        @Override
        void bind(final FaqNode node) {
            titleView.setTextByKey(node.getFaq().getCategoryTitle());
            int resource;
            // getIconResource returns -1 for unmapped types, and in that case the icon view is
            // left unchanged.
            if ((resource = getIconResource(node.getFaq().getCategoryType())) != -1) {
                icon.setImageResource(resource);
            }
            // The click listener is replaced on every bind, so a reused holder reports the node it
            // now shows.
            root.setOnClickListener(view -> onItemClicked(node, view));
        }

        /**
         * Maps a category type to a drawable. CORTEZ and SOYUZ share one icon, and any type
         * without a case yields -1.
         */
        int getIconResource(FaqCategory.CategoryType categoryType) {
            switch (categoryType) {
                case CORTEZ:
                case SOYUZ:
                    return R.drawable.ic_sticks;
                case VESPUCCI:
                    return R.drawable.ic_accumulated_packs;
                case ORDINARY:
                    return R.drawable.ic_device;
                case P4:
                    return R.drawable.ic_p4;
                case P1V40:
                    return R.drawable.ic_p1;
                case P1V40M:
                    return R.drawable.ic_p1m;
                case P1V40D:
                    return R.drawable.ic_p1d;
                case DEVICES_GENERAL:
                    return R.drawable.ic_faq_devices;
                default:
                    return -1;
            }
        }
    }

    public class TitleViewHolder extends ItemViewHolder {

        ConfigurableTextView titleView;

        TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.subcategory_title);
        }

        @Override
        void bind(FaqNode faqNode) {
            // Shows the title of the node passed in, which onBindViewHolder sets to the adapter's
            // own node.
            titleView.setTextByKey(faqNode.getFaq().getCategoryTitle());
        }
    }
}
