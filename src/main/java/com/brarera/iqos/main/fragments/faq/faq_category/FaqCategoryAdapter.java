/*
 * RecyclerView adapter that shows one row per FaqNode, with an icon chosen from the node's
 * category type and a title set by key. A click on a row packs the node into a Bundle and passes
 * it, with a screen key, to the listener set through setOnItemClickListener. Nodes without
 * children go to the questions screen and nodes with children to the subcategory screen. The item
 * list is kept by reference, not copied.
 */
package com.brarera.iqos.main.fragments.faq.faq_category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.support.faq.FaqCategory;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.faq.FaqNode;

import java.util.List;

@Deprecated
public class FaqCategoryAdapter extends RecyclerView.Adapter<FaqCategoryAdapter.CategoryViewHolder> {

    /**
     * Stored as given; changes to the caller's list appear on screen only after the adapter is
     * notified.
     */
    private final List<FaqNode> items;
    /**
     * May stay null, in which case row clicks do nothing.
     */
    private OnItemClickListener listener;

    FaqCategoryAdapter(List<FaqNode> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.holder_faq_category, parent, false);
        return new CategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        ConfigurableTextView titleView;
        View itemView;
        ImageView iconView;

        CategoryViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.iconView = itemView.findViewById(R.id.faqCategoryItemIcon);
            this.titleView = itemView.findViewById(R.id.faqCategoryItemTitle);
        }

        /**
         * Maps each category type to an icon resource. Types that share a picture fall through to
         * one case, and any unlisted type gives -1, which bind treats as no icon.
         */
        private int iconResId(FaqCategory.CategoryType type) {
            switch (type) {
                case HEALTH_AND_CARE:
                    return R.drawable.ic_faq_heart;
                case LEGALS:
                    return R.drawable.ic_faq_card;
                case CORTEZ:
                case SOYUZ:
                    return R.drawable.ic_faq_whitelabel;
                case APP:
                    return R.drawable.ic_faq_wifi;
                case ACCOUNT:
                    return R.drawable.ic_faq_woman;
                case BUY_HEETS:
                case P1_V40_STICKS:
                    return R.drawable.ic_faq_sticks;
                case ORDINARY:
                    return R.drawable.ic_faq_shopping;
                case ORDER:
                    return R.drawable.ic_faq_order;
                case P1V40D:
                    return R.drawable.ic_faq_bag;
                case P1V40:
                    return R.drawable.ic_faq_cigarets;
                case P1V40M:
                    return R.drawable.ic_faq_case;
                case P4:
                    return R.drawable.ic_faq_earbuds;
                case P4_PODS:
                    return R.drawable.ic_faq_health;
                case DEVICES:
                case DEVICES_GENERAL:
                    return R.drawable.ic_faq_device;
                case TECHNOLOGY:
                case SERVICE:
                    return R.drawable.ic_faq_settings;
                case VESPUCCI:
                    return R.drawable.ic_faq_vespucci;
                default:
                    return -1;
            }
        }

        private void onCategoryClicked(FaqNode node, View view) {
            List<FaqNode> children = node.getChildren();
            Bundle bundle = new Bundle();
            // Every row passes the same title key, whatever its category.
            bundle.putString(CategoryPresenter.TITLE_KEY, "FAQ_TITLE_TEXT");
            // A node with null or empty children is a leaf and goes out under FAQ_QUESTIONS; any
            // other node goes under FAQ_SUBCATEGORY. In both cases the same string serves as the
            // bundle key and the screen key.
            if (children == null || children.size() <= 0) {
                bundle.putSerializable("FAQ_QUESTIONS", node);
                if (listener != null) listener.onItemClick("FAQ_QUESTIONS", bundle);
            } else {
                bundle.putSerializable("FAQ_SUBCATEGORY", node);
                if (listener != null) listener.onItemClick("FAQ_SUBCATEGORY", bundle);
            }
        }

        void bind(FaqNode node) {
            int resId = iconResId(node.getFaq().getCategoryType());
            // On -1 no image is set, so the icon view keeps the drawable it already shows.
            if (resId != -1) {
                iconView.setImageResource(resId);
            }
            titleView.setTextByKey(node.getFaq().getCategoryTitle());
            // The click listener is replaced on every bind, so a recycled row opens the node it
            // currently shows.
            itemView.setOnClickListener(view -> CategoryViewHolder.this.onCategoryClicked(node, view));
        }
    }

    /**
     * Receives the screen key and the arguments bundle for the clicked row.
     */
    public interface OnItemClickListener {
        void onItemClick(String nodeKey, Bundle args);
    }
}
