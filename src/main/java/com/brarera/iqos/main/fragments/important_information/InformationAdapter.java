/*
 * Fills a list with a fixed title row, a fixed description row, then one clickable link row per
 * action item, and hands each link click to the listener given at construction. Adapter positions
 * run two ahead of the item list. getItemViewType, onCreateViewHolder and onBindViewHolder must
 * agree on that layout: position 0 is the title, 1 the description, and every later position maps
 * to items.get(position - 2).
 */
package com.brarera.iqos.main.fragments.important_information;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.parser.ActionItem;

import java.util.List;

/**
 * Simple adapter for {@link androidx.recyclerview.widget.RecyclerView}.
 * <p> Shows a title, a description and the provided items as links. </p>
 */
public class InformationAdapter extends RecyclerView.Adapter<InformationAdapter.BaseViewHolder> {

	/**
	 * Source of the link rows only, held as passed in; it must not be null, because getItemCount
	 * calls size() on it.
	 */
	private final List<ActionItem> items;
	private final ItemClickListener listener;

	/**
	 * View type ids; onCreateViewHolder builds a link holder for any type other than title or
	 * description.
	 */
	private static final int TYPE_TITLE = 0;
	private static final int TYPE_DESCRIPTION = 1;
	private static final int TYPE_LINK = 2;

	InformationAdapter(List<ActionItem> items, ItemClickListener listener) {
		this.items = items;
		this.listener = listener;
	}

	/**
	 * Shared holder base; each subclass sets textView in its constructor, before bind can use it.
	 */
	abstract class BaseViewHolder extends RecyclerView.ViewHolder {
		protected ConfigurableTextView textView;

		public BaseViewHolder(@NonNull View itemView) {
			super(itemView);
		}

		/**
		 * Binds specific info to views.
		 * @param actionItem data to be bound to views
		 */
		abstract void bind(ActionItem actionItem);
	}

	class LinkViewHolder extends BaseViewHolder {
		public LinkViewHolder(@NonNull View itemView) {
			super(itemView);
			textView = itemView.findViewById(R.id.information_item_link_text);
		}

		/**
		 * Forwards the bound item to the adapter's listener; the clicked view is not used.
		 */
		private void onLinkClick(ActionItem itm, View v) {
			listener.onItemClick(itm);
		}

		@Override
		protected void bind(ActionItem actionItem) {
			final ActionItem item = actionItem;

			textView.setTextByKey(actionItem.getText());
			// The listener is set again on every bind, so a recycled holder reports the item it
			// shows now rather than one it showed earlier.
			itemView.setOnClickListener(v -> onLinkClick(item, v));
		}
	}

	class DescriptionViewHolder extends BaseViewHolder {
		public DescriptionViewHolder(@NonNull View itemView) {
			super(itemView);
			// The description layout's root is the text view itself, so the row view is cast
			// instead of searched.
			textView = (ConfigurableTextView) itemView;
		}

		@Override
		void bind(ActionItem actionItem) {
			// The argument is ignored; the text always comes from this fixed key.
			textView.setTextByKey("IMPORTANT_INFORMATION_DESCRIPTION_TEXT");
		}
	}

	class TitleViewHolder extends BaseViewHolder {
		public TitleViewHolder(@NonNull View itemView) {
			super(itemView);
			// As with the description row, the title layout's root is the text view.
			textView = (ConfigurableTextView) itemView;
		}

		@Override
		void bind(ActionItem actionItem) {
			textView.setTextByKey("IMPORTANT_INFORMATION_TITLE_TEXT");
		}
	}

	@Override
	public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
		// The two fixed rows get null because their holders ignore the argument. With three items
		// the count is 5, and position 4 binds items.get(2).
		if (position == 0) {
			holder.bind(null);
		} else if (position == 1) {
			holder.bind(null);
		} else {
			holder.bind(items.get(position - 2));
		}
	}

	@NonNull
	@Override
	public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		if (viewType == TYPE_TITLE) {
			return new TitleViewHolder(LayoutInflater.from(parent.getContext())
					.inflate(R.layout.view_information_item_title, parent, false));
		} else if (viewType == TYPE_DESCRIPTION) {
			return new DescriptionViewHolder(LayoutInflater.from(parent.getContext())
					.inflate(R.layout.view_information_item_description, parent, false));
		} else {
			return new LinkViewHolder(LayoutInflater.from(parent.getContext())
					.inflate(R.layout.view_information_item_link, parent, false));
		}
	}

	@Override
	public int getItemCount() {
		// Two extra rows for title and description, so an empty list still shows 2 rows.
		return items.size() + 2;
	}

	@Override
	public int getItemViewType(int position) {
		switch (position) {
			case 0:
				return TYPE_TITLE;
			case 1:
				return TYPE_DESCRIPTION;
			default:
				return TYPE_LINK;
		}
	}

	/** Single {@link InformationAdapter} click listener. */
	public interface ItemClickListener {
		/**
		 * Called when a link item is clicked in {@link InformationAdapter}.
		 * @param actionItem clicked action item
		 */
		void onItemClick(ActionItem actionItem);
	}
}
